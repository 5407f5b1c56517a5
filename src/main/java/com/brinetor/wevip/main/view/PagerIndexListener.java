package com.brinetor.wevip.main.view;

/**
 * Forwards each selected page index to the popup's pointsView.
 */
final class PagerIndexListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final ConsumeCommentPopup popup;

    PagerIndexListener(ConsumeCommentPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onPageSelected(int i) {
        popup.pointsView.setIndex(i);
    }
}
