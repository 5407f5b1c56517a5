/*
 * Timer task that moves the detail panel past targetHeight by 64 dp and then hands off to
 * HeightStepTask, which settles it back. Expanding climbs 8 dp per tick and ends with message 4,
 * which reveals the detail lines and the button. Collapsing drops 12 dp per tick and ends with
 * message 2, which reveals the company text. Each finish cancels the activity's timer and
 * schedules the follow-up on a new timer with a 1 ms period.
 */
package com.brinetor.wevip.add;

import android.annotation.SuppressLint;
import android.os.Message;
import android.widget.RelativeLayout.LayoutParams;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "UseValueOf", "SimpleDateFormat" })
public final class ToggleHeightTask extends TimerTask 
{
	final AddCardActivity activity;
	
	private Boolean expanding;
	
	private int targetHeight;
	
	public ToggleHeightTask(final AddCardActivity activity, final Boolean expand, final int targetHeight)
	{
		this.activity = activity;
		this.expanding = expand;
		this.targetHeight = targetHeight;
	}
	
	@Override
	public final void run()
	{
		final Message message = new Message();
		final int currentHeight = ((LayoutParams) this.activity.detailLayout.getLayoutParams()).height;
		int step = 0;
		if (this.expanding)
		{
			// With a target of 400 px, 64 dp = 192 px and an 8 dp step of 24 px, climbing goes on
			// while the height is at most 592, so it stops at the first height above 592.
			if (currentHeight <= this.targetHeight + this.activity.dpToPx(64))
			{
				step = this.activity.dpToPx(8);
				message.what = 1; // update height
			} 
			else
			{
				step = 0; // expand completed
				message.what = 4; // expand completed
				// timer must still be set here, since it is cancelled without a check.
				this.activity.timer.cancel();
				// settle back towards the target height on a new timer
				this.activity.timer = null;
				this.activity.timer = new Timer();
				// expanding is passed as HeightStepTask's collapse flag, so an upward overshoot
				// settles downward and a downward one settles upward.
				this.activity.timer.schedule(new HeightStepTask(this.activity, this.expanding, this.targetHeight), 0, 1);
			}
		}
		else
		{
			if (currentHeight > this.targetHeight - this.activity.dpToPx(64))
			{
				step = -this.activity.dpToPx(12);
				message.what = 1; // update height
			} 
			else
			{
				step = 0; // collapse completed
				message.what = 2; // collapse completed
				this.activity.timer.cancel();
				this.activity.timer = null;
				this.activity.timer = new Timer();
				this.activity.timer.schedule(new HeightStepTask(this.activity, this.expanding, this.targetHeight), 0, 1);
			}
		}
		message.obj = new Integer(currentHeight + step);
		this.activity.handler.sendMessage(message);
	}
}
