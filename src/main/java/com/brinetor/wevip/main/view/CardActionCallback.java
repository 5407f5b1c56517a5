package com.brinetor.wevip.main.view;

import com.brinetor.http.info.InsertCardInfo;

/**
 * callbacks for taps in the share person list
 */
public abstract interface CardActionCallback
{
  public abstract void onCardSelected(InsertCardInfo paramInsertCardInfo);
  
  public abstract void onCardSelectedAt(InsertCardInfo paramInsertCardInfo, int paramInt);
  
  public abstract void onCardAction(InsertCardInfo paramInsertCardInfo);
}
