/*
 * Call button handler for PhoneMenuPopup: shows a toast when the stored number is empty, otherwise
 * opens the dialer with it, and dismisses the menu either way.
 */
package com.brinetor.wevip.data;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

final class PhoneCallListener implements View.OnClickListener {
    final PhoneMenuPopup menu;
    private final BaseActivity activity;

    PhoneCallListener(PhoneMenuPopup menu, BaseActivity activity) {
        this.menu = menu;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (TextUtils.isEmpty(this.menu.phoneNumber)) {
            this.activity.showToast(R.string.not_have_phone_number);
        } else {
            try {
                // ACTION_DIAL only fills in the number; any exception from starting it shows a
                // toast instead.
                this.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.menu.phoneNumber)));
            } catch (Exception e) {
                this.activity.showToast(R.string.not_support_call_phone);
            }
        }
        this.menu.dismiss();
    }
}
