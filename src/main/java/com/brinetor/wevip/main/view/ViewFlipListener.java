/*
 * First half of a card flip in CBScrollListView. When it ends, it posts a ViewFlipRunnable to the
 * card's view, which swaps the holder's layouts and runs the closing flip.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.view.animation.Animation;

final class ViewFlipListener implements Animation.AnimationListener {
    final CBScrollListView listView;
    private final View view;
    private final CardViewHolder holder;

    ViewFlipListener(CBScrollListView listView, View view, CardViewHolder holder) {
        this.listView = listView;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Posting lets the swap and the next animation run after this callback has returned.
        view.post(new ViewFlipRunnable(this, holder, view));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
