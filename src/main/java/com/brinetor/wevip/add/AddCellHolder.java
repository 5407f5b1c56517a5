/*
 * Caches the add cell's views, filled once per inflate by CardListAdapter.
 */
package com.brinetor.wevip.add;

import android.widget.Button;
import android.widget.TextView;

final class AddCellHolder
{
	TextView rechargeLabel;
	TextView promptLabel;
	Button addButton;
	
	AddCellHolder() {}
}
