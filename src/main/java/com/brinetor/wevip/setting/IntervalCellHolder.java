/*
 * Caches the spacer row's layout so that ShareHistoryAdapter can restyle a recycled row without
 * another lookup.
 */
package com.brinetor.wevip.setting;

import android.widget.LinearLayout;

final class IntervalCellHolder
{
    LinearLayout cellImage;
}
