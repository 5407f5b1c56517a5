/*
 * Steps the selected price one entry back in the holder's price list and updates the cell's price
 * text. It works on the same selectedPriceIndex on the shared layout that AddClickListener moves
 * forward.
 */
package com.brinetor.wevip.send;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinetor.util.PriceFormatter;
import com.brinetor.wevip.R;

final class ReduceClickListener implements View.OnClickListener
{
    private final CardSelectorHolder holder;
    private final View parentView;
    final CardSelectorAdapter adapter;

    ReduceClickListener(final CardSelectorAdapter adapter, final View parentView, final CardSelectorHolder holder) {
        this.adapter = adapter;
        this.parentView = parentView;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        final TextView textView = (TextView)this.parentView.findViewById(R.id.txt_price);
        // Already at the first price, the text is refreshed and reduce is disabled without moving
        // the index.
        if ( this.adapter.layout.selectedPriceIndex == 0) {
            view.setBackgroundResource(R.drawable.store_reduce_btn_disble);
            textView.setText(PriceFormatter.format( this.holder.prices.get( this.adapter.layout.selectedPriceIndex).getMoney()));
            view.setEnabled(false);
            return;
        }
        // The index moves only when there is a price list and the index is above zero, and
        // stepping back re-enables add. Example: with three prices at index 1, a click moves to 0
        // and disables reduce.
        if ( this.holder.prices != null &&  this.holder.prices.size() > 0 && this.adapter.layout.selectedPriceIndex > 0) {
            this.adapter.layout.selectedPriceIndex--;
            textView.setText(PriceFormatter.format( this.holder.prices.get( this.adapter.layout.selectedPriceIndex).getMoney()));
            final Button button = (Button)this.parentView.findViewById(R.id.btn_add);
            button.setBackgroundResource(R.drawable.store_add_button);
            button.setEnabled(true);
            if ( this.adapter.layout.selectedPriceIndex == 0) {
                view.setEnabled(false);
                view.setBackgroundResource(R.drawable.store_reduce_btn_disble);
            }
        }
    }
}
