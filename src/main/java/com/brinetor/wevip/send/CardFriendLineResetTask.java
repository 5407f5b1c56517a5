/*
 * Blanks the show-more label if the remark view holds at most two lines; before layout
 * getLineCount is 0, so this clears the label whenever it runs too early.
 */
package com.brinetor.wevip.send;

final class CardFriendLineResetTask implements Runnable {

    final SendCardFriendActivity activity;

    CardFriendLineResetTask(SendCardFriendActivity sendCardFriendActivity) {
		super();
		activity = sendCardFriendActivity;
	}

	@Override
    public final void run() {
        if (activity.remarkView.getLineCount() <= 2) {
            activity.showMoreView.setText("");
        }
    }
}
