/*
 * Handles a tap on a card row. A card that matches activity.cardInfo, either by equality or by the
 * same sender phone number, only shows the toReturenMsg toast. Otherwise the card goes to
 * ShareAppendMainActivity with the sender's name and number when hasCardInfo is set, or to
 * ShareContactActivity when it is not.
 */
package com.brinetor.wevip.send;

import android.view.View;
import android.widget.AdapterView;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.share.ShareAppendMainActivity;
import com.brinetor.wevip.share.ShareContactActivity;

final class SendTabItemClickListener implements AdapterView.OnItemClickListener {

    final SendTabActivity activity;

    SendTabItemClickListener(SendTabActivity sendTabActivity) {
		super();
		activity = sendTabActivity;
	}

	@Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long item) {
		InsertCardInfo card = activity.cardAdapter.getCards().get(position);
		if (activity.cardInfo != null && (activity.cardInfo.equals(card) || (activity.cardInfo
				.getFromUserPhoneNumber().equals(card.getFromUserPhoneNumber())))) {
			activity.showToast(R.string.toReturenMsg);
		} else {
			// When hasCardInfo is true, cardInfo must be non-null, because its fields are read
			// here without a check.
			if (activity.hasCardInfo) {
				ShareAppendMainActivity.start(activity, activity.cardInfo.getFromUser(), activity.cardInfo
						.getFromUserPhoneNumber(), card, "" + 1);
			} else {
				ShareContactActivity.start(activity, card);
			}
		}
	}
}
