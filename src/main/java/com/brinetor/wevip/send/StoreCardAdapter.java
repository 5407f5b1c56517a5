/*
 * Lists store cards for SendTabActivity, showing the description, the name, a price formatted
 * through R.string.price, and the store logo. The logo goes through the app's own ImageLoader.
 * Each row's ImageView is tagged with the logo URL, and load returns either a bitmap right away or
 * null. LogoLoadCallback may later set the image on whichever view still carries that tag.
 */
package com.brinetor.wevip.send;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetor.http.info.StoreCardInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.ImageLoader;

import java.util.List;

final class StoreCardAdapter extends BaseAdapter {

	final SendTabActivity activity;
	List<StoreCardInfo> cards;
    private Context context;
    private ImageLoader loader = ImageLoader.getInstance();

    public StoreCardAdapter(SendTabActivity sendTabActivity, Context context) {
		super();
		activity = sendTabActivity;
		this.context = context;
	}

	@Override
    public final int getCount() {
		return cards == null ? 0 : cards.size();
	}

	@Override
    public final Object getItem(int position) {
		// getItem assumes that cards has been assigned; only getCount treats null as empty.
		return cards.get(position);
	}

	@Override
    public final long getItemId(int position) {
		return position;
	}

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		StoreCardViewHolder holder = null;
		Bitmap image = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new StoreCardViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.store_card_list_item, null, false);
			holder.image = (ImageView) convertView.findViewById(R.id.card_image);
			holder.desc = (TextView) convertView.findViewById(R.id.card_desc);
			holder.title = (TextView) convertView.findViewById(R.id.card_title);
			holder.price = (TextView) convertView.findViewById(R.id.card_price);
			convertView.setTag(holder);
		} else {
			holder = (StoreCardViewHolder) convertView.getTag();
		}
		StoreCardInfo card = cards.get(position);
		holder.desc.setText(card.getShort_description());
		holder.title.setText(card.getCardName());
		holder.price.setText(String.format(context.getResources().getString(R.string.price), String.valueOf(card
				.getPrice())));
		if (card.getStoreLogo() != null) {
			// LogoLoadCallback searches for this tag, so a late bitmap only reaches a view that is
			// still bound to the same URL.
			holder.image.setTag(card.getStoreLogo());
			image = loader.load(card.getStoreLogo(), new LogoLoadCallback(this, convertView));
		}
		activity.fitImageView(image, holder.image);
		// With no logo, or when load returns null, this sets a null bitmap and clears whatever
		// picture the recycled row showed.
		holder.image.setImageBitmap(image);
		System.out.println("logoURL: " + card.getStoreLogo() + "名字：" + card.getCardName());
		return convertView;
	}
}
