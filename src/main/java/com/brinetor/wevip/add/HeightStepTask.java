/*
 * Timer task that moves the detail panel toward targetHeight. When collapsing it steps down 8 dp
 * per tick and finishes with message 5. When expanding it steps up 12 dp per tick and finishes
 * with message 3, which fades in and focuses the input field. ToggleHeightTask starts it after
 * overshooting the target, to settle back.
 */
package com.brinetor.wevip.add;

import android.annotation.SuppressLint;
import android.os.Message;
import android.widget.RelativeLayout.LayoutParams;

import java.util.TimerTask;

@SuppressLint({ "UseValueOf", "SimpleDateFormat" })
public final class HeightStepTask extends TimerTask 
{
	final AddCardActivity activity;
	
	private Boolean collapsing;
	private int targetHeight;
	
	public HeightStepTask(final AddCardActivity activity, final Boolean collapse, final int targetHeight)
	{
		this.activity = activity;
		collapsing = collapse;
		this.targetHeight = targetHeight;
	}
	
	@Override
	public final void run()
	{
		final Message message = new Message();
		final int currentHeight = ((LayoutParams) this.activity.detailLayout.getLayoutParams()).height;
		int step = 0;
		// The Boolean is unboxed here, so a null collapse flag would throw.
		if (this.collapsing)
		{
			// The collapse can stop below the target. With a target of 400 px and 8 dp = 24 px,
			// the panel goes 470 → 446 → 422 → 398, and 398 is not above 400, so it stops 2 px
			// under.
			if (currentHeight > this.targetHeight)
			{
				step = -this.activity.dpToPx(8);
				message.what = 1; // update height
			}
			else
			{
				step = 0; // collapse completed
				if (this.activity.timer != null)
				{
					this.activity.timer.cancel();
					this.activity.timer = null;
				}
				message.what = 5; // collapse completed
			}
		}
		else
		{
			// The expand stops at the first height that is not below the target, so it can end up
			// to one 12 dp step above it.
			if (currentHeight < this.targetHeight)
			{
				step = this.activity.dpToPx(12);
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
				message.what = 3; // expand completed
			}
		}
		message.obj = new Integer(currentHeight + step);
		this.activity.handler.sendMessage(message);
	}
}
