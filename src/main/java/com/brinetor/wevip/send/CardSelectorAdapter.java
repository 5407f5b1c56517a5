package com.brinetor.wevip.send;

import android.content.Context;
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
    final SendCardSelectorLayout layout;
    List<CompanyCardInfo> cards;
    private Context context;
    private ImageLoader imageLoader;

    public CardSelectorAdapter(final SendCardSelectorLayout layout, final Context context) {
        this.imageLoader = ImageLoader.getInstance();
        this.layout = layout;
        this.context = context;
    }

    /**
     * The list is kept by reference, not copied. Callers must call notifyDataSetChanged
     * themselves; nothing here does.
     */
    public final void setCards(final List<CompanyCardInfo> cards) {
        this.cards = cards;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty. getItem and getView still assume a non-null list.
        return (this.cards == null) ? 0 : this.cards.size();
    }

    @Override
    public final Object getItem(final int i) {
        return this.cards.get(i);
    }

    @Override
    public final long getItemId(final int i) {
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public final View getView(final int selectedIndex, View convertView, final ViewGroup viewGroup) {
        CardSelectorHolder tag;
        if (convertView == null || convertView.getTag() == null) {
            // The holder is not stored on the view, so every cell is inflated anew
            tag = new CardSelectorHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.send_card_selector_cell, (ViewGroup)null, false);
            tag.image = (ImageView)convertView.findViewById(R.id.card_image);
            tag.name = (TextView)convertView.findViewById(R.id.card_name);
            tag.price = (TextView)convertView.findViewById(R.id.card_price);
            tag.money = (TextView)convertView.findViewById(R.id.card_money);
            tag.desc = (TextView)convertView.findViewById(R.id.card_desc);
            tag.date = (TextView)convertView.findViewById(R.id.card_date);

            tag.cardInfoLayout = (LinearLayout)convertView.findViewById(R.id.card_info_layout);
            tag.addPriceLayout = (LinearLayout)convertView.findViewById(R.id.add_price_layout);
            tag.priceText = (TextView)convertView.findViewById(R.id.txt_price);
            tag.reduceButton = (Button)convertView.findViewById(R.id.btn_reduce);
            tag.addButton = (Button)convertView.findViewById(R.id.btn_add);
            tag.activityButton = (Button)convertView.findViewById(R.id.btn_activity);
        }
        else
        {
            tag = (CardSelectorHolder)convertView.getTag();
        }
        // The selected stepper row is recognised by this position, so positions must line up with
        // layout.selectedIndex.
        final CompanyCardInfo companyCardInfo =  this.cards.get(selectedIndex);
        tag.name.setText((CharSequence)companyCardInfo.getCardName());
        tag.desc.setText((CharSequence)companyCardInfo.getCardDescription());
        tag.date.setText((CharSequence)("*有限期至" + companyCardInfo.getValidDate()));
        final String price = PriceFormatter.format(companyCardInfo.getMoney());
        tag.price.setText((CharSequence)("￥" + price));
        final String cardMoney = PriceFormatter.format(companyCardInfo.getCardMoney());
        // Flag 16 is the platform's strike-through flag. The card money shows as the crossed-out
        // original beside the price.
        tag.money.getPaint().setFlags(16);
        tag.money.setText((CharSequence)("￥" + cardMoney));
        // The stepper starts out showing the card money. The +/- listeners overwrite this text as
        // the step changes.
        tag.priceText.setText((CharSequence)cardMoney);
        // Each bind copies this card's price list into the holder, which the +/- listeners read.
        tag.prices = companyCardInfo.getCardPrices();
        tag.priceText.setOnClickListener((View.OnClickListener)new CardSelectListener(this, companyCardInfo));
        tag.reduceButton.setOnClickListener((View.OnClickListener)new ReduceClickListener(this, convertView, tag));
        tag.addButton.setOnClickListener((View.OnClickListener)new AddClickListener(this, convertView, tag));
        // Both branches set both views, so a reused row never keeps the previous card's
        // visibility.
        if (companyCardInfo.getReceive_card_num() == 0) {
            tag.activityButton.setVisibility(View.VISIBLE);
            tag.money.setVisibility(View.VISIBLE);
        }else{
            tag.money.setVisibility(View.GONE);
            tag.activityButton.setVisibility(View.GONE);
        }
        if (companyCardInfo.getPicUrl() != null) {
            // Tags the image view with the URL it was bound to.
            tag.image.setTag((Object)companyCardInfo.getPicUrl());
            this.layout.activity.imageLoader.displayImage(companyCardInfo.getPicUrl(), tag.image, this.layout.activity.stretchedDisplayOptions, this.layout.activity.imageLoadingListener);
        }
        // Only the selected row shows the price stepper, and never for card type "4". Every other
        // row keeps the info layout.
        if (this.layout.selectedIndex == selectedIndex && !companyCardInfo.getCardType().equals("4")) {
            tag.addPriceLayout.setVisibility(View.VISIBLE);
            tag.cardInfoLayout.setVisibility(View.GONE);
            // With zero or one price step there is nowhere to move, so both buttons show disabled.
            if (tag.prices.size() == 1 || tag.prices.size() <= 0) {
                tag.addButton.setBackgroundResource(R.drawable.store_add_btn_disable);
                tag.reduceButton.setBackgroundResource(R.drawable.store_reduce_btn_disble);
            }
            // selectedPriceIndex belongs to the layout, not to the row. Only the single selected
            // row is allowed to read it.
            if (this.layout.selectedPriceIndex == 0) {
                tag.reduceButton.setBackgroundResource(R.drawable.store_reduce_btn_disble);
            }
            else if (this.layout.selectedPriceIndex == tag.prices.size() - 1) {
                tag.addButton.setBackgroundResource(R.drawable.store_add_btn_disable);
            }
        }
        return convertView;
    }
}
