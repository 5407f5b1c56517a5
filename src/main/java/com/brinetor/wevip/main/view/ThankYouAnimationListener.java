/*
 * Runs when the finished layout's fade-in from stage 2 of playChoiceAnimation ends. It shows the
 * finished layout, hides the finished text, sets the prompt to the satisfaction string and fades
 * the prompt in over 300 ms.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.brinetor.wevip.R;

// shows the satisfaction prompt again once the finished layout has faded in
final class ThankYouAnimationListener implements Animation.AnimationListener {
    final ConsumeCommentPopup popup;

    ThankYouAnimationListener(ConsumeCommentPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The prompt is hidden here and shown again below, so it ends visible with its new text.
        popup.smileSelectText.setVisibility(View.GONE);
        popup.finishedLayout.setVisibility(View.VISIBLE);

        popup.finishedText.setVisibility(View.GONE);
        popup.smileSelectText.setVisibility(View.VISIBLE);
        popup.smileSelectText.setText(popup.context.getResources().getString(R.string.please_select_your_satisfaction));

        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300);
        popup.smileSelectText.startAnimation(animationSet);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
