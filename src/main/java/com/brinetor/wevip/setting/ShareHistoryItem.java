/*
 * One list row: a fixed view type, plus a section and row that locate its history entry or pick
 * its spacer style.
 */
package com.brinetor.wevip.setting;

final class ShareHistoryItem
{
    public int section;
    public int row;

    public final int viewType;

    public ShareHistoryItem(int viewType)
    {
        this.viewType = viewType;
    }
}
