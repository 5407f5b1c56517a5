package com.brinetor.wevip.data;

import android.view.MotionEvent;
import android.view.View;

import com.brinetor.wevip.R;

final class PhoneMenuTouchListener implements View.OnTouchListener {
    final PhoneMenuPopup menu;

    PhoneMenuTouchListener(PhoneMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int top = this.menu.menuView.findViewById(R.id.menus).getTop();
        int y = (int) event.getY();
        // A release above the top of the menus view dismisses, and every
        // touch is consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
            this.menu.dismiss();
        }
        return true;
    }
}
