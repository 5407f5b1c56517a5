package com.brinetor.wevip.store;

import com.brinetor.application.WVApplication;
import com.brinetor.util.ResultCallback;
import com.brinetor.wevip.R;

/**
 * Handles the card number dialog result. It adds the card only when the network is available,
 * otherwise it shows the network toast.
 */
final class CardActionCallback implements ResultCallback {
	private final String companyId;
	final StoreDetialActivity activity;

	CardActionCallback(StoreDetialActivity activity, String companyId) {
		this.activity = activity;
		this.companyId = companyId;
	}

	@Override
	public final void onConfirm(String cardId) {
		if (!WVApplication.getInstance().isNetworkAvailable()) {
			activity.showToast(R.string.please_check_netwrok);
		} else {
			activity.addCard(companyId, cardId);
		}
	}

	@Override
	public final void onError(String errorMessage) {
		// Dialog errors are shown to the user as a toast.
		activity.showToast(errorMessage);
	}
}
