/*
 * Tells the activity through searchEditCliced on each touch-down on the search field.
 */
package com.brinetor.wevip.send;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener
{
    final SendCardTabActivity_N activity;
    
    SearchTouchListener(final SendCardTabActivity_N activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Returning false lets the edit text still take focus.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.searchEditCliced(view);
        }
        return false;
    }
}
