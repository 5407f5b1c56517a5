/*
 * Animation listener that clears the layout's animating flag when an animation ends. Start and
 * repeat events do nothing, so the flag stays set for as long as the animation runs.
 */
package com.brinetor.wevip.send;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class FriendLayoutAnimationListener implements AnimationListener {
    final SendCardFriendLayout layout;

    FriendLayoutAnimationListener(final SendCardFriendLayout sendCardFriendLayout) {
        layout = sendCardFriendLayout;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        layout.animating = false;
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {}

    @Override
    public final void onAnimationStart(final Animation animation) {}
}
