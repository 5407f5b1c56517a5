/*
 * Feeds the card selector list of a SendCardSelectorActivity from a list of CompanyCardInfo. Each
 * row shows the card's name, description, valid date, formatted price and picture. The row at the
 * activity's selectedIndex can swap its info block for a price stepper. The stepper's add and
 * reduce buttons and its price text get click listeners that read and change the activity's
 * cardPrices and selectedPriceIndex. Until setCards is called, the adapter reports zero rows.
 */
package com.brinetor.wevip.send;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinetor.http.info.CompanyCardInfo;
import com.brinetor.util.PriceFormatter;
import com.brinetor.wevip.R;

import java.util.List;

/**
 * 此类描述的是：优惠卡列表的数据适配器
 * 
 */
public final class CardListAdapter extends BaseAdapter {
	/**
	 * This stays null until setCards is called. getCount treats null as empty, while getItem and
	 * getView index into it directly.
	 */
	List<CompanyCardInfo> cards;
	final SendCardSelectorActivity host;

	public final void setCards(List<CompanyCardInfo> lst) {
		this.cards = lst;
	}

	public CardListAdapter(SendCardSelectorActivity activity, Context context) {
		this.host = activity;
		this.context = context;
	}

	private Context context;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public final int getCount() {
		return cards == null ? 0 : cards.size();
	}

	@Override
	public final Object getItem(int position) {
		// The position must lie within 0..getCount()-1, or List.get throws
		// IndexOutOfBoundsException.
		return cards.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		CardViewHolder holder = null;
		// A row is inflated fresh when there is no recycled view or the recycled view carries no
		// tag. Otherwise the tag is cast back to a CardViewHolder and reused.
		if (convertView == null || convertView.getTag() == null) {
			holder = new CardViewHolder(this);
			// Inflating with a null parent and attachToRoot false returns the cell's own root
			// view, which is then filled through the holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.send_card_selector_cell, null, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.card_image);
			holder.nameText = (TextView) convertView.findViewById(R.id.card_name);
			holder.priceText = (TextView) convertView.findViewById(R.id.card_price);
			holder.descText = (TextView) convertView.findViewById(R.id.card_desc);
			holder.dateText = (TextView) convertView.findViewById(R.id.card_date);
			holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.card_info_layout);
			holder.addPriceLayout = (LinearLayout) convertView.findViewById(R.id.add_price_layout);
			holder.priceValue = (TextView) convertView.findViewById(R.id.txt_price);
			holder.reduceButton = (Button) convertView.findViewById(R.id.btn_reduce);
			holder.addButton = (Button) convertView.findViewById(R.id.btn_add);
		} else {
			holder = (CardViewHolder) convertView.getTag();
		}
		CompanyCardInfo cardInfo = cards.get(position);
		holder.nameText.setText(cardInfo.getCardName());
		holder.descText.setText(cardInfo.getCardDescription());
		holder.dateText.setText(cardInfo.getValidDate());

		// The price is formatted once and used twice: with a "￥" prefix on the info label, and
		// bare on the stepper value.
		String price = PriceFormatter.format(cardInfo.getMoney());
		holder.priceText.setText("￥" + price);
		holder.priceValue.setText(price);

		// New listeners are attached on every bind, so each one refers to the convertView that is
		// bound right now and not to a recycled row's earlier content.
		holder.priceValue.setOnClickListener(new PriceConfirmListener(this));

		holder.reduceButton.setOnClickListener(new PriceReduceListener(this, convertView));
		holder.addButton.setOnClickListener(new PriceAddListener(this, convertView));
		
		// 加载优惠卡的图片
		if (cardInfo.getPicUrl() != null) {
			// The URL is set as the image view's tag before the load starts, using the activity's
			// shared stretched display options and loading listener.
			holder.icon.setTag(cardInfo.getPicUrl());
			imageLoader.displayImage(cardInfo.getPicUrl(), holder.icon, host.stretchedDisplayOptions, host.imageLoadingListener);
		}
        
		// Only the selected row is changed here. Type "4" cards keep their info block visible, but
		// the stepper buttons still get their disabled backgrounds below.
		if (host.selectedIndex == position) {
			if(!cardInfo.getCardType().equals("4")){
				holder.addPriceLayout.setVisibility(View.VISIBLE);
				holder.infoLayout.setVisibility(View.GONE);
			}
			// 添加价格选择
			if (host.selectedPriceIndex == 0) {
				holder.reduceButton.setBackgroundResource(R.drawable.store_reduce_btn_disble);
			} else {
				if (host.selectedPriceIndex == host.cardPrices.size() - 1) {
					holder.addButton.setBackgroundResource(R.drawable.store_add_btn_disable);
				}
			}
			// A single price dims both buttons, because the index is then both first and last.
			if (host.cardPrices.size() == 1) {
				holder.addButton.setBackgroundResource(R.drawable.store_add_btn_disable);
				holder.reduceButton.setBackgroundResource(R.drawable.store_reduce_btn_disble);
			}
		}
		return convertView;
	}
}
