/*
 * Shows one AddCardInfo as a fixed four-row list: a title cell with the logo and names, an about
 * heading, a numbered description and an add cell with the recharge range and the add button. Each
 * position has its own layout and view type, and each row caches its views in a holder stored as
 * the view's tag. setInfo must be called before the list asks for views, because every branch of
 * getView reads info. The add button's listener passes the current card ID back through the
 * activity.
 */
package com.brinetor.wevip.add;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinetor.http.info.AddCardInfo;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.R;

final class CardListAdapter extends BaseAdapter
{
	final AddCardDetailActivity activity;
	/**
	 * Replaced by setInfo; the add button's listener reads it at click time, so a click submits
	 * whatever info was stored last.
	 */
	AddCardInfo info;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	
	public CardListAdapter(final AddCardDetailActivity activity, final Context context)
	{
		this.activity = activity;
		this.context = context;
	}
	
	public final void setInfo(AddCardInfo info)
	{
		this.info = info;
	}
	
	@Override
	public final int getCount() {return 4;}
	
	@Override
	public final Object getItem(final int position) {return position;}

	@Override
	public final long getItemId(final int position) {return position;}

	/**
	 * Four view types, one per position, so a recycled view handed in for position n was inflated
	 * for that same row and the holder cast matches.
	 */
	@Override
	public final int getViewTypeCount() {return 4;}

	@Override
	public final int getItemViewType(final int position) {return position;}
	
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) 
	{
		if (position == 0)
		{
			CardHolder holder = null;
			if (convertView == null || convertView.getTag() == null)
			{
				holder = new CardHolder();
				convertView = LinearLayout.inflate(this.context, R.layout.add_card_title_cell, null);
				holder.cardImage = (ImageView) convertView.findViewById(R.id.card_image);
				holder.cardName = (TextView) convertView.findViewById(R.id.card_name);
				holder.cardType = (TextView) convertView.findViewById(R.id.card_type);
				convertView.setTag(holder);
			} 
			else {holder = (CardHolder) convertView.getTag();}
			// Resets the image to the default before the load request for this row's logo.
			holder.cardImage.setImageResource(R.drawable.card_default);
			this.imageLoader.displayImage(this.info.getPicUrl(), holder.cardImage, this.activity.stretchedDisplayOptions, this.activity.imageLoadingListener);
			holder.cardName.setText(this.info.getCompanyName());
			holder.cardType.setText(this.info.getCardName());
		} 
		else if (position == 1)
		{
			TitleHolder holder = null;
			if (convertView == null || convertView.getTag() == null)
			{
				holder = new TitleHolder();
				convertView = LinearLayout.inflate(this.context, R.layout.add_card_about_cell, null);
				holder.titleLabel = (TextView) convertView.findViewById(R.id.title_label);
				convertView.setTag(holder);
			}
			else {holder = (TitleHolder) convertView.getTag();}
			// The about_company string resource is used as a format with the company name filled
			// in.
			holder.titleLabel.setText(String.format(this.activity.getResources().getString(R.string.about_company), this.info.getCompanyName()));
		} 
		else if (position == 2)
		{
			DetailHolder holder = null;
			if (convertView == null || convertView.getTag() == null)
			{
				holder = new DetailHolder();
				convertView = LinearLayout.inflate(this.context, R.layout.add_card_detail_cell, null);
				holder.detailLabel = (TextView) convertView.findViewById(R.id.detail_label);
				convertView.setTag(holder);
			} 
			else {holder = (DetailHolder) convertView.getTag();}
			// Splits the description on the literal "{[-!-]}" delimiter, and Java's split drops
			// trailing empty pieces. For example "a{[-!-]}b" gives ["a","b"] and becomes "1. a\n2.
			// b", while a single item gets no number. Empty pieces are skipped without advancing
			// the number, but the separator depends on the index, so ["","b"] becomes "\n1. b".
			final String[] items = this.info.getCardDescription().split("\\{\\[\\-\\!\\-\\]\\}");
			String resultString = "";
			for (int i = 0, number = 1; i < items.length; i++)
			{
				if (items[i].length() != 0)
				{
					final String separator = (i == 0) ? "" : "\n";
					final String numberPrefix = items.length == 1 ? "" : String.format("%s. ", String.valueOf(number));
					resultString = String.format("%1$s%2$s%3$s%4$s", resultString, separator, numberPrefix, items[i]);
					number++;
				}
			}
			DebugLog.logInfo("result", "resultStr: " + resultString);
			holder.detailLabel.setText(resultString);
		} 
		else if (position == (getCount() - 1))
		{
			AddCellHolder holder = null;
			if (convertView == null || convertView.getTag() == null)
			{
				holder = new AddCellHolder();
				convertView = LinearLayout.inflate(this.context, R.layout.add_card_add_cell, null);
				holder.rechargeLabel = (TextView) convertView.findViewById(R.id.recharge_label);
				holder.promptLabel = (TextView) convertView.findViewById(R.id.prompt_label);
				holder.addButton = (Button) convertView.findViewById(R.id.add_card_button);
				convertView.setTag(holder);
			} 
			else {holder = (AddCellHolder) convertView.getTag();}
			// The recharge_amount resource is used as a format with the minimum and maximum price.
			holder.rechargeLabel.setText(String.format(this.activity.getResources().getString(R.string.recharge_amount), this.info.getMinPrice(), this.info.getMaxPrice()));
			holder.promptLabel.setText(this.activity.getResources().getString(R.string.recharge_prompt));
			// A new listener is attached on every bind of this row.
			holder.addButton.setOnClickListener(new AddButtonClickListener(this));
		}
		return convertView;
	}
}
