/*
 * Handles a card and price picked in the card selector on behalf of a SendCardFriendLayout. The
 * pick is ignored while the layout is animating. Otherwise it sets the title, then stores the card
 * and price on the layout. When cardSource is "1", it also fills the selected-card panel with the
 * type label, image, price and message, shows that panel and slides in the message and send
 * button. It then calls animateInto on the selector layout and dismissSelector.
 */
package com.brinetor.wevip.send;

import android.text.Html;
import android.view.View;

import com.brinetor.http.info.CBCardPrice;
import com.brinetor.http.info.CompanyCardInfo;
import com.brinetor.util.PriceFormatter;
import com.brinetor.wevip.R;

/**
 * 卡片选择回调
 * 
 */
final class CardSelectedHandler implements CardPriceSelectListener {
	final SendCardFriendLayout host;
	CardSelectedHandler(SendCardFriendLayout layout) {
		this.host = layout;
	}

	@Override
	public void onCardPriceSelected(CompanyCardInfo cardInfo, CBCardPrice selectPrice) {
		// A rejected pick leaves companyCard and cardPrice at their previous values and leaves the
		// title unchanged.
		if (host.animating) {
			System.out.println("正在动画，选择卡失败");
			return;
		}
		String title = host.isShare ? "共享会员卡" : "赠送";
		host.broadcastTitle(title);
		host.companyCard = cardInfo;
		host.cardPrice = selectPrice;

		String cardTypeStr = "";
		// For any other cardSource, the card, price and title are stored, but no view is touched
		// and the selector is not dismissed.
		if (host.cardSource.equals("1") && host.companyCard != null) {
			// Integer.parseInt throws NumberFormatException if the card type is not a decimal
			// integer. A type outside 0..4 leaves the label empty.
			int cardType = Integer.parseInt(host.companyCard.getCardType());
			if (cardType == 2) {
				cardTypeStr = host.getResources().getString(R.string.gift_card);
			} else if (cardType == 3) {
				cardTypeStr = host.getResources().getString(R.string.times_card);
			} else if (cardType == 1) {
				cardTypeStr = host.getResources().getString(R.string.product_card);
			} else if (cardType == 0) {
				cardTypeStr = host.getResources().getString(R.string.customer_card);
			} else if(cardType == 4){
				cardTypeStr = host.getResources().getString(R.string.coupon_card);
			}
			// The placeholder is set before the remote picture is requested, so it stays visible
			// until the picture arrives, or for good if there is no URL.
			if (cardType == 4) {// 优惠券
				host.cardImage.setImageResource(R.drawable.card_default_coupons);
			}else{
				host.cardImage.setImageResource(R.drawable.card_default);
			}
			// A chosen price takes precedence over the card's own money. With a null selectPrice,
			// the card's base amount is shown.
			if (host.cardPrice != null) {
				host.sendCardPriceText.setText("￥" + PriceFormatter.format(host.cardPrice.getMoney()));
			} else {
				host.sendCardPriceText.setText("￥" + PriceFormatter.format(host.companyCard.getMoney()));
			}

			// 加载卡图片
			if (host.companyCard.getPicUrl() != null) {
				host.picLoader.displayImage(host.companyCard.getPicUrl(), host.cardImage, host.baseActivity.stretchedDisplayOptions,
						host.baseActivity.imageLoadingListener);
			}

			// The give_append_desc template is filled in this order: recipient name toUser, card
			// type label, and "-" followed by the customer's name.
			String desc = String.format(host.getResources().getString(R.string.give_append_desc), host.toUser,
					cardTypeStr, "-" + host.customer.getName());
			host.sendCardMessageText.setText(desc);
			host.sendCardNameText.setText(Html.fromHtml("<font color=\"#000000\">" + cardTypeStr + "</font>"));
			host.cardInfoLayout.setVisibility(View.VISIBLE);
			host.cardMessageLayout.setVisibility(View.VISIBLE);
			host.promptlySendButton.setVisibility(View.VISIBLE);
			host.selectedCardLayout.setVisibility(View.VISIBLE);
			// The activity button is hidden only when the received-card count is nonzero. A zero
			// count leaves its visibility as it was.
			if (host.companyCard.getReceive_card_num() != 0) {
				host.activityButton.setVisibility(View.GONE);
			}

			// The message and send button slide in first. Then the selector layout is animated and
			// the selector dismissed.
			host.slideIn(host.cardMessageLayout, null);
			host.slideIn(host.promptlySendButton, null);
			host.animateInto(host.selectorLayout);
			host.dismissSelector();
		}
	}
}
