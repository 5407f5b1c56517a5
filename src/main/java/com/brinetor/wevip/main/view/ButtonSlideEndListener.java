/*
 * Ends the button slide started in ButtonSlideAnimationListener by writing the target position
 * into the button's FrameLayout left margin.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;
import android.widget.Button;

final class ButtonSlideEndListener implements android.view.animation.Animation.AnimationListener {
    final ButtonSlideAnimationListener parent;
    private final android.widget.FrameLayout.LayoutParams params;
    private final int margin;
    private final Button button;

    ButtonSlideEndListener(ButtonSlideAnimationListener parent, android.widget.FrameLayout.LayoutParams params, int margin, Button button) {
        this.parent = parent;
        this.params = params;
        this.margin = margin;
        this.button = button;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // A view animation only moves the drawing. The margin must be set and the animation
        // cleared, or the button would jump back to where it started.
        params.leftMargin = margin;
        button.setLayoutParams(params);
        button.clearAnimation();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
