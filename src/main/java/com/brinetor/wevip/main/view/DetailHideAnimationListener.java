/*
 * Finishes hiding the detail view once an animation ends: it runs the detail view's static
 * onHidden hook, then sets the view to GONE.
 */
package com.brinetor.wevip.main.view;

import android.view.animation.Animation;
import android.view.View;

final class DetailHideAnimationListener implements Animation.AnimationListener {
	final CBHomeDetailScrollView detailView;

	DetailHideAnimationListener(CBHomeDetailScrollView detailView) {
		this.detailView = detailView;
	}

	public void onAnimationEnd(Animation animation) {
		CBHomeDetailScrollView.onHidden(this.detailView);
		// GONE also frees its layout space.
		this.detailView.self.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
