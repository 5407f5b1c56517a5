/*
 * Draws a horizontal row of count filled dots, coloring the dot at selectedIndex with
 * point_selected and the rest gray. It measures itself to fit the dots plus padding exactly.
 * Radius and spacing come from the unprefixed XML attributes radius and dis, multiplied by
 * WVApplication.screenDensity.
 */
package com.brinetor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brinetor.application.WVApplication;
import com.brinetor.wevip.R;

/**
 * @ClassName: PointsView
 * @Description: 通用提示原点控件
 */
public class PointsView extends View {
	private int selectedIndex = 0;
	private int radius = 4;
	private int count = 3;
	private int spacing = 4;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PointsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.FILL);
		if (attrs != null) {
			// Missing attributes default to 4 before scaling. With no attribute set at all, radius
			// and spacing stay at 4 raw pixels.
			radius = (int) (attrs.getAttributeIntValue(null, "radius", 4) * WVApplication.screenDensity);
			spacing = (int) (attrs.getAttributeIntValue(null, "dis", 4) * WVApplication.screenDensity);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Moves the origin to the first dot's center; each loop step then shifts right by one
		// diameter plus spacing.
		canvas.translate(radius + getPaddingLeft(), radius + getPaddingTop());
		for (int i = 0; i < count; i++) {
			paint.setColor(i == selectedIndex ? getResources().getColor(R.color.point_selected) : Color.GRAY);
			canvas.drawCircle(0, 0, radius, paint);
			canvas.translate(radius * 2 + spacing, 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs; for example radius 8, count 3 and spacing 8 give a width of
		// 48 + 16 = 64 and a height of 16, both plus padding.
		setMeasuredDimension(radius * 2 * count + (count - 1) * spacing + getPaddingLeft() + getPaddingRight(), radius * 2 + getPaddingTop() + getPaddingBottom());
	}

	public void setCount(int count) {
		this.count = count;
		// The measured width depends on count, so a new layout pass is requested as well as a
		// redraw.
		requestLayout();
		invalidate();
	}

	/** 设置圆点选中索引 */
	public void setIndex(int index) {
		// An index outside 0 to count-1 leaves every dot gray.
		selectedIndex = index;
		invalidate();
	}

}
