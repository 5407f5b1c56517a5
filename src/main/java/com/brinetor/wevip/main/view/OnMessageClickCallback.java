package com.brinetor.wevip.main.view;

/**
 * called when the unread message bar is tapped
 */
public abstract interface OnMessageClickCallback
{
  public abstract void onMessageClicked();
}
