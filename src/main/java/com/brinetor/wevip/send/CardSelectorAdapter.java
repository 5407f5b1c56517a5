/*
 * Binds company cards to the send selector's list cells: name, description, validity, price, the
 * crossed-out card money and the picture. Each bind attaches new listeners for the price text and
 * the add and reduce buttons. These listeners read and write the selection state kept on
 * SendCardSelectorLayout, namely selectedIndex and selectedPriceIndex. The cell at selectedIndex
 * switches to its price stepper unless its card type is "4", and the stepper buttons are drawn
 * disabled at the ends of the price list.
 */
package com.brinetor.wevip.send;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinetor.http.info.CompanyCardInfo;
import com.brinetor.util.PriceFormatter;
import com.brinetor.widget.commonUI.BaseListAdapter;
import com.brinetor.wevip.R;

import java.util.List;

public final class CardSelectorAdapter extends BaseListAdapter
{
    /**
     * Owns the shared selection state and the selection listener. Its activity supplies the image
     * loader, the display options and the loading listener used for pictures.
     */
    final SendCardSelectorLayout layout;
    /**
     * Package-visible so CardSelectListener can look up the selected card by index.
     */
    List<CompanyCardInfo> cards;
    private Context context;
    private ImageLoader imageLoader;

    public CardSelectorAdapter(final SendCardSelectorLayout layout, final Context context) {
        this.imageLoader = ImageLoader.getInstance();
        this.layout = layout;
        this.context = context;
    }

    public final void setCards(final List<CompanyCardInfo> cards) {
        this.cards = cards;
    }

    @Override
    public final int getCount() {
        return (this.cards == null) ? 0 : this.cards.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.cards.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        CardSelectorHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            // The holder is not stored on the view, so every cell is inflated anew
            holder = new CardSelectorHolder(this);
            // Inflated without a parent and not attached.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.send_card_selector_cell, (ViewGroup)null, false);
            holder.image = (ImageView)convertView.findViewById(R.id.card_image);
            holder.name = (TextView)convertView.findViewById(R.id.card_name);
            holder.price = (TextView)convertView.findViewById(R.id.card_price);
            holder.money = (TextView)convertView.findViewById(R.id.card_money);
            holder.desc = (TextView)convertView.findViewById(R.id.card_desc);
            holder.date = (TextView)convertView.findViewById(R.id.card_date);

            holder.cardInfoLayout = (LinearLayout)convertView.findViewById(R.id.card_info_layout);
            holder.addPriceLayout = (LinearLayout)convertView.findViewById(R.id.add_price_layout);
            holder.priceText = (TextView)convertView.findViewById(R.id.txt_price);
            holder.reduceButton = (Button)convertView.findViewById(R.id.btn_reduce);
            holder.addButton = (Button)convertView.findViewById(R.id.btn_add);
            holder.activityButton = (Button)convertView.findViewById(R.id.btn_activity);
        }
        else
        {
            holder = (CardSelectorHolder)convertView.getTag();
        }
        final CompanyCardInfo companyCardInfo =  this.cards.get(position);
        holder.name.setText(companyCardInfo.getCardName());
        holder.desc.setText(companyCardInfo.getCardDescription());
        holder.date.setText("*有限期至" + companyCardInfo.getValidDate());
        // The price is formatted and shown with a yuan sign.
        final String price = PriceFormatter.format(companyCardInfo.getMoney());
        holder.price.setText("￥" + price);
        final String cardMoney = PriceFormatter.format(companyCardInfo.getCardMoney());
        // The card money shows as the crossed-out original beside the price.
        holder.money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.money.setText("￥" + cardMoney);
        // The stepper text starts at the card money, not at an entry of the price list.
        holder.priceText.setText(cardMoney);
        // The price list goes on the holder so the add and reduce listeners read the list of the
        // card bound to this cell.
        holder.prices = companyCardInfo.getCardPrices();
        // New listener objects are created on every bind, and each captures this cell view and
        // holder.
        holder.priceText.setOnClickListener(new CardSelectListener(this, companyCardInfo));
        holder.reduceButton.setOnClickListener(new ReduceClickListener(this, convertView, holder));
        holder.addButton.setOnClickListener(new AddClickListener(this, convertView, holder));
        // A receive count of zero shows both the activity button and the struck-through money. Any
        // other count hides both.
        if (companyCardInfo.getReceive_card_num() == 0) {
            holder.activityButton.setVisibility(View.VISIBLE);
            holder.money.setVisibility(View.VISIBLE);
        }else{
            holder.money.setVisibility(View.GONE);
            holder.activityButton.setVisibility(View.GONE);
        }
        // Cards without a picture URL skip loading. Otherwise the URL is put on the image as its
        // tag before the load starts.
        if (companyCardInfo.getPicUrl() != null) {
            holder.image.setTag(companyCardInfo.getPicUrl());
            this.layout.activity.imageLoader.displayImage(companyCardInfo.getPicUrl(), holder.image, this.layout.activity.stretchedDisplayOptions, this.layout.activity.imageLoadingListener);
        }
        // Only the selected cell swaps its info layout for the price stepper, and only when its
        // card type is not "4".
        if (this.layout.selectedIndex == position && !companyCardInfo.getCardType().equals("4")) {
            holder.addPriceLayout.setVisibility(View.VISIBLE);
            holder.cardInfoLayout.setVisibility(View.GONE);
            // With zero or one price no step is possible, so both buttons get the disabled
            // backgrounds.
            if (holder.prices.size() == 1 || holder.prices.size() <= 0) {
                holder.addButton.setBackgroundResource(R.drawable.store_add_btn_disable);
                holder.reduceButton.setBackgroundResource(R.drawable.store_reduce_btn_disble);
            }
            // Only backgrounds change here, and the enabled state is left to the listeners.
            // Example: with three prices, index 0 greys reduce and index 2 greys add.
            if (this.layout.selectedPriceIndex == 0) {
                holder.reduceButton.setBackgroundResource(R.drawable.store_reduce_btn_disble);
            }
            else if (this.layout.selectedPriceIndex == holder.prices.size() - 1) {
                holder.addButton.setBackgroundResource(R.drawable.store_add_btn_disable);
            }
        }
        return convertView;
    }
}
