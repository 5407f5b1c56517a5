/*
 * Tracks a finger over a 3×3 grid of points and reports the path as a string of point indexes.
 * onSizeChanged places the points and sets their radius. onTouchEvent selects each point once as
 * the finger enters it; on lift it fails paths shorter than 4 or reports the indexes, then
 * schedules GestureRedrawTask for 500 ms later. onDraw paints the path and the points from this
 * shared state.
 */
package com.brinetor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 九宫格手势密码视图: a 3×3 grid of GesturePoint in the middle square of the view. On finger up a path of
 * fewer than 4 points fails, any other gives the point indexes (0-8) in drawing order.
 */
public class Gesture9PointView extends View {
	private GesturePoint[] points = new GesturePoint[9];
	private List<GesturePoint> selected = new ArrayList<GesturePoint>();
	private GestureCallback listener;
	private boolean isFirstTime = true;
	private float radius;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Gesture9PointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int i = 0; i < 9; i++) {
			points[i] = new GesturePoint();
			points[i].index = i;
		}
		paint.setStrokeWidth(6);
	}

	public void setOnCompleteListener(GestureCallback listener) {
		this.listener = listener;
	}

	public void setIsFirstTime(boolean isFirstTime) {
		this.isFirstTime = isFirstTime;
	}

	public boolean getIsFirstTime() {
		return isFirstTime;
	}

	public void clearSelection() {
		for (GesturePoint p : points) {
			p.state = GesturePoint.TYPE_NORMAL;
		}
		selected.clear();
	}

	public void reset() {
		clearSelection();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: a 900×1200 view gives cell 300, left 0, top 150 and radius 75, so point 4
		// (column 4%3=1, row 4/3=1) sits at (450, 600).
		float cell = Math.min(w, h) / 3f;
		float left = (w - cell * 3) / 2, top = (h - cell * 3) / 2;
		radius = cell / 4;
		for (int i = 0; i < 9; i++) {
			points[i].x = left + cell * (i % 3) + cell / 2;
			points[i].y = top + cell * (i / 3) + cell / 2;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each segment takes the colour of its start point; the circles are drawn after the lines,
		// so they cover the line ends.
		for (int i = 1; i < selected.size(); i++) {
			GesturePoint a = selected.get(i - 1), b = selected.get(i);
			paint.setColor(a.state == GesturePoint.TYPE_ERROR ? Color.RED : Color.WHITE);
			canvas.drawLine(a.x, a.y, b.x, b.y, paint);
		}
		for (GesturePoint p : points) {
			paint.setColor(p.state == GesturePoint.TYPE_ERROR ? Color.RED : p.state == GesturePoint.TYPE_SELECTED ? Color.WHITE : Color.LTGRAY);
			canvas.drawCircle(p.x, p.y, radius, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// There is no break here: the press falls into the move case, so the point under the
			// first touch is picked too.
			clearSelection();
		case MotionEvent.ACTION_MOVE:
			for (GesturePoint p : points) {
				float dx = event.getX() - p.x, dy = event.getY() - p.y;
				// Only points still in TYPE_NORMAL are taken, so a point joins the path once and
				// the path never holds more than 9.
				if (p.state == GesturePoint.TYPE_NORMAL && dx * dx + dy * dy <= radius * radius) {
					p.state = GesturePoint.TYPE_SELECTED;
					selected.add(p);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// An empty path, from touching no circle at all, also fails. Example of a success:
			// points 0, 1, 2, 5 give "0125".
			if (selected.size() < 4) {
				for (GesturePoint p : selected) {
					p.state = GesturePoint.TYPE_ERROR;
				}
				if (listener != null) {
					listener.onGestureFailed();
				}
			} else {
				StringBuilder input = new StringBuilder();
				for (GesturePoint p : selected) {
					input.append(p.index);
				}
				if (listener != null) {
					listener.onGestureInput(input.toString());
				}
			}
			// The drawn path stays visible a moment, then the grid clears.
			new Timer(true).schedule(new GestureRedrawTask(this), 500);
			break;
		}
		invalidate();
		// Returning true keeps the move and up events coming after the down.
		return true;
	}
}
