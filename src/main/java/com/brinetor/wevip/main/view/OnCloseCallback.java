package com.brinetor.wevip.main.view;

/**
 * called when the unread message bar is tapped to close
 */
public abstract interface OnCloseCallback
{
  public abstract void onClose();
}
