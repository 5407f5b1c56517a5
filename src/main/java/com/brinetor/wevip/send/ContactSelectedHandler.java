/*
 * Handles a contact picked from the address list on behalf of a SendCardFriendLayout. While
 * animating, the pick is dropped; otherwise the contact's name and phone are stored. For
 * cardSource "1", only the title and friend label change. For other sources, it prepares the send
 * panel, labels the card type, shows the message and send button, and fills in the share or give
 * text. Both branches end by animating the contact layout and dismissing the contact list.
 */
package com.brinetor.wevip.send;

import android.text.Html;
import android.view.View;

import com.brinetor.http.info.SortContactInfo;
import com.brinetor.wevip.R;

/**
 * 此类描述的是：通讯录选中事件回调
 */
final class ContactSelectedHandler implements ContactSelectCallback {
	final SendCardFriendLayout host;

	ContactSelectedHandler(SendCardFriendLayout layout) {
		this.host = layout;
	}

	@Override
	public void onContactSelected(SortContactInfo contact) {
		// A dropped pick keeps the earlier toUser and toPhone.
		if (host.animating) {
			System.out.println("正在动画，选择联系人失败");
			return;
		}
		// The name and phone are stored before branching, so both branches, and the message
		// templates below, use the new recipient.
		host.toUser = contact.getName();
		host.toPhone = contact.getPhone();

		// The title depends on whether a card was already chosen: "赠送" if companyCard is set,
		// otherwise "选择一张卡" to prompt for a card.
		if (host.cardSource.equals("1")) {
			if (host.companyCard != null) {
				host.broadcastTitle("赠送");
			} else {
				host.broadcastTitle("选择一张卡");
			}
			host.selectFriendText.setText(Html.fromHtml("<font color=\"#000000\">" + host.toUser + "</font>"));
			host.selectedCardLayout.setVisibility(View.VISIBLE);
		} else {
			String actionTitle = host.isShare ? "共享会员卡" : "赠送";
			host.broadcastTitle(actionTitle);
			host.prepareSendPanel();
			String userCardType = "";
			host.txtSendFriendText.setText(Html.fromHtml("<font color=\"#000000\">" + host.toUser + "</font>"));

			// The type comes from insertCardInfo as an int, so no parsing is needed. A value
			// outside 0..4 leaves the label empty.
			int cardType = host.insertCardInfo.getUserCardType();
			// cardType: 0是客户卡,1是商品卡,2是礼品卡,3是次卡
			if (cardType == 2) {
				userCardType = host.getResources().getString(R.string.gift_card);
			} else if (cardType == 3) {
				userCardType = host.getResources().getString(R.string.times_card);
			} else if (cardType == 1) {
				userCardType = host.getResources().getString(R.string.product_card);
			} else if (cardType == 0) {
				userCardType = host.getResources().getString(R.string.customer_card);
			} else if (cardType == 4) {
				userCardType = host.getResources().getString(R.string.coupon_card);
			}

			// 卡描述
			host.cardMessageLayout.setVisibility(View.VISIBLE);
			// 立即发送按钮
			host.promptlySendButton.setVisibility(View.VISIBLE);
			// isShare chooses both the button text and the template. Both templates take the same
			// three arguments: recipient, type label, and "-" followed by the customer's name.
			if (host.isShare) {
				host.promptlySendButton.setText("共享");
				String desc = String.format(host.getResources().getString(R.string.share_append_desc), host.toUser, userCardType,
						"-" + host.customer.getName());
				host.sendCardMessageText.setText(desc);
			} else {
				host.promptlySendButton.setText("送卡");
				String desc = String.format(host.getResources().getString(R.string.give_append_desc), host.toUser, userCardType,
						"-" + host.customer.getName());
				host.sendCardMessageText.setText(desc);
			}
		}

		// This runs in both branches, so the contact list is always closed after an accepted pick.
		host.animateInto(host.contactLayout);
		host.dismissContacts();
	}
}
