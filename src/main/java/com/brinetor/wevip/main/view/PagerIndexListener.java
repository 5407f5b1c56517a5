package com.brinetor.wevip.main.view;

/**
 * Forwards each selected page index to the popup's pointsView.
 */
final class PagerIndexListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final ConsumeCommentPopup letterView;

    PagerIndexListener(ConsumeCommentPopup consumecommentpopup) {
        letterView = consumecommentpopup;
    }

    @Override
    public final void onPageSelected(int i) {
        letterView.pointsView.setIndex(i);
    }
}
