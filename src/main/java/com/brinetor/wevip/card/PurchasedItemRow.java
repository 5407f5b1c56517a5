/*
 * One list row's fixed type plus its group and item indices; PurchasedItemActivity resolves type-3
 * rows through itemIndex.
 */
package com.brinetor.wevip.card;

final class PurchasedItemRow {
    public int groupIndex;

    public int itemIndex;

    public final int rowType;

    public PurchasedItemRow(int rowType) {
        this.rowType = rowType;
    }
}
