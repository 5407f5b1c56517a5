package com.brinetor.wevip.send;

final class ClearSearchRunnable implements Runnable
{
    final SearchEditorListener listener;
    
    ClearSearchRunnable(final SearchEditorListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        this.listener.activity.searchEdit.setCursorVisible(false);
        // 8 is View.GONE.
        this.listener.activity.cancelSearchButton.setVisibility(8);
    }
}
