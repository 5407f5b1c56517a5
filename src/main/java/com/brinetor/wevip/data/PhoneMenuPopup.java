/*
 * Bottom-anchored menu popup offering to copy or call a phone number, or to cancel. show stores
 * the number before displaying, and the button listeners read it at click time, so each show call
 * decides which number they act on.
 */
package com.brinetor.wevip.data;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.content.Context;

import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

public final class PhoneMenuPopup extends PopupWindow {
    String phoneNumber;
    private Button copyButton;
    private Button callButton;
    private Button cancelButton;
    View menuView;

    public PhoneMenuPopup(BaseActivity activity) {
        super(activity);
        this.menuView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popu_phone_menu, null);
        this.copyButton = (Button) this.menuView.findViewById(R.id.popu_copy);
        this.copyButton.setOnClickListener(new PhoneCopyListener(this, activity));
        this.callButton = (Button) this.menuView.findViewById(R.id.popu_call);
        this.callButton.setOnClickListener(new PhoneCallListener(this, activity));
        this.cancelButton = (Button) this.menuView.findViewById(R.id.popu_cancel);
        this.cancelButton.setOnClickListener(new PhoneCancelListener(this));
        setContentView(this.menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width, with WRAP_CONTENT height.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so key events stay with the window underneath.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        setAnimationStyle(R.style.dialog_nodim);
        setOutsideTouchable(true);
        // Touches on the menu root go to PhoneMenuTouchListener, which dismisses on a release
        // above the menus view and consumes every touch.
        this.menuView.setOnTouchListener(new PhoneMenuTouchListener(this));
    }

    public final void show(View parent, String number) {
        this.phoneNumber = number;
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
