/*
 * Second stage of a card swipe: when the first animation ends, it slides the whole list view
 * sideways, stores a screenshot of child 1 in the owner's screenShot, and reports the card at the
 * given cusCardInfo index through onCardSwiped.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;


final class CardSwipeListener implements Animation.AnimationListener {

  private final int index;

  final CBScrollListView owner;

  CardSwipeListener(final CBScrollListView owner, final int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public final void onAnimationEnd(final Animation endedAnimation) {
    final AnimationSet cardSet = new AnimationSet(true);
    // fillAfter keeps the list at its end position after the 400 ms slide instead of snapping
    // back.
    cardSet.setFillAfter(true);
    // x moves from 0.2 of the parent width to slideRatio of it, for example from 216 to 540 px on
    // a 1080-wide parent with slideRatio 0.5, while y stays at 0.
    final Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.2f,
        Animation.RELATIVE_TO_PARENT, this.owner.slideRatio, Animation.ABSOLUTE, 0.0f,
        Animation.ABSOLUTE, 0.0f);
    cardSet.addAnimation(animation);
    cardSet.setDuration(400);
    CBScrollListView.currentInstance.startAnimation(cardSet);
    animation.setAnimationListener(new SwipeAnimationEndListener(this));
    final View currentCard = CBScrollListView.currentInstance.getChildView(1);
    this.owner.screenShot = CBScrollListView.getViewBitmap(currentCard);

    this.owner.callback.onCardSwiped(this.owner.cusCardInfo.getList().get(this.index));
  }

  @Override
  public final void onAnimationRepeat(final Animation endedAnimation) {
  }

  @Override
  public final void onAnimationStart(final Animation endedAnimation) {
  }
}
