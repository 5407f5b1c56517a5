/*
 * Final step of the letter-open animation. When the closeButton flip ends, it hides closeButton,
 * shows openButton and calls CBOpenCardLetterView.onLetterOpened on the letter view.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.view.animation.Animation;

import com.brinetor.http.info.InsertCardInfo;

final class LetterOpenEndListener implements
        android.view.animation.Animation.AnimationListener {
    final LetterOpenListener parent;
    private final InsertCardInfo info;

    LetterOpenEndListener(LetterOpenListener parent, InsertCardInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The buttons are swapped only after the flip ends, so the whole flip is drawn on
        // closeButton before openButton takes its place.
        parent.letterView.closeButton.setVisibility(View.GONE);
        parent.letterView.openButton.setVisibility(View.VISIBLE);
        CBOpenCardLetterView.onLetterOpened(parent.letterView);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
