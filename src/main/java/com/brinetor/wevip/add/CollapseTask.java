/*
 * Timer task that shrinks the detail panel by 8 dp per tick with message 1 until it is at most 212
 * − 24 = 188 dp. It then replaces the activity's timer with one that runs GrowHeightTask every 1
 * ms, which grows the panel back toward 212 dp.
 */
package com.brinetor.wevip.add;

import android.annotation.SuppressLint;
import android.os.Message;
import android.widget.RelativeLayout.LayoutParams;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "UseValueOf", "SimpleDateFormat" })
public final class CollapseTask extends TimerTask 
{
	final AddCardActivity activity;
	
	public CollapseTask(final AddCardActivity activity) {this.activity = activity;}
	
	@Override
	public final void run()
	{
		Message message = new Message();
		int step = 0;
		final int currentHeight = ((LayoutParams) this.activity.detailLayout.getLayoutParams()).height;
		// In dp terms, a panel at 200 goes 200 → 192 → 184, and at 184 it is no longer above 188,
		// so the collapse ends.
		if (currentHeight > this.activity.dpToPx(212) - this.activity.dpToPx(24))
		{
			step = -this.activity.dpToPx(8);
			message.what = 1; // update height
		}
		else
		{
			message.what = 5;
			step = 0; // collapse completed
			// timer must be non-null here, since it is cancelled without a check.
			this.activity.timer.cancel();
			this.activity.timer = null;
			
			this.activity.timer = new Timer();
			this.activity.timer.schedule(new GrowHeightTask(this.activity), 0, 1);
		}
		message.obj = new Integer(currentHeight + step);
		this.activity.handler.sendMessage(message);
	}
}
