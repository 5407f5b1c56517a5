/*
 * Position record for one reserve list entry: kind, section and row.
 */
package com.brinetor.wevip.main.reserve;

final class ReserveItem {
    public final int viewType;
    public int sectionIndex;
    public int rowIndex;
    public ReserveItem(int viewType) {
        super();
        this.viewType = viewType;
    }
}
