/*
 * After an action on the selected message, removes it from allMessages when it is present and
 * re-splits the cache through DataCache. It then reloads the adapter with the messages filtered by
 * currentType and notifies the list so that it redraws.
 */
package com.brinetor.wevip.send;

import com.brinetor.wevip.data.ActionCallback;
import com.brinetor.wevip.data.DataCache;

final class RemindRefreshCallback implements ActionCallback {

    final RemindTabActivity activity;

    RemindRefreshCallback(RemindTabActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public final void onAction() {
        if (activity.allMessages.getList().contains(activity.selectedMessage)) {
            activity.allMessages.getList().remove(activity.selectedMessage);
            DataCache.splitUnreadMessages(activity.allMessages);
        }
        activity.adapter.setMessages(activity.filterByType(activity.currentType));
        activity.adapter.notifyDataSetChanged();
    }
}
