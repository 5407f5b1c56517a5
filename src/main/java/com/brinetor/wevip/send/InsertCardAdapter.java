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

/**
 * Lists inserted cards. The holder is stored as the row's tag, so rows are reused.
 */
final class InsertCardAdapter extends BaseListAdapter
{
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
        // A null list counts as empty. getItem and getView still assume a non-null list.
        return (this.cards == null) ? 0 : this.cards.size();
    }
    
    @Override
    public final Object getItem(final int n) {
        return this.cards.get(n);
    }
    
    @Override
    public final long getItemId(final int n) {
        return n;
    }
    
    @Override
    public final View getView(final int n, View inflate, final ViewGroup viewGroup) {
        InsertCardHolder tag;
        if (inflate == null || inflate.getTag() == null) {
            tag = new InsertCardHolder();
            // A null root means the cell's own layout params are not applied against a parent.
            inflate = LinearLayout.inflate(this.context, R.layout.send_card_already_cell, null);
            tag.name = (TextView)inflate.findViewById(R.id.card_type);
            tag.company = (TextView)inflate.findViewById(R.id.company_name);
            tag.price = (TextView)inflate.findViewById(R.id.card_price);
            tag.image = (ImageView)inflate.findViewById(R.id.card_image);
            inflate.setTag((Object)tag);
        }
        else {
            tag = (InsertCardHolder)inflate.getTag();
        }
        final InsertCardInfo insertCardInfo = this.cards.get(n);
        tag.name.setText((CharSequence)insertCardInfo.getCardName());
        // The money is shown unformatted, exactly as the info holds it.
        tag.price.setText((CharSequence)("￥" + insertCardInfo.getMoney()));
        tag.company.setText((CharSequence)insertCardInfo.getCompanyName());
        // The picture URL is passed on without a null check.
        this.activity.insertCardImageLoader.displayImage(insertCardInfo.getPicUrl(), tag.image, this.activity.stretchedDisplayOptions, this.activity.imageLoadingListener);
        return inflate;
    }
}
