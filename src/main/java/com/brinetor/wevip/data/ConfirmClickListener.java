/*
 * Handles the confirm button of AlertDialogBuilder: it runs the popup's confirm callback when one
 * is set, then dismisses the popup in either case.
 */
package com.brinetor.wevip.data;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final AlertDialogBuilder popup;

	ConfirmClickListener(final AlertDialogBuilder alertDialogBuilder) {
		popup = alertDialogBuilder;
	}

	@Override
	public final void onClick(View view) {
		if (this.popup.confirmCallback != null) {
			this.popup.confirmCallback.onAction();
		}
		this.popup.dismiss();
	}
}
