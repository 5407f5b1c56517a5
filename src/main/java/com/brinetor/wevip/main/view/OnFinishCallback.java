/*
 * One no-argument callback, called once some work has finished.
 */
package com.brinetor.wevip.main.view;

public abstract interface OnFinishCallback
{
  public abstract void onFinished();
}
