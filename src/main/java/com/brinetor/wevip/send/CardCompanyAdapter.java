/*
 * Feeds a list of card companies into a list view, one row per company with its name, a logo, and
 * an activity button shown only when the company has activities. Logos come from the activity's
 * dataManager. A bitmap returned at once is sized and shown. Otherwise a default drawable is
 * shown, and a CardLogoCallback applies the logo later if the row still belongs to that load.
 * adjustLogoSize is shared with that callback, so both paths size logos the same way.
 */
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

final class CardCompanyAdapter extends BaseListAdapter
{
    /**
     * Null until setCards is called, and getCount reports zero until then.
     */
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
            float logoHeight;
            float logoWidth;
            // Portrait or square logos get a fixed height of 50 dp and landscape ones a fixed
            // width of 60 dp, and the other side follows the aspect ratio. Example: a 200x100
            // bitmap gets the 60 dp width, and its height is half of that.
            if (bitmap.getHeight() >= bitmap.getWidth()) {
                logoHeight = HomeHelpCardManager.getInstance().scaleDp(50.0f);
                logoWidth = bitmap.getWidth() * 1.0f / bitmap.getHeight() * logoHeight;
            }
            else {
                logoWidth = HomeHelpCardManager.getInstance().scaleDp(60.0f);
                logoHeight = bitmap.getHeight() * 1.0f / bitmap.getWidth() * logoWidth;
            }
            // The cast requires the image view's params to be FrameLayout params. Sizes are
            // truncated to whole pixels.
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)imageView.getLayoutParams();
            layoutParams.width = (int)logoWidth;
            layoutParams.height = (int)logoHeight;
            imageView.setLayoutParams(layoutParams);
        }
    }
    
    /**
     * The given list is stored as is.
     */
    public final void setCards(final List<CardCompanyInfo> cards) {
        this.cards = cards;
    }
    
    @Override
    public final int getCount() {
        return (this.cards == null) ? 0 : this.cards.size();
    }
    
    @Override
    public final Object getItem(final int position) {
        // Assumes setCards has supplied a list that covers the position.
        return this.cards.get(position);
    }
    
    @Override
    public final long getItemId(final int position) {
        return position;
    }
    
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        CardCompanyHolder holder;
        // A recycled row is reused only when it carries a holder tag. Otherwise a fresh row is
        // inflated and tagged.
        if (convertView == null || convertView.getTag() == null) {
            holder = new CardCompanyHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.store_card_list_item, (ViewGroup)null, false);
            holder.image = (ImageView)convertView.findViewById(R.id.card_image);
            holder.title = (TextView)convertView.findViewById(R.id.card_title);
            holder.activityButton = (Button)convertView.findViewById(R.id.btn_activity);
            convertView.setTag(holder);
        }
        else {
            holder = (CardCompanyHolder)convertView.getTag();
        }
        final CardCompanyInfo cardCompanyInfo = this.cards.get(position);
        holder.title.setText(cardCompanyInfo.getCompanyName());
        // Hidden first because a recycled row may still show the button from an earlier company.
        holder.activityButton.setVisibility(View.GONE);
        if (cardCompanyInfo.getActivityNum() > 0) {
            holder.activityButton.setVisibility(View.VISIBLE);
        }
        Bitmap logo = null;
        // A company with no logo URL skips loading and falls through to the default image. The
        // callback created here tags the row, so only the newest request for a row applies its
        // bitmap.
        if (cardCompanyInfo.getCompanyLogo() != null) {
            logo = this.activity.dataManager.load(cardCompanyInfo.getCompanyLogo(), new CardLogoCallback(this, convertView));
        }
        // The default image is set as a 50 dp square background, and any bitmap left from a
        // recycled row is cleared.
        if (logo == null) {
            final Drawable drawable = this.activity.getResources().getDrawable(R.drawable.company_default);
            drawable.setBounds(0, 0, HomeHelpCardManager.getInstance().scaleDp(50.0f), HomeHelpCardManager.getInstance().scaleDp(50.0f));
            holder.image.setBackgroundDrawable(drawable);
            holder.image.setImageDrawable(null);
            return convertView;
        }
        // An immediately available logo is sized before it is shown, the same way the callback
        // sizes a late one.
        adjustLogoSize(logo, holder.image);
        holder.image.setImageBitmap(logo);
        return convertView;
    }
}
