/*
 * Lists cards already inserted, with name, company, price and picture. Rows are reused through a
 * holder stored as the view's tag. Pictures load through the activity's insertCardImageLoader with
 * its stretched display options and loading listener. The list is package-visible and also
 * returned by getCards, so other code reads the same list the rows show.
 */
package com.brinetor.wevip.send;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.widget.commonUI.BaseListAdapter;
import com.brinetor.wevip.R;

import java.util.List;

final class InsertCardAdapter extends BaseListAdapter
{
    /**
     * Null until setCards is called, and getCount reports zero until then.
     */
    List<InsertCardInfo> cards;
    final SendCardTabActivity_N activity;
    private Context context;
    
    public InsertCardAdapter(final SendCardTabActivity_N activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }
    
    public final List<InsertCardInfo> getCards() {
        return this.cards;
    }
    
    public final void setCards(final List<InsertCardInfo> cards) {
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
        InsertCardHolder holder;
        // A recycled row without a holder tag is treated like no row and inflated anew.
        if (convertView == null || convertView.getTag() == null) {
            holder = new InsertCardHolder();
            convertView = LinearLayout.inflate(this.context, R.layout.send_card_already_cell, null);
            holder.name = (TextView)convertView.findViewById(R.id.card_type);
            holder.company = (TextView)convertView.findViewById(R.id.company_name);
            holder.price = (TextView)convertView.findViewById(R.id.card_price);
            holder.image = (ImageView)convertView.findViewById(R.id.card_image);
            convertView.setTag(holder);
        }
        else {
            holder = (InsertCardHolder)convertView.getTag();
        }
        final InsertCardInfo insertCardInfo = this.cards.get(position);
        holder.name.setText(insertCardInfo.getCardName());
        // The money is shown as given behind a yuan sign, without PriceFormatter.
        holder.price.setText("￥" + insertCardInfo.getMoney());
        holder.company.setText(insertCardInfo.getCompanyName());
        // A load is requested on every bind, so a recycled row is pointed at this card's picture.
        this.activity.insertCardImageLoader.displayImage(insertCardInfo.getPicUrl(), holder.image, this.activity.stretchedDisplayOptions, this.activity.imageLoadingListener);
        return convertView;
    }
}
