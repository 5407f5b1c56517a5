/*
 * Row record with a fixed view type plus mutable section and item indices.
 */
package com.brinetor.wevip.card;

final class ListEntry {
    /**
     * View type for this entry.
     */
    public final int viewType;

    public int sectionIndex;

    public int itemIndex;

    public ListEntry(final int viewType) {
        this.viewType = viewType;
    }
}
