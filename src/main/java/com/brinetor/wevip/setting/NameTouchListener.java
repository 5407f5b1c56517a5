/*
 * Touch handler that moves edit focus through setEditTextFocus when a press lands below the bottom
 * edge of the setting_name view.
 */
package com.brinetor.wevip.setting;

import android.view.MotionEvent;
import android.view.View;

import com.brinetor.wevip.R;

final class NameTouchListener implements View.OnTouchListener {
	final SettingMainActivity activity;
	NameTouchListener(SettingMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
        // The bottom edge is read on every touch, so later layout changes are taken into account.
        int nameBottom = activity.findViewById(R.id.setting_name).getBottom();
        int touchY = (int)event.getY();
        // Only presses below setting_name's bottom move focus. Returning
        // true consumes every touch.
        if(event.getAction() == MotionEvent.ACTION_DOWN && touchY > nameBottom)
            activity.setEditTextFocus(view);
        return true;
	}
}
