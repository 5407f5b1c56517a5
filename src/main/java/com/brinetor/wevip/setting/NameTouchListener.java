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
	public final boolean onTouch(View view, MotionEvent motionevent) {
        int i;
        i = activity.findViewById(R.id.setting_name).getBottom();
        int j;
        j = (int)motionevent.getY();
        // Only presses below setting_name's bottom move focus. Returning
        // true consumes every touch.
        if(motionevent.getAction() == MotionEvent.ACTION_DOWN && j > i)
            activity.setEditTextFocus(view);
        return true;
	}
}
