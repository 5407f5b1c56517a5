package com.brinetor.wevip.data;

import android.view.MotionEvent;
import android.view.View;

import com.brinetor.wevip.R;

final class DeleteLayoutTouchListener implements View.OnTouchListener {
    final AlertDialogBuilder owner;

    DeleteLayoutTouchListener(AlertDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int top = this.owner.contentView.findViewById(R.id.delete_layout).getTop();
        int y = (int) event.getY();
        // A release above the top edge of the delete layout dismisses; a
        // release on or below it does not.
        if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
            this.owner.dismiss();
        }
        // Returning true consumes every touch on this view, including ones that do not dismiss.
        return true;
    }
}
