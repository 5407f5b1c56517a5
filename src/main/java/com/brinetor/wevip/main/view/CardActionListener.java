/*
 * Callback contract through which the card list reports swipes, flips, dismissals, removals,
 * detail presses and help-card clicks to its host, and asks the host to supply a bitmap for a
 * given card.
 */
package com.brinetor.wevip.main.view;

import android.graphics.Bitmap;

import com.brinetor.http.info.InsertCardInfo;

public interface CardActionListener {

  /**
   * called when top card is swiped
   */
  void onCardSwiped(InsertCardInfo info);

  /**
   * called when swipe animation finished
   */
  void onSwipeFinished();

  void onActivitiesHelpClicked();

  public void onCardDismissed(InsertCardInfo info);

  void onShareCardHelpClicked();

  void onBestStoreHelpClicked();

  void onDetailBtnPressed(InsertCardInfo info);

  void onCardRemoved(InsertCardInfo info);

  void onCardFlipped(InsertCardInfo info);

  void onGiveCardHelpClicked();

  void onMicroNewsHelpClicked();

  void onAddCardHelpClicked();

  Bitmap getCardBitmap(InsertCardInfo info);
}
