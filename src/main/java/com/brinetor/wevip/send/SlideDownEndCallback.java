/*
 * After the slide-down, clears animating and slides in the next panel, chosen by cardSource and
 * isGiving. Source "1" shows selectedCardLayout when giving and selectPeopleLayout otherwise.
 * Source "2" shows sendFriendLayout when not giving, and any other case shows nothing.
 */
package com.brinetor.wevip.send;

final class SlideDownEndCallback implements RefreshCallback {
	final SlideDownCallback owner;

	SlideDownEndCallback(SlideDownCallback callback) {
		this.owner = callback;
	}

	@Override
	public void onRefresh() {
		owner.host.animating = false;
		if (owner.host.cardSource.equals("1")) {
			if (owner.host.isGiving) {
				owner.host.slideIn(owner.host.selectedCardLayout, null);
			} else {
				owner.host.slideIn(owner.host.selectPeopleLayout, null);
			}
		} else {
			if (owner.host.cardSource.equals("2") && !owner.host.isGiving) {
				owner.host.slideIn(owner.host.sendFriendLayout, null);
			}
		}
	}
}
