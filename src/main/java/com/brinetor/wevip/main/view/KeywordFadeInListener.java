/*
 * When the animation it listens to ends, the popup moves on to keyword selection. The button that
 * was not chosen is hidden and finishedText becomes the submit control. smileSelectText reappears
 * with the please-select-keyword prompt and fades in over 300 ms.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;

import com.brinetor.wevip.R;

final class KeywordFadeInListener implements Animation.AnimationListener {
    final ConsumeCommentPopup popup;
    private final Button hideButton;
    private final Button showButton;

    KeywordFadeInListener(ConsumeCommentPopup popup, Button hideButton, Button showButton) {
        this.popup = popup;
        this.hideButton = hideButton;
        this.showButton = showButton;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        hideButton.setVisibility(View.GONE);
        popup.smileSelectText.setVisibility(View.GONE);
        popup.finishedLayout.setVisibility(View.GONE);
        popup.finishedText.setVisibility(View.VISIBLE);
        // A new SubmitScoreClickListener is set each time this runs. showButton is passed as the
        // chosen button and hideButton as the other one, so the score follows the button that
        // stays on screen.
        popup.finishedText.setOnClickListener(new SubmitScoreClickListener(this, showButton, hideButton));
        popup.smileSelectText.setVisibility(View.VISIBLE);
        // The prompt text is replaced while the view is visible, and the fade below then draws it
        // from transparent.
        popup.smileSelectText.setText(popup.context.getResources().getString(R.string.please_select_keyword));
        AnimationSet animationset = new AnimationSet(true);
        animationset.addAnimation(new AlphaAnimation(0.0F, 1.0F));
        animationset.setDuration(300L);
        popup.smileSelectText.startAnimation(animationset);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
