package com.brinetor.wevip.main.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.http.info.SharePersonInfo;
import com.brinetor.wevip.R;

/**
 * rows for the share section of a card; the card's user card status decides how each row looks
 */
final class SharePersonAdapter extends BaseAdapter {
	final CBSharePersonListView sharePersonListView;
	public Context context;

	public SharePersonAdapter(CBSharePersonListView paramCBSharePersonListView,
			Context paramContext) {
		sharePersonListView = paramCBSharePersonListView;
		context = paramContext;
	}

	public final int getCount() {
		// personCount is read on every call, so it must match the rows getView can fill
		return this.sharePersonListView.personCount;
	}

	public final Object getItem(int paramInt) {
		// the item is just the position, since rows are built from cardInfo rather than per-item
		// objects
		return Integer.valueOf(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		SharePersonViewHolder localSharePersonViewHolder;
		// a recycled view carries its holder as tag; without one the layout is inflated again
		if ((paramView != null) && (paramView.getTag() != null)) {
			localSharePersonViewHolder = (SharePersonViewHolder) paramView
					.getTag();
		} else {
			localSharePersonViewHolder = new SharePersonViewHolder(
					this.sharePersonListView);
			paramView = LinearLayout.inflate(context,
					R.layout.home_shareperson_item, null);
			localSharePersonViewHolder.linearLayout = ((LinearLayout) paramView
					.findViewById(R.id.share_linear_layout));
			localSharePersonViewHolder.leftIcon = ((ImageView) paramView
					.findViewById(R.id.share_left_icon));
			localSharePersonViewHolder.rightIcon = ((ImageView) paramView
					.findViewById(R.id.share_right_icon));
			localSharePersonViewHolder.middleTitle = ((TextView) paramView
					.findViewById(R.id.share_middle_title));
			localSharePersonViewHolder.sendingStatus = ((TextView) paramView
					.findViewById(R.id.share_right_sending_status));
			localSharePersonViewHolder.message = ((TextView) paramView
					.findViewById(R.id.share_message));
			localSharePersonViewHolder.divider = paramView
					.findViewById(R.id.share_line);
			paramView.setTag(localSharePersonViewHolder);
		}
		// recycled rows keep the listener from their last use, so it is cleared and only set again
		// by the branches below
		localSharePersonViewHolder.linearLayout.setOnClickListener(null);
		// every branch sets every holder field, because a reused row would otherwise show what was
		// set for another status
		if (this.sharePersonListView.cardInfo.getUserCardStatus() == 4)
			if (paramInt == 0) {
				localSharePersonViewHolder.linearLayout
						.setBackgroundResource(R.drawable.home_detail_share_blue_top);
				localSharePersonViewHolder.leftIcon
						.setImageResource(R.drawable.home_detail_users_black);
				localSharePersonViewHolder.rightIcon
						.setImageBitmap(null);
				localSharePersonViewHolder.middleTitle
						.setVisibility(View.VISIBLE);
				localSharePersonViewHolder.middleTitle.setText(String.format(
						this.sharePersonListView.getResources().getString(
								R.string.ShareForMe),
						new Object[] { this.sharePersonListView.cardInfo
								.getFromUser() }));
				localSharePersonViewHolder.sendingStatus
						.setVisibility(View.GONE);
				localSharePersonViewHolder.message
						.setVisibility(View.GONE);
				localSharePersonViewHolder.divider
						.setVisibility(View.VISIBLE);
			} else {
				localSharePersonViewHolder.linearLayout
						.setBackgroundResource(R.drawable.home_detail_share_blue_bottom);
				localSharePersonViewHolder.leftIcon.setImageBitmap(null);
				localSharePersonViewHolder.rightIcon.setImageBitmap(null);
				localSharePersonViewHolder.middleTitle.setVisibility(View.GONE);
				localSharePersonViewHolder.sendingStatus.setVisibility(View.GONE);
				localSharePersonViewHolder.message
						.setVisibility(View.VISIBLE);
				localSharePersonViewHolder.message.setText(this.sharePersonListView.cardInfo
						.getFromUserMessage());
				localSharePersonViewHolder.divider.setVisibility(View.GONE);
			}
		else if ((this.sharePersonListView.cardInfo.getUserCardStatus() == 6)
				|| (this.sharePersonListView.cardInfo.getUserCardStatus() == 7))
			if (paramInt == 0) {
				localSharePersonViewHolder.linearLayout
						.setBackgroundResource(R.drawable.home_detail_share_blue_top);
				localSharePersonViewHolder.leftIcon.setImageBitmap(null);
				localSharePersonViewHolder.rightIcon.setImageBitmap(null);
				localSharePersonViewHolder.middleTitle.setVisibility(View.GONE);
				localSharePersonViewHolder.sendingStatus.setVisibility(View.GONE);
				localSharePersonViewHolder.message.setVisibility(View.VISIBLE);
				localSharePersonViewHolder.message
						.setText(this.sharePersonListView.cardInfo.getFromUserMessage());
				localSharePersonViewHolder.divider.setVisibility(View.VISIBLE);
			} else {
				localSharePersonViewHolder.linearLayout
						.setBackgroundResource(0);
				localSharePersonViewHolder.leftIcon
						.setImageResource(R.drawable.home_detail_gift);
				localSharePersonViewHolder.rightIcon
						.setImageResource(R.drawable.arrow_img);
				localSharePersonViewHolder.middleTitle
						.setVisibility(View.VISIBLE);
				localSharePersonViewHolder.middleTitle.setText(String.format(
						this.sharePersonListView.getResources().getString(
								R.string.Return_to),
						new Object[] { this.sharePersonListView.cardInfo
								.getFromUser() }));
				localSharePersonViewHolder.sendingStatus.setVisibility(View.GONE);
				localSharePersonViewHolder.message
						.setVisibility(View.GONE);
				localSharePersonViewHolder.divider
						.setVisibility(View.GONE);
				// this row opens the card action for the whole card, not for one person
				localSharePersonViewHolder.linearLayout
						.setOnClickListener(new ShareReturnClickListener(
								this.sharePersonListView));
			}
		else if (this.sharePersonListView.cardInfo.getUserCardStatus() == 3)
			if (paramInt == 0) {
				localSharePersonViewHolder.linearLayout
						.setBackgroundResource(0);
				localSharePersonViewHolder.leftIcon
						.setImageResource(R.drawable.home_detail_users_black);
				localSharePersonViewHolder.rightIcon
						.setImageResource(R.drawable.arrow_img);
				localSharePersonViewHolder.middleTitle
						.setVisibility(View.VISIBLE);
				localSharePersonViewHolder.middleTitle
						.setText(R.string.home_menu_share);
				localSharePersonViewHolder.sendingStatus
						.setVisibility(View.GONE);
				localSharePersonViewHolder.message
						.setVisibility(View.GONE);
				localSharePersonViewHolder.divider
						.setVisibility(View.VISIBLE);
			} else {
				SharePersonInfo localSharePersonInfo = this.sharePersonListView.cardInfo
						.getSharePersons().get(paramInt - 1);
				localSharePersonViewHolder.linearLayout
						.setBackgroundResource(0);
				localSharePersonViewHolder.leftIcon
						.setImageResource(R.drawable.home_detail_stop);
				localSharePersonViewHolder.rightIcon
						.setImageBitmap(null);
				localSharePersonViewHolder.middleTitle
						.setVisibility(View.VISIBLE);
				localSharePersonViewHolder.middleTitle
						.setText(String
								.format(sharePersonListView
										.getResources()
										.getString(
												R.string.CancelShareWith),
										new Object[] { localSharePersonInfo
												.getName() }));
				localSharePersonViewHolder.sendingStatus
						.setVisibility(View.VISIBLE);
				localSharePersonViewHolder.message
						.setVisibility(View.GONE);
				// the last row, personCount - 1, has no divider below it
				if (paramInt == -1 + this.sharePersonListView.personCount)
					localSharePersonViewHolder.divider
							.setVisibility(View.GONE);
				else
					localSharePersonViewHolder.divider
							.setVisibility(View.VISIBLE);
				// a status that is not a number throws here
				int i = Integer.parseInt(localSharePersonInfo.getStatus());
				// statuses other than 0, 1 and 2 leave the text and color from the last use of
				// this view
				if (i == 0) {
					localSharePersonViewHolder.sendingStatus
							.setTextColor(Color.parseColor("#46aa09"));
					localSharePersonViewHolder.sendingStatus
							.setText(R.string.ShareStatusNotOpen);
				} else if (i == 1) {
					localSharePersonViewHolder.sendingStatus
							.setTextColor(Color.parseColor("#2caebd"));
					localSharePersonViewHolder.sendingStatus
							.setText(R.string.ShareStatusSharing);
				} else if (i == 2) {
					localSharePersonViewHolder.sendingStatus
							.setTextColor(Color.parseColor("#2caebd"));
					localSharePersonViewHolder.sendingStatus
							.setText(R.string.ShareStatusNotReceieve);
				}
			}
		else {
			// any other status shows only the share entry, tagged 0 so the select listener takes
			// the row 0 path
			localSharePersonViewHolder.linearLayout
					.setBackgroundResource(0);
			localSharePersonViewHolder.leftIcon
					.setImageResource(R.drawable.home_detail_users_black);
			localSharePersonViewHolder.rightIcon
					.setImageResource(R.drawable.arrow_img);
			localSharePersonViewHolder.middleTitle
					.setVisibility(View.VISIBLE);
			localSharePersonViewHolder.middleTitle
					.setText(R.string.home_menu_share);
			localSharePersonViewHolder.sendingStatus
					.setVisibility(View.GONE);
			localSharePersonViewHolder.message
					.setVisibility(View.GONE);
			localSharePersonViewHolder.divider
					.setVisibility(View.VISIBLE);
			localSharePersonViewHolder.linearLayout
					.setTag(Integer.valueOf(0));
			localSharePersonViewHolder.linearLayout
					.setOnClickListener(new ShareSelectClickListener(
							this.sharePersonListView));
		}
		// for other statuses the listener set above stays as it is
		if (this.sharePersonListView.cardInfo.getUserCardStatus() != 3)
			return paramView;
		// in status 3 every row is tagged with its position and opens the select listener
		localSharePersonViewHolder.linearLayout.setTag(Integer
				.valueOf(paramInt));
		localSharePersonViewHolder.linearLayout
				.setOnClickListener(new ShareSelectClickListener(
						this.sharePersonListView));
		return paramView;
	}
}
