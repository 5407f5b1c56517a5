/*
 * A full-screen, focusable popup inflated from select_photo_popupwindow over a translucent
 * backdrop. It dismisses itself through PopupTouchListener when a touch is released above the
 * pop_layout panel.
 */
package com.brinetor.wevip.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.brinetor.wevip.R;

public final class SelectPhotoPopup extends PopupWindow {
	/**
	 * Package-private so PopupTouchListener can find pop_layout inside it.
	 */
	View contentView;

	public SelectPhotoPopup(Activity context) {
		super(context);

		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.select_photo_popupwindow, null);

		setContentView(contentView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.dialog_nodim);
		setBackgroundDrawable(new ColorDrawable(0x30000000));
		contentView.setOnTouchListener(new PopupTouchListener(this));
	}
}
