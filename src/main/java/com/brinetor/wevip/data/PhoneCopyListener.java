/*
 * Copy button handler: puts the phone number stored by the latest show call on the system
 * clipboard as text, then dismisses the menu.
 */
package com.brinetor.wevip.data;

import android.content.ClipboardManager;
import android.view.View;
import android.content.Context;

import com.brinetor.wevip.base.BaseActivity;

final class PhoneCopyListener implements View.OnClickListener {
    final PhoneMenuPopup menu;
    private final BaseActivity activity;

    PhoneCopyListener(PhoneMenuPopup menu, BaseActivity activity) {
        this.menu = menu;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.menu.phoneNumber);
        this.menu.dismiss();
    }
}
