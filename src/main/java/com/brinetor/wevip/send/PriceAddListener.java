/*
 * When a row's add button is tapped, moves the selected card price one entry up the activity's
 * cardPrices. It updates the row's price text, re-enables the reduce button, and disables the add
 * button once the last price is reached.
 */
package com.brinetor.wevip.send;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinetor.http.info.CBCardPrice;
import com.brinetor.util.PriceFormatter;
import com.brinetor.wevip.R;

final class PriceAddListener implements View.OnClickListener {
	final CardListAdapter owner;
	private final View cellView;
	PriceAddListener(CardListAdapter adapter, View convertView) {
		this.owner = adapter;
		this.cellView = convertView;
	}

	@Override
	public void onClick(View view) {
		// The price text is looked up in the row view captured at bind time, not in the clicked
		// button.
		TextView priceView = (TextView) cellView.findViewById(R.id.txt_price);
		// A null or empty price list makes the tap a no-op.
		if (owner.host.cardPrices != null && owner.host.cardPrices.size() > 0) {
			// When the index is already at the last price, the tap re-shows that price and
			// disables the add button without moving the index.
			if (owner.host.selectedPriceIndex == owner.host.cardPrices.size() - 1) {
				CBCardPrice cardPrice = owner.host.cardPrices.get(owner.host.selectedPriceIndex);
				priceView.setText(PriceFormatter.format(cardPrice.getMoney()));
				view.setBackgroundResource(R.drawable.store_add_btn_disable);
				view.setEnabled(false);
			} else {
				// Example: with three prices and index 0, a tap moves to 1, shows the second price
				// and keeps add enabled. A second tap moves to 2 and disables add.
				owner.host.selectedPriceIndex++;
				CBCardPrice cardPrice = owner.host.cardPrices.get(owner.host.selectedPriceIndex);
				priceView.setText(PriceFormatter.format(cardPrice.getMoney()));

				Button reduceButton = (Button) cellView.findViewById(R.id.btn_reduce);
				reduceButton.setBackgroundResource(R.drawable.store_reduce_button);
				reduceButton.setEnabled(true);

				if (owner.host.selectedPriceIndex == owner.host.cardPrices.size() - 1) {
					view.setBackgroundResource(R.drawable.store_add_btn_disable);
					view.setEnabled(false);
				}
			}
		}
	}
}
