package com.brinetor.wevip.send;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinetor.http.info.CardCompanyInfo;
import com.brinetor.widget.commonUI.BaseListAdapter;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.HomeHelpCardManager;

import java.util.List;

/**
 * Lists card companies with logos loaded through the activity's data manager.
 */
final class CardCompanyAdapter extends BaseListAdapter
{
    private List<CardCompanyInfo> cards;
    final SendCardTabActivity_N activity;
    private Context context;
    private ImageLoader imageLoader;
    
    public CardCompanyAdapter(final SendCardTabActivity_N activity, final Context context) {
        this.imageLoader = ImageLoader.getInstance();
        this.activity = activity;
        this.context = context;
    }
    
    // Fits the logo into the image view keeping its aspect ratio
    static void adjustLogoSize(final Bitmap bitmap, final ImageView imageView) {
        // A null bitmap leaves the layout params untouched.
        if (bitmap != null) {
            float n;
            float n2;
            if (bitmap.getHeight() >= bitmap.getWidth()) {
                n = HomeHelpCardManager.getInstance().scaleDp(50.0f);
                n2 = bitmap.getWidth() * 1.0f / bitmap.getHeight() * n;
            }
            else {
                n2 = HomeHelpCardManager.getInstance().scaleDp(60.0f);
                n = bitmap.getHeight() * 1.0f / bitmap.getWidth() * n2;
            }
            // The image view's parent must be a FrameLayout, or this cast fails.
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)imageView.getLayoutParams();
            layoutParams.width = (int)n2;
            layoutParams.height = (int)n;
            imageView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        }
    }
    
    public final void setCards(final List<CardCompanyInfo> cards) {
        this.cards = cards;
    }
    
    @Override
    public final int getCount() {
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
        CardCompanyHolder tag;
        if (inflate == null || inflate.getTag() == null) {
            tag = new CardCompanyHolder(this);
            inflate = LayoutInflater.from(this.context).inflate(R.layout.store_card_list_item, (ViewGroup)null, false);
            tag.image = (ImageView)inflate.findViewById(R.id.card_image);
            tag.title = (TextView)inflate.findViewById(R.id.card_title);
            tag.activityButton = (Button)inflate.findViewById(R.id.btn_activity);
            inflate.setTag((Object)tag);
        }
        else {
            tag = (CardCompanyHolder)inflate.getTag();
        }
        final CardCompanyInfo cardCompanyInfo = this.cards.get(n);
        tag.title.setText((CharSequence)cardCompanyInfo.getCompanyName());
        // Hidden first, so a reused row does not keep a visible button from an earlier company.
        tag.activityButton.setVisibility(View.GONE);
        if (cardCompanyInfo.getActivityNum() > 0) {
            tag.activityButton.setVisibility(View.VISIBLE);
        }
        Bitmap logo = null;
        if (cardCompanyInfo.getCompanyLogo() != null) {
            // A null return means the logo is not ready yet. The callback fills it in when it
            // arrives.
            logo = this.activity.dataManager.load(cardCompanyInfo.getCompanyLogo(), new CardLogoCallback(this, inflate));
        }
        if (logo == null) {
            final Drawable drawable = this.activity.getResources().getDrawable(R.drawable.company_default);
            // The fallback is bounded to a scaleDp(50) square, matching the height used for tall
            // logos.
            drawable.setBounds(0, 0, HomeHelpCardManager.getInstance().scaleDp(50.0f), HomeHelpCardManager.getInstance().scaleDp(50.0f));
            tag.image.setBackgroundDrawable(drawable);
            tag.image.setImageDrawable(null);
            return inflate;
        }
        adjustLogoSize(logo, tag.image);
        tag.image.setImageBitmap(logo);
        return inflate;
    }
}
