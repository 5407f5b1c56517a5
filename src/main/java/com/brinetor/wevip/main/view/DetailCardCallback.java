/*
 * Events the detail view passes outward: a store tap, a card tap split into detail or click by
 * user card type, share and return row taps, and a share person tap.
 */
package com.brinetor.wevip.main.view;

import com.brinetor.http.info.CompanyStoreInfo;
import com.brinetor.http.info.InsertCardInfo;

public abstract interface DetailCardCallback
{
  public abstract void onStoreSelected(CompanyStoreInfo store);
  
  public abstract void onCardClicked(InsertCardInfo info);
  
  /**
   * personIndex indexes the card's share persons
   */
  public abstract void onSharePersonClicked(InsertCardInfo info, int personIndex);
  
  public abstract void onReturnCardClicked(InsertCardInfo info);
  
  public abstract void onCardDetail(InsertCardInfo info);
  
  public abstract void onShareRowClicked(InsertCardInfo info);
}
