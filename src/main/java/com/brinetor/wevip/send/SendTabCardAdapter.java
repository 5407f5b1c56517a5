/*
 * Lists the user's cards on the send tab from a list set through setCards. Each row shows the
 * company name and a description chosen by getUserCardType, sometimes with a price or count. It
 * also shows a picture loaded by Universal Image Loader over a placeholder that depends on the
 * card type. Views are reused through an InsertCardViewHolder in the row tag. Click handling reads
 * cards through getCards, because getItem returns only the position.
 */
package com.brinetor.wevip.send;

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

final class SendTabCardAdapter extends BaseAdapter {

    final SendTabActivity activity;
    List<InsertCardInfo> cards;
    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public SendTabCardAdapter(SendTabActivity sendTabActivity, Context context) {
		super();
		activity = sendTabActivity;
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
		return position;
	}

	@Override
    public final long getItemId(int position) {
		return position;
	}

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		InsertCardViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new InsertCardViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.send_card_list_item, null);
			holder.desc = (TextView) convertView.findViewById(R.id.card_desc);
			holder.image = (ImageView) convertView.findViewById(R.id.card_image);
			holder.price = (TextView) convertView.findViewById(R.id.card_price);
			holder.title = (TextView) convertView.findViewById(R.id.card_title);
			convertView.setTag(holder);
		} else {
			holder = (InsertCardViewHolder) convertView.getTag();
		}

		final InsertCardInfo item = cards.get(position);
		System.out.println(item.getCompanyName());
		holder.title.setText(item.getCompanyName());
		System.out.println("-------------------");
		
		// The colour and price are reset on every bind because a recycled row may still hold
		// values from a card of another type.
		holder.desc.setTextColor(activity.getResources().getColor(R.color.black));
		holder.price.setText("");
		
		// Type 2 shows the money amount, type 3 the use count formatted into usrer_card_times, and
		// type 4 the card name. Types 1 and 0 show only their label, and any other type sets no
		// description.
		if (item.getUserCardType() == 2) {
			holder.desc.setText(activity.getResources().getString(R.string.gift_card));
			holder.price.setText(String.valueOf(item.getMoney()));
		} else if (item.getUserCardType() == 3) {
			holder.desc.setText(activity.getResources().getString(R.string.times_card));
			holder.price.setText(String.format(activity.getResources().getString(R.string.usrer_card_times), item
					.getUserCardTimes()));
		} else if (item.getUserCardType() == 1) {
			holder.desc.setText(activity.getResources().getString(R.string.product_card));
		} else if(item.getUserCardType() == 0) {
			holder.desc.setText(activity.getResources().getString(R.string.customer_card));
		} else if(item.getUserCardType() == 4) {
			holder.desc.setText(activity.getResources().getString(R.string.coupon_card));
			holder.price.setText(item.getCardName());
		}
		// The placeholder is set before the load, so a recycled row does not show the previous
		// card's picture while the new one loads.
		if(item.getUserCardType() == 4) {
			holder.image.setImageResource(R.drawable.card_default_coupons);
		} else {
			holder.image.setImageResource(R.drawable.card_default);
		}
		
		// The activity's shared display options and loading listener decide how the picture is
		// scaled and what happens once it has loaded.
		imageLoader.displayImage(item.getPicUrl(), holder.image, activity.stretchedDisplayOptions,
				activity.imageLoadingListener);
		return convertView;
	}
}
