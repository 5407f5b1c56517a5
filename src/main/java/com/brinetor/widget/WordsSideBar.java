/*
 * Draws the letters as equal rows down the view and maps a touch's Y position to one of those
 * rows. Each touch event that lands on a row passes that letter to the MessageCallback and shows
 * it in the attached TextView. Lifting the finger, or touching outside the rows, hides the
 * TextView. The listener and the text view are both optional, and every access to them checks for
 * null.
 */
package com.brinetor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index down the side of a contact list: touching a letter sends it through the listener
 * and shows it in the text view.
 */
public class WordsSideBar extends View {
	/**
	 * Public, static and mutable, so a new array changes the rows of every instance; both drawing
	 * and touch handling size their rows from its length.
	 */
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private MessageCallback listener;
	private TextView textView;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordsSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextSize(24);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(MessageCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.length == 0) {
			return;
		}
		// Integer division: a height of 540 gives 540 / 27 = 20 px per row, and any remainder is
		// left empty below the last row.
		int rowHeight = getHeight() / letters.length;
		for (int i = 0; i < letters.length; i++) {
			// Centres each letter across the width, and puts its baseline on the row's bottom
			// edge, for example 20 * 3 = 60 for "C".
			canvas.drawText(letters[i], (getWidth() - paint.measureText(letters[i])) / 2, rowHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Float division over the full height, for example y = 100 of 540 gives 100 / 540 * 27 =
		// 5.0, which is "F". A zero height gives -1 instead of dividing by zero, and a Y slightly
		// above the top truncates toward zero, giving row 0.
		int index = letters.length == 0 || getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP || index < 0 || index >= letters.length) {
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			// The event is consumed even when it is ignored, so the view keeps receiving the rest
			// of the gesture.
			return true;
		}
		if (listener != null) {
			// Called on every DOWN and MOVE, so dragging within one row repeats the same letter.
			listener.onMessage(letters[index]);
		}
		if (textView != null) {
			textView.setText(letters[index]);
			textView.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
