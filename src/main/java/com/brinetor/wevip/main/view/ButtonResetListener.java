/*
 * Finishes the reset that stage 2 of playChoiceAnimation starts. When smileCryLayout's upward
 * slide ends, it returns the popup to stage 0 and commits the layout's final top margin and
 * collapsed height. It then slides the chosen button back toward its side and fades the other
 * button in. A ButtonRestoreListener on that slide writes the button's final left margin
 * afterwards, so each listener acts on its own animation's end, in that order.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brinetor.wevip.R;

/**
 * AnimationListener that resets button states
 */
final class ButtonResetListener implements Animation.AnimationListener {
    /**
     * Shared with the popup: onAnimationEnd writes its stage and re-lays out its smileCryLayout.
     */
    final ConsumeCommentPopup popup;
    private final LinearLayout.LayoutParams params;
    private final int collapsedHeight;
    private final Button selectedButton;
    private final int endMargin;
    private final Button otherButton;

    /**
     * collapsedHeight and endMargin are the scaled 148 and 54 values computed in
     * playChoiceAnimation; params are smileCryLayout's own layout params.
     */
    ButtonResetListener(ConsumeCommentPopup popup,
                        LinearLayout.LayoutParams params,
                        int collapsedHeight,
                        Button selectedButton,
                        int endMargin,
                        Button otherButton) {
        this.popup = popup;
        this.params = params;
        this.collapsedHeight = collapsedHeight;
        this.selectedButton = selectedButton;
        this.endMargin = endMargin;
        this.otherButton = otherButton;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Back to stage 0, so the next tap runs the choose-and-centre branch of
        // playChoiceAnimation again.
        popup.stage = 0;
        // A top margin of 0 puts the layout where the slide left it, and clearing the animation
        // only after setLayoutParams keeps it from drawing at the old margin.
        params.topMargin = 0;
        params.height = collapsedHeight;
        popup.smileCryLayout.setLayoutParams(params);
        popup.smileCryLayout.clearAnimation();

        LayoutParams buttonParams = selectedButton.getLayoutParams();
        // The cast holds because the buttons sit inside the FrameLayout smileCryLayout.
        float startMargin = ((FrameLayout.LayoutParams) buttonParams).leftMargin;

        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation;
        // The X delta ends where ButtonRestoreListener then places the button. For the cry button
        // the delta reduces to endMargin, leaving it at startMargin + endMargin. Otherwise it is
        // endMargin - startMargin, leaving it at endMargin; for example, start 111 and end 54 give
        // -57.
        if (selectedButton.getId() == R.id.cryButton) {
            translateAnimation = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.ABSOLUTE, endMargin + startMargin
                    - startMargin, Animation.ABSOLUTE, 0.0f,
                    Animation.ABSOLUTE, 0.0f);
        } else {
            translateAnimation = new TranslateAnimation(
                    TranslateAnimation.ABSOLUTE, 0.0f,
                    TranslateAnimation.ABSOLUTE, endMargin - startMargin,
                    Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
        }
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(300);
        selectedButton.startAnimation(animationSet);
        translateAnimation.setAnimationListener(new ButtonRestoreListener(
                this, selectedButton, (FrameLayout.LayoutParams) buttonParams,
                endMargin, startMargin));

        // show the other button again
        otherButton.setVisibility(View.VISIBLE);
        animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300);
        otherButton.setAnimation(animationSet);

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
