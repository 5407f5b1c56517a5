/*
 * When the animation it listens to ends, it replaces the popup's finishedText with finishedLayout.
 * It then fades smileThankYouText in from fully transparent to opaque over 300 ms.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class FadeInAnimationListener implements Animation.AnimationListener {
    final ConsumeCommentPopup popup;

    FadeInAnimationListener(ConsumeCommentPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        popup.finishedText.setVisibility(View.GONE);
        popup.finishedLayout.setVisibility(View.VISIBLE);
        // The text is made visible just before the fade starts. The alpha animation then draws it
        // from 0, so it does not first appear at full opacity.
        popup.smileThankYouText.setVisibility(View.VISIBLE);
        AnimationSet animationset = new AnimationSet(true);
        animationset.addAnimation(new AlphaAnimation(0.0F, 1.0F));
        animationset.setDuration(300L);
        popup.smileThankYouText.startAnimation(animationset);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
