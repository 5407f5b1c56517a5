/*
 * Timer task that grows the detail panel by 16 dp per tick with message 6 while its height is at
 * most the screen height. It then cancels the activity's timer and sends message 7, which hides
 * the keyboard and the panel and shows the home layout.
 */
package com.brinetor.wevip.add;

import android.annotation.SuppressLint;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout.LayoutParams;

import java.util.TimerTask;

@SuppressLint({ "UseValueOf", "SimpleDateFormat" })
public final class ExpandToScreenTask extends TimerTask 
{
	final AddCardActivity activity;
	
	public ExpandToScreenTask(final AddCardActivity activity) {this.activity = activity;}
	
	// The deprecation warning for the default-display metrics calls is suppressed.
	@SuppressWarnings("deprecation") 
	@Override
	public final void run()
	{
		final Message message = new Message();
		final DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final int screenHeight = metrics.heightPixels;
		final int currentHeight = ((LayoutParams) this.activity.detailLayout.getLayoutParams()).height;
		int step = 0;
		// The <= means the panel always ends taller than the screen. With a 1920 px screen and 16
		// dp = 48 px, a panel at 1900 grows to 1948, and the next tick stops.
		if (currentHeight <= screenHeight) 
		{
			step = this.activity.dpToPx(16);
			message.what = 6; // update height
		}
		else
		{
			step = 0; // expand completed
			if (this.activity.timer != null)
			{
				this.activity.timer.cancel();
				this.activity.timer = null;
			}
			message.what = 7;
		}
		message.obj = new Integer(currentHeight + step);
		this.activity.handler.sendMessage(message);
	}
}
