/*
 * Circular countdown for one activity. Only the constructor that takes AttributeSet inflates the
 * child views, so bindCountdown needs an instance created from XML. bindCountdown splits the time
 * left into days, hours, minutes and seconds, and shows only the largest non-zero unit. It also
 * sets the ring's arc to the fraction of the whole period that remains.
 */
package com.brinetor.wevip.activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinetor.http.info.ActivitiesInfo;
import com.brinetor.util.PriceFormatter;
import com.brinetor.wevip.R;

import java.util.Date;

public class ActivityProgressLayout extends FrameLayout{

	private CicleProgressView progressView;
	private TextView valueText, smallText;
	private TextView unitText;
	public ActivityProgressLayout(Context context) {
		super(context);
	}
	public ActivityProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.activtiy_progress_layout, this);
		progressView = (CicleProgressView)findViewById(R.id.myView);
		valueText = (TextView)findViewById(R.id.tv);
		unitText = (TextView)findViewById(R.id.tv_tag);
		smallText = (TextView)findViewById(R.id.tv_small);
	}
	
	/**
	 * Returns false and hides the layout once less than a second is left. The refresh task reads
	 * that result to switch the button label. For example, 90,061,000 ms left gives 1 day, 1 h, 1
	 * min and 1 s, and "1" with "天" is shown. If half the period is left, the arc sweeps 180
	 * degrees.
	 */
	public final boolean bindCountdown(ActivitiesInfo info) {
		Date endDate = PriceFormatter.parseDate(info.getEnd_time());
		Date startDate = PriceFormatter.parseDate(info.getStart_time());
		Date now = new Date();
		long totalMillis = endDate.getTime() - startDate.getTime();
		// 距离结束的剩余时间
		long remainingMillis = endDate.getTime() - (now.getTime() + info.getDiffTime());
		long leftDays = remainingMillis / (1000 * 60 * 60 * 24);
		long leftHours = remainingMillis / (1000 * 60 * 60) - leftDays * 24;
		long leftMins = remainingMillis / (1000 * 60) - leftDays * 24 * 60 - leftHours * 60;
		long leftSecs = remainingMillis / 1000 - leftDays * 24 * 60 * 60 - leftHours * 60 * 60 - leftMins * 60;
		float sweepAngle = ((float) remainingMillis / (float) totalMillis) * 360;
		progressView.setCurrentAngel(sweepAngle);
		
		String unit = "";
		String value = "";
		if (leftDays > 0) {
			value = leftDays+"";
			unit = "天";
		} else if (leftHours > 0) {
			value = leftHours + "";
			unit = "时";
		} else if (leftMins > 0) {
			value = leftMins + "";
			unit = "分";
		} else if (leftSecs > 0) {
			value = leftSecs+"";
			unit = "秒";
		} else {
			this.setVisibility(View.INVISIBLE);
			return false;
		}
		valueText.setText(value);
		unitText.setText(unit);
		return true;
	}
}
