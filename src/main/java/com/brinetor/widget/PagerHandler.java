/*
 * Drives ScrollViewPager auto-play. Message 0 moves to the next item and schedules the next
 * message 0 after the pager's interval, forming a loop until stopAutoPlay removes it. Other codes
 * are ignored.
 */
package com.brinetor.widget;

import android.os.Handler;
import android.os.Message;

final class PagerHandler extends Handler {
	final ScrollViewPager pager;

	PagerHandler(ScrollViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			this.pager.scrollToNextItem();
			this.pager.scheduleNext(pager.interval);
			break;

		default:
			break;
		}

	}

}
