/*
 * Reacts to the send-card panel closing. When closing starts, the card content becomes visible
 * again. Once the close animation ends, the panel is hidden; on dismissal it also restores the
 * list and the title.
 */
package com.brinetor.wevip.share;

import android.view.View;

import com.brinetor.wevip.send.SendCardCallback;

final class ShareCardVisibilityListener implements SendCardCallback {
    final ShareCardActivity activity;

    ShareCardVisibilityListener(ShareCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClosed() {
        System.out.println("willHide");
        activity.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClosedAnimated(boolean dismissed) {
        System.out.println("didHaveHide");
        activity.sendCardLayout.setVisibility(View.GONE);

        // The panel is reset and the list and title restored only when dismissed is true.
        if (dismissed) {
            activity.sendCardLayout.reset();
            ShareCardActivity.clearSendCardLayout(activity);
            activity.refreshCardList();
            // The title goes back to the share-card screen title.
            activity.titleView.setText("共享会员卡");
        }
    }
}
