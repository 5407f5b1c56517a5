/*
 * This is the second step of the popup's choice animation. When the layout animation it listens to
 * ends, it fixes smileCryLayout at its final height with no top margin. It then slides the given
 * button sideways to targetX over 300 ms. A ButtonSlideEndListener makes that slide last by
 * setting the button's left margin.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

final class ButtonSlideAnimationListener implements android.view.animation.Animation.AnimationListener {
    final ConsumeCommentPopup popup;
    private final LinearLayout.LayoutParams params;
    private final int height;
    private final Button button;
    private final int targetX;

    ButtonSlideAnimationListener(ConsumeCommentPopup popup, LinearLayout.LayoutParams params, int height,
                                 Button button, int targetX) {
        this.popup = popup;
        this.params = params;
        this.height = height;
        this.button = button;
        this.targetX = targetX;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The height and margin are written into the layout params before the animation is
        // cleared. This keeps smileCryLayout where the animation left it instead of snapping back.
        params.height = height;
        params.topMargin = 0;
        popup.smileCryLayout.setLayoutParams(params);
        popup.smileCryLayout.clearAnimation();
        FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) button.getLayoutParams();
        float startMargin = buttonParams.leftMargin;
        AnimationSet animationset = new AnimationSet(true);
        // The translation is measured from the button's current left margin. For example, margin
        // 40 and targetX 200 move the button 160 px right.
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, (float) targetX - startMargin, 0.0F, 0.0F);
        animationset.addAnimation(translateanimation);
        animationset.setDuration(300L);
        button.startAnimation(animationset);
        translateanimation.setAnimationListener(new ButtonSlideEndListener(this, buttonParams, targetX, button));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
