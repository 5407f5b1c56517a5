package com.brinetor.wevip.main.view;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * When the layout animation ends, it writes the final size into the layout params, then slides the
 * button sideways to targetX.
 */
final class ButtonSlideAnimationListener implements android.view.animation.Animation.AnimationListener {
    final ConsumeCommentPopup letterView;
    private final LinearLayout.LayoutParams params;
    private final int height;
    private final Button button;
    private final int targetX;

    ButtonSlideAnimationListener(ConsumeCommentPopup consumecommentpopup, LinearLayout.LayoutParams layoutparams, int i,
                                 Button button1, int j) {
        letterView = consumecommentpopup;
        params = layoutparams;
        height = i;
        button = button1;
        targetX = j;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // An animation only moves the drawing. The end state goes into the layout params before
        // the animation is cleared, so the layout keeps its final size.
        params.height = height;
        params.topMargin = 0;
        letterView.smileCryLayout.setLayoutParams(params);
        letterView.smileCryLayout.clearAnimation();
        FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) button.getLayoutParams();
        float f = layoutparams.leftMargin;
        AnimationSet animationset = new AnimationSet(true);
        // The slide distance is taken from the current leftMargin. E.g. leftMargin 40 and targetX
        // 200 move the button 160 pixels right.
        TranslateAnimation translateanimation = new TranslateAnimation(0.0F, (float) targetX - f, 0.0F, 0.0F);
        animationset.addAnimation(translateanimation);
        animationset.setDuration(300L);
        button.startAnimation(animationset);
        translateanimation.setAnimationListener(new ButtonSlideEndListener(this, layoutparams, targetX, button));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
