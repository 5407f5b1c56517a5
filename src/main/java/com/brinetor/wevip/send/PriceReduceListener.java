/*
 * When a row's reduce button is tapped, moves the selected card price one entry down the
 * activity's cardPrices. It updates the row's price text, re-enables the add button, and disables
 * the reduce button once the first price is reached.
 */
package com.brinetor.wevip.send;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinetor.http.info.CBCardPrice;
import com.brinetor.util.PriceFormatter;
import com.brinetor.wevip.R;

final class PriceReduceListener implements View.OnClickListener {
	final CardListAdapter owner;
	private final View cellView;
	PriceReduceListener(CardListAdapter adapter, View convertView) {
		this.owner = adapter;
		this.cellView = convertView;
	}

	@Override
	public void onClick(View view) {
		TextView priceText = (TextView) cellView.findViewById(R.id.txt_price);
		// At index 0, the tap re-shows the first price and disables the reduce button without
		// moving the index.
		if (owner.host.selectedPriceIndex == 0) {
			view.setBackgroundResource(R.drawable.store_reduce_btn_disble);
			CBCardPrice cardPrice = owner.host.cardPrices.get(owner.host.selectedPriceIndex);
			priceText.setText(PriceFormatter.format(cardPrice.getMoney()));
			view.setEnabled(false);
		} else {
			if (owner.host.cardPrices != null && owner.host.cardPrices.size() > 0) {
				// An index of -1 is left alone, so no price is shown and no button changes.
				if (owner.host.selectedPriceIndex != -1) {
					// Example: with three prices and index 2, a tap moves to 1 and re-enables add.
					// A second tap moves to 0 and disables reduce.
					owner.host.selectedPriceIndex--;
					CBCardPrice cardPrice = owner.host.cardPrices.get(owner.host.selectedPriceIndex);
					priceText.setText(PriceFormatter.format(cardPrice.getMoney()));
					
					Button addButton = (Button) cellView.findViewById(R.id.btn_add);
					addButton.setBackgroundResource(R.drawable.store_add_button);
					addButton.setEnabled(true);
					
					if (owner.host.selectedPriceIndex == 0) {
						view.setEnabled(false);
						view.setBackgroundResource(R.drawable.store_reduce_btn_disble);
					}
				}
			}
		}
	}
}
