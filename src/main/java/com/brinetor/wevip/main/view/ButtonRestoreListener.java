/*
 * Commits a button's horizontal position once ButtonResetListener's slide ends. It writes the left
 * margin that matches where the slide finished and then clears the animation, so the view stays
 * put instead of jumping back to its old margin.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brinetor.wevip.R;

/**
 * AnimationListener that restores button position
 */
final class ButtonRestoreListener implements Animation.AnimationListener {
    final ButtonResetListener parent;
    private final Button button;
    private final FrameLayout.LayoutParams params;
    /**
     * The endMargin passed on by ButtonResetListener, scaled from 54 in playChoiceAnimation.
     */
    private final int leftMarginOffset;
    private final float startMargin;

    ButtonRestoreListener(ButtonResetListener parent,
                          Button button,
                          FrameLayout.LayoutParams params,
                          int leftMarginOffset,
                          float startMargin) {
        this.parent = parent;
        this.button = button;
        this.params = params;
        this.leftMarginOffset = leftMarginOffset;
        this.startMargin = startMargin;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // the cry button keeps its previous margin on top of the offset
        if (button.getId() == R.id.cryButton) {
            // The cast truncates the float sum, but startMargin was read from an int margin, so 54
            // + 111.0f gives exactly 165.
            params.leftMargin = (int) (leftMarginOffset + startMargin);
            button.setLayoutParams(params);
        } else {
            params.leftMargin = leftMarginOffset;
            button.setLayoutParams(params);
        }
        button.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
