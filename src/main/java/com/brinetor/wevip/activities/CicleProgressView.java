/*
 * Draws a ring for the countdown. First a white disc, then a light full-circle stroke, then a teal
 * arc of currentAngel degrees starting at 12 o'clock. setCurrentAngel stores the angle and calls
 * invalidate, so the next draw shows it.
 */
package com.brinetor.wevip.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brinetor.wevip.data.HomeHelpCardManager;

@SuppressLint("DrawAllocation")
public class CicleProgressView extends View{

	private float currentAngel;
	/**
	 * Given in dp. It is scaled to pixels on each draw.
	 */
	private final int strokeWidth= 4;
	private Paint paint = new Paint();
	
	
	public float getCurrentAngel() {
		return currentAngel;
	}
	public CicleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
	}
	
	public CicleProgressView(Context context) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int scaledWidth = HomeHelpCardManager.getInstance().scaleDp(strokeWidth);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(scaledWidth);
		paint.setARGB(255, 255, 255, 255);
		canvas.drawColor(0x00FFFFFF);
		canvas.save();
		paint.setStyle(Paint.Style.FILL);
		// The oval is inset by half the stroke width so the stroke stays inside the view bounds.
		RectF oval = new RectF(scaledWidth/2, scaledWidth/2, this.getWidth() - scaledWidth/2, this.getHeight() - scaledWidth/2);
		// Draws in FILL style across a full 360 degrees, which paints the white disc under the
		// ring.
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setARGB(255,244,248,251);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setARGB(255,88,214,210);
		// A start angle of -90 is 12 o'clock, and a negative sweep runs counter-clockwise. For
		// example, 90 draws from 12 o'clock to 9 o'clock.
		canvas.drawArc(oval, -90, -currentAngel, false, paint);
		canvas.restore();
	}
	
	public void setCurrentAngel(float angel) {
		this.currentAngel = angel;
		invalidate();
	}
}
