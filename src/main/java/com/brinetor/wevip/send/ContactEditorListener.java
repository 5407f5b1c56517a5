/*
 * On the keyboard's search action, hides the keyboard and, 10 ms later, uses ContactHideRunnable
 * to return the contact search bar to its idle look.
 */
package com.brinetor.wevip.send;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ContactEditorListener implements TextView.OnEditorActionListener
{
    final SendContactLayout layout;
    
    ContactEditorListener(final SendContactLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            System.out.println(v.getText());
            new Handler().postDelayed(new ContactHideRunnable(this), 10L);
            this.layout.hideKeyboard();
        }
        // Returns false for every action, so the action is never reported as consumed.
        return false;
    }
}
