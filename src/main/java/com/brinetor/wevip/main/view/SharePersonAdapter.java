/*
 * Fills the rows of the share-person list from one card, with the row count read from the list
 * view. Each row's look is chosen by the card's user status: 4 shows a shared-from header and the
 * sender's message, 6 or 7 show the message and a return row, 3 shows the share entry and one
 * cancel row per share person, and any other status repeats the share entry on every row. Row taps
 * go to ShareSelectClickListener or ShareReturnClickListener.
 */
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

final class SharePersonAdapter extends BaseAdapter {
	/**
	 * List view holding the card, the row count and the tap listener this adapter reads.
	 */
	final CBSharePersonListView sharePersonListView;
	/**
	 * Context used to inflate new rows.
	 */
	public Context context;

	public SharePersonAdapter(CBSharePersonListView listView,
			Context context) {
		sharePersonListView = listView;
		this.context = context;
	}

	public final int getCount() {
		// rowCount is read on every call, so it must match the rows getView can fill
		return this.sharePersonListView.rowCount;
	}

	public final Object getItem(int position) {
		// Items are only their positions; row data comes from the card at getView time.
		return Integer.valueOf(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		SharePersonViewHolder holder;
		// A recycled row is reused only if it carries a holder; otherwise a new row is inflated
		// and its holder stored as the tag.
		if ((convertView != null) && (convertView.getTag() != null)) {
			holder = (SharePersonViewHolder) convertView
					.getTag();
		} else {
			holder = new SharePersonViewHolder(
					this.sharePersonListView);
			convertView = LinearLayout.inflate(context,
					R.layout.home_shareperson_item, null);
			holder.linearLayout = ((LinearLayout) convertView
					.findViewById(R.id.share_linear_layout));
			holder.leftIcon = ((ImageView) convertView
					.findViewById(R.id.share_left_icon));
			holder.rightIcon = ((ImageView) convertView
					.findViewById(R.id.share_right_icon));
			holder.middleTitle = ((TextView) convertView
					.findViewById(R.id.share_middle_title));
			holder.sendingStatus = ((TextView) convertView
					.findViewById(R.id.share_right_sending_status));
			holder.message = ((TextView) convertView
					.findViewById(R.id.share_message));
			holder.divider = convertView
					.findViewById(R.id.share_line);
			convertView.setTag(holder);
		}
		// Clears any listener left by a recycled row; only the branches below that set one make a
		// row tappable.
		holder.linearLayout.setOnClickListener(null);
		// Status 4: row 0 names the sender, every later row shows the sender's message; no row is
		// tappable.
		if (this.sharePersonListView.cardInfo.getUserCardStatus() == 4)
			if (position == 0) {
				holder.linearLayout
						.setBackgroundResource(R.drawable.home_detail_share_blue_top);
				holder.leftIcon
						.setImageResource(R.drawable.home_detail_users_black);
				holder.rightIcon
						.setImageBitmap(null);
				holder.middleTitle
						.setVisibility(View.VISIBLE);
				// ShareForMe is a format string filled with the card's fromUser.
				holder.middleTitle.setText(String.format(
						this.sharePersonListView.getResources().getString(
								R.string.ShareForMe),
						new Object[] { this.sharePersonListView.cardInfo
								.getFromUser() }));
				holder.sendingStatus
						.setVisibility(View.GONE);
				holder.message
						.setVisibility(View.GONE);
				holder.divider
						.setVisibility(View.VISIBLE);
			} else {
				// Later rows clear both icons and hide the title so only the message shows.
				holder.linearLayout
						.setBackgroundResource(R.drawable.home_detail_share_blue_bottom);
				holder.leftIcon.setImageBitmap(null);
				holder.rightIcon.setImageBitmap(null);
				holder.middleTitle.setVisibility(View.GONE);
				holder.sendingStatus.setVisibility(View.GONE);
				holder.message
						.setVisibility(View.VISIBLE);
				holder.message.setText(this.sharePersonListView.cardInfo
						.getFromUserMessage());
				holder.divider.setVisibility(View.GONE);
			}
		else if ((this.sharePersonListView.cardInfo.getUserCardStatus() == 6)
				|| (this.sharePersonListView.cardInfo.getUserCardStatus() == 7))
			if (position == 0) {
				// Status 6 or 7: row 0 shows the sender's message, every later row offers a return
				// to the sender.
				holder.linearLayout
						.setBackgroundResource(R.drawable.home_detail_share_blue_top);
				holder.leftIcon.setImageBitmap(null);
				holder.rightIcon.setImageBitmap(null);
				holder.middleTitle.setVisibility(View.GONE);
				holder.sendingStatus.setVisibility(View.GONE);
				holder.message.setVisibility(View.VISIBLE);
				holder.message
						.setText(this.sharePersonListView.cardInfo.getFromUserMessage());
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				// Each later row gets a fresh ShareReturnClickListener, which reports a return for
				// the card, not for the row.
				holder.linearLayout
						.setBackgroundResource(0);
				holder.leftIcon
						.setImageResource(R.drawable.home_detail_gift);
				holder.rightIcon
						.setImageResource(R.drawable.arrow_img);
				holder.middleTitle
						.setVisibility(View.VISIBLE);
				holder.middleTitle.setText(String.format(
						this.sharePersonListView.getResources().getString(
								R.string.Return_to),
						new Object[] { this.sharePersonListView.cardInfo
								.getFromUser() }));
				holder.sendingStatus.setVisibility(View.GONE);
				holder.message
						.setVisibility(View.GONE);
				holder.divider
						.setVisibility(View.GONE);
				holder.linearLayout
						.setOnClickListener(new ShareReturnClickListener(
								this.sharePersonListView));
			}
		else if (this.sharePersonListView.cardInfo.getUserCardStatus() == 3)
			if (position == 0) {
				// Status 3: row 0 is the share entry; row n, for n of 1 or more, cancels sharing
				// with share person n - 1.
				holder.linearLayout
						.setBackgroundResource(0);
				holder.leftIcon
						.setImageResource(R.drawable.home_detail_users_black);
				holder.rightIcon
						.setImageResource(R.drawable.arrow_img);
				holder.middleTitle
						.setVisibility(View.VISIBLE);
				holder.middleTitle
						.setText(R.string.home_menu_share);
				holder.sendingStatus
						.setVisibility(View.GONE);
				holder.message
						.setVisibility(View.GONE);
				holder.divider
						.setVisibility(View.VISIBLE);
			} else {
				// Row 3 reads share person 2; rowCount must not exceed the person count plus one,
				// or get throws.
				SharePersonInfo person = this.sharePersonListView.cardInfo
						.getSharePersons().get(position - 1);
				holder.linearLayout
						.setBackgroundResource(0);
				holder.leftIcon
						.setImageResource(R.drawable.home_detail_stop);
				holder.rightIcon
						.setImageBitmap(null);
				holder.middleTitle
						.setVisibility(View.VISIBLE);
				holder.middleTitle
						.setText(String
								.format(sharePersonListView
										.getResources()
										.getString(
												R.string.CancelShareWith),
										new Object[] { person
												.getName() }));
				holder.sendingStatus
						.setVisibility(View.VISIBLE);
				holder.message
						.setVisibility(View.GONE);
				// the last row, rowCount - 1, has no divider below it
				if (position == -1 + this.sharePersonListView.rowCount)
					holder.divider
							.setVisibility(View.GONE);
				else
					holder.divider
							.setVisibility(View.VISIBLE);
				// Integer.parseInt throws NumberFormatException on a non-numeric status; statuses
				// 0 to 2 each set a text and colour, and any other value leaves sendingStatus as
				// it was.
				int shareStatus = Integer.parseInt(person.getStatus());
				if (shareStatus == 0) {
					holder.sendingStatus
							.setTextColor(Color.parseColor("#46aa09"));
					holder.sendingStatus
							.setText(R.string.ShareStatusNotOpen);
				} else if (shareStatus == 1) {
					holder.sendingStatus
							.setTextColor(Color.parseColor("#2caebd"));
					holder.sendingStatus
							.setText(R.string.ShareStatusSharing);
				} else if (shareStatus == 2) {
					holder.sendingStatus
							.setTextColor(Color.parseColor("#2caebd"));
					holder.sendingStatus
							.setText(R.string.ShareStatusNotReceieve);
				}
			}
		else {
			// Any other status: every row is the share entry, tagged 0 so a tap reports the share
			// row.
			holder.linearLayout
					.setBackgroundResource(0);
			holder.leftIcon
					.setImageResource(R.drawable.home_detail_users_black);
			holder.rightIcon
					.setImageResource(R.drawable.arrow_img);
			holder.middleTitle
					.setVisibility(View.VISIBLE);
			holder.middleTitle
					.setText(R.string.home_menu_share);
			holder.sendingStatus
					.setVisibility(View.GONE);
			holder.message
					.setVisibility(View.GONE);
			holder.divider
					.setVisibility(View.VISIBLE);
			holder.linearLayout
					.setTag(Integer.valueOf(0));
			holder.linearLayout
					.setOnClickListener(new ShareSelectClickListener(
							this.sharePersonListView));
		}
		// Only status 3 rows get their position as tag and a ShareSelectClickListener; other
		// statuses keep what their branch set.
		if (this.sharePersonListView.cardInfo.getUserCardStatus() != 3)
			return convertView;
		// Row 0 then reports the share entry and row 2 reports share person 1.
		holder.linearLayout.setTag(Integer
				.valueOf(position));
		holder.linearLayout
				.setOnClickListener(new ShareSelectClickListener(
						this.sharePersonListView));
		return convertView;
	}
}
