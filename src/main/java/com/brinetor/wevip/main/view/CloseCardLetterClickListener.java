/*
 * Click handler tied to a CBCloseCardLetterView. On a click it only prints a fixed string to
 * standard output.
 */
package com.brinetor.wevip.main.view;

import android.view.View;

final class CloseCardLetterClickListener implements View.OnClickListener {

    final CBCloseCardLetterView letterView;

    CloseCardLetterClickListener(CBCloseCardLetterView view) {
        this.letterView = view;
    }

    @Override
    public final void onClick(View view) {
        System.out.println("aaaaaa");
    }
}
