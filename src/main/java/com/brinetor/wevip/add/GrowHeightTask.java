/*
 * Timer task that grows the detail panel by 4 dp per tick with message 1 until it reaches 212 dp,
 * then cancels the activity's timer and sends message 5. CollapseTask starts it: from 184 dp,
 * seven ticks reach 212, and the eighth ends the growth.
 */
package com.brinetor.wevip.add;

import android.annotation.SuppressLint;
import android.os.Message;
import android.widget.RelativeLayout.LayoutParams;

import java.util.TimerTask;

@SuppressLint({ "UseValueOf", "SimpleDateFormat" })
public final class GrowHeightTask extends TimerTask 
{
	final AddCardActivity activity;
	
	public GrowHeightTask(final AddCardActivity activity) {this.activity = activity;}
	
	@Override
	public final void run()
	{
		Message message = new Message();
		int step = 0;
		final int currentHeight = ((LayoutParams) this.activity.detailLayout.getLayoutParams()).height;
		if (currentHeight < this.activity.dpToPx(212))
		{
			step = this.activity.dpToPx(4);
			message.what = 1; // update height
		} 
		else
		{
			step = 0; // expand completed
			if (this.activity.timer != null)
			{
				this.activity.timer.cancel();
				this.activity.timer = null;
			}
			message.what = 5;
		}
		message.obj = new Integer(currentHeight + step);
		this.activity.handler.sendMessage(message);
	}
}
