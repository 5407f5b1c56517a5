/*
 * Reports three row taps for a card: the share entry row, one share person by index, or the return
 * row.
 */
package com.brinetor.wevip.main.view;

import com.brinetor.http.info.InsertCardInfo;

public abstract interface CardActionCallback
{
  public abstract void onShareRowClicked(InsertCardInfo info);
  
  public abstract void onSharePersonClicked(InsertCardInfo info, int personIndex);
  
  public abstract void onReturnRowClicked(InsertCardInfo info);
}
