/*
 * First step of the slide-in: it hides the list's child at index 1 at once, then after 100 ms
 * posts a SlideInRunnable that shows that child and slides it in.
 */
package com.brinetor.wevip.main.view;

import android.view.View;

final class SlideInStarter implements Runnable {

    private final Boolean    withListener;

    final CBScrollListView owner;

    SlideInStarter(final CBScrollListView owner, final Boolean withListener) {
        this.owner = owner;
        this.withListener = withListener;
    }

    @Override
    public final void run() {
        final View lastCard = CBScrollListView.currentInstance.getChildView(1);
        lastCard.setVisibility(View.INVISIBLE);
        this.owner.postDelayed(new SlideInRunnable(this, lastCard, this.withListener), 100);
    }
}
