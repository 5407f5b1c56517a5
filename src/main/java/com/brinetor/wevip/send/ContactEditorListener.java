package com.brinetor.wevip.send;

import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

final class ContactEditorListener implements TextView.OnEditorActionListener
{
    final SendContactLayout layout;
    
    ContactEditorListener(final SendContactLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        // 3 is the IME search action.
        if (n == 3) {
            System.out.println((Object)textView.getText());
            // The 10 ms delay lets the keyboard hide before the search controls change.
            new Handler().postDelayed((Runnable)new ContactHideRunnable(this), 10L);
            this.layout.hideKeyboard();
        }
        // Returning false keeps the default editor action handling.
        return false;
    }
}
