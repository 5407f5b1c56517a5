/*
 * Cancel button handler that only dismisses the phone menu and takes no other action.
 */
package com.brinetor.wevip.data;

import android.view.View;

final class PhoneCancelListener implements View.OnClickListener {
    final PhoneMenuPopup menu;

    PhoneCancelListener(PhoneMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        this.menu.dismiss();
    }
}
