/*
 * Steps the selected price of the expanded card cell one entry forward in the holder's price list,
 * then updates the cell's price text and the add and reduce buttons. The selected index lives on
 * the SendCardSelectorLayout reached through the adapter, and ReduceClickListener moves that same
 * index backward.
 */
package com.brinetor.wevip.send;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinetor.util.PriceFormatter;
import com.brinetor.wevip.R;

final class AddClickListener implements View.OnClickListener
{
    /**
     * Gives access to the layout, which holds the selectedPriceIndex that every cell's listeners
     * share.
     */
    final CardSelectorAdapter adapter;
    private final CardSelectorHolder holder;
    /**
     * The inflated cell, searched for the price text and the reduce button.
     */
    private final View parentView;
    
    AddClickListener(final CardSelectorAdapter adapter, final View parentView, final CardSelectorHolder holder) {
        this.adapter = adapter;
        this.parentView = parentView;
        this.holder = holder;
    }
    
    @Override
    public final void onClick(final View view) {
        final TextView textView = (TextView)this.parentView.findViewById(R.id.txt_price);
        // A null or empty price list leaves the text, the index and both buttons unchanged.
        if (this.holder.prices == null || this.holder.prices.size() <= 0) {
            return;
        }
        // Already at the last price, the text is refreshed and add is disabled without moving the
        // index.
        if (this.adapter.layout.selectedPriceIndex == this.holder.prices.size() - 1) {
            textView.setText(PriceFormatter.format( this.holder.prices.get( this.adapter.layout.selectedPriceIndex).getMoney()));
            view.setBackgroundResource(R.drawable.store_add_btn_disable);
            view.setEnabled(false);
            return;
        }
        // After a step forward there is a lower price again, so reduce is re-enabled. Example:
        // with three prices at index 1, a click moves to index 2, and the check below then
        // disables add.
        this.adapter.layout.selectedPriceIndex++;
        textView.setText(PriceFormatter.format( this.holder.prices.get( this.adapter.layout.selectedPriceIndex).getMoney()));
        final Button button = (Button)this.parentView.findViewById(R.id.btn_reduce);
        button.setBackgroundResource(R.drawable.store_reduce_button);
        button.setEnabled(true);
        if ( this.adapter.layout.selectedPriceIndex == this.holder.prices.size() - 1) {
            view.setBackgroundResource(R.drawable.store_add_btn_disable);
            view.setEnabled(false);
        }
    }
}
