/*
 * Re-binds the countdown of each visible row every 100 ms. Rows whose activity has ended get the
 * label "查看".
 */
package com.brinetor.wevip.activities;

import android.view.View;

//刷新可见的Cell的倒计时UI
final class ListRefreshTask implements Runnable {
	final ActivitiesActivity owner;
	ListRefreshTask(ActivitiesActivity owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		int firstPosition = owner.listView.getFirstVisiblePosition();
		// getChildAt indexes from the first visible row, so child i is list position firstPosition
		// + i.
		int visibleCount = owner.listView.getLastVisiblePosition()
				- firstPosition + 1;
		for (int i = 0; i < visibleCount; i++) {
			View view = owner.listView.getChildAt(i);
			Object tag = view.getTag();
			// Children without a holder tag are skipped.
			if (tag == null) {
				continue;
			}
			ActivityViewHolder holder = (ActivityViewHolder) tag;
			if (holder.info == null) {
				continue;
			}
			// A false result means the activity has ended and the layout has already hidden
			// itself.
			boolean timerExists = holder.progressLayout.bindCountdown(holder.info);
			if (!timerExists) {
				holder.actionButton.setText("查看");
			}
		}

		// Reposts itself unconditionally. Only handler.removeCallbacks in the activity stops the
		// loop.
		owner.handler.postDelayed(this, 100);
	}
}
