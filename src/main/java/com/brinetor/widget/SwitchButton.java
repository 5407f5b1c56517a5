package com.brinetor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * On/off switch from XML; a change of state slides the knob over in steps run by SwitchButtonTask.
 */
public class SwitchButton extends CompoundButton {
	boolean animating;
	private float position;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked) {
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		if (changed && !animating) {
			animating = true;
			MainThreadPoster.post(new SwitchButtonTask(this));
		}
	}

	/** One step of the knob's slide towards the checked state. */
	static void stepKnob(SwitchButton button) {
		float target = button.isChecked() ? 1f : 0f;
		button.position += Math.max(-0.25f, Math.min(0.25f, target - button.position));
		button.animating = button.position != target;
		button.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(isChecked() ? Color.rgb(76, 175, 80) : Color.LTGRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.WHITE);
		float knob = getWidth() / 2f;
		canvas.drawRect(position * knob, 0, position * knob + knob, getHeight(), paint);
	}
}
