package com.brinetor.wevip.main.view;

/**
 * Forwards each index received through a(int) to the popup's pointsView.
 */
final class PagerIndexListener implements android.support.v4.view.bb {
    final ConsumeCommentPopup letterView;

    PagerIndexListener(ConsumeCommentPopup consumecommentpopup) {
        letterView = consumecommentpopup;
    }

    @Override
    public final void a(int i) {
        letterView.pointsView.setIndex(i);
    }
}
