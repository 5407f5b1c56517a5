/*
 * Supplies a list view with one share_card_cell row per InsertCardInfo card, showing company name,
 * a card-type label, a formatted price and an image. The image is loaded by Universal Image Loader
 * using display options and a listener held by the activity. setCards only swaps the list
 * reference, so callers call notifyDataSetChanged to redraw.
 */
package com.brinetor.wevip.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.wevip.R;

import java.util.List;

final class ShareCardAdapter extends BaseAdapter {
    final ShareCardActivity activity;
    private Context context;
    /**
     * Null until setCards is called; getCount then reports 0 rows.
     */
    private List<InsertCardInfo> cards;
    /**
     * getInstance returns the process-wide loader, which must be initialised before displayImage
     * is used.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ShareCardAdapter(ShareCardActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public final List<InsertCardInfo> getCards() {
        return cards;
    }

    public final void setCards(List<InsertCardInfo> cards) {
        this.cards = cards;
    }

    @Override
    public final int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the card; use getCards().get(position) for the card
        // itself.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ShareCardViewHolder holder;

        // A recycled row reuses its cached holder; a new row is inflated and its child views are
        // looked up once and stored in the tag.
        if ((convertView != null) && (convertView.getTag() != null)) {
            holder = (ShareCardViewHolder) convertView.getTag();
        } else {
            holder = new ShareCardViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.share_card_cell, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.card_name);
            holder.typeView = (TextView) convertView.findViewById(R.id.card_type);
            holder.priceView = (TextView) convertView.findViewById(R.id.card_price);
            holder.imageView = (ImageView) convertView.findViewById(R.id.card_image);
            convertView.setTag(holder);
        }

        InsertCardInfo card = cards.get(position);
        holder.nameView.setText(card.getCompanyName());

        // Type codes map as 0 customer, 1 product, 2 gift, 3 times and 4 coupon card; any other
        // code leaves a recycled row's previous label showing.
        if (card.getUserCardType() == 2) {
            holder.typeView.setText(R.string.gift_card);
        } else if (card.getUserCardType() == 3) {
            holder.typeView.setText(R.string.times_card);
        } else if (card.getUserCardType() == 1) {
            holder.typeView.setText(R.string.product_card);
        } else if (card.getUserCardType() == 0) {
            holder.typeView.setText(R.string.customer_card);
        } else if (card.getUserCardType() == 4) {
            holder.typeView.setText(R.string.coupon_card);
        }

        // from_price is used as a format string whose only argument is the card's money value.
        holder.priceView.setText(String.format(context.getResources().getString(R.string.from_price), card.getMoney()));

        // The placeholder is set first so a recycled row does not show the previous card's image
        // while the new one loads.
        holder.imageView.setImageResource(R.drawable.card_default);
        imageLoader.displayImage(card.getPicUrl(), holder.imageView, activity.stretchedDisplayOptions, activity.imageLoadingListener);

        return convertView;
    }
}
