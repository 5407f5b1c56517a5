package com.brinetor.wevip.main.view;

import com.brinetor.http.info.CompanyStoreInfo;
import com.brinetor.http.info.InsertCardInfo;

/**
 * actions the detail scroll view reports for cards and stores
 */
public abstract interface DetailCardCallback
{
  public abstract void onStoreSelected(CompanyStoreInfo paramCompanyStoreInfo);
  
  public abstract void onCardClicked(InsertCardInfo paramInsertCardInfo);
  
  /**
   * paramInt indexes the card's share persons
   */
  public abstract void onSharePersonClicked(InsertCardInfo paramInsertCardInfo, int paramInt);
  
  public abstract void onReturnCardClicked(InsertCardInfo paramInsertCardInfo);
  
  public abstract void onCardDetail(InsertCardInfo paramInsertCardInfo);
  
  /**
   * sent for a tap on the share entry row
   */
  public abstract void onShareRowClicked(InsertCardInfo paramInsertCardInfo);
}
