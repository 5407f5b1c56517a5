/*
 * Shows a confirmation popup, inflated from delete_card_popupwindow, with a title, a confirm
 * button and a cancel button. The setters change the title text, the confirm label and its
 * callback, or the cancel label, and each returns the same instance so calls can be chained;
 * create and build just return it. show pins the window to the bottom of the given parent's
 * window. A confirm tap goes to ConfirmClickListener, which reads confirmCallback from this object
 * and then dismisses the popup.
 */
package com.brinetor.wevip.data;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinetor.wevip.R;

public final class AlertDialogBuilder extends PopupWindow {
	private TextView titleView;
	private Button cancelButton;
	/**
	 * Read by ConfirmClickListener on each tap; when null, the confirm button only dismisses the
	 * popup.
	 */
	ActionCallback confirmCallback;
	ActionCallback cancelCallback;
	private Button confirmButton;
	private Context context;
	View contentView;

	public AlertDialogBuilder(Context context) {
		super(context);
		this.context = context;

		contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.delete_card_popupwindow, null);
		titleView = (TextView) contentView.findViewById(R.id.popup_title);
		confirmButton = (Button) contentView.findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		setContentView(contentView);
		// The popup is full width but only as tall as its layout needs, so with Gravity.BOTTOM in
		// show the panel sits along the bottom edge.
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x80000000));
		setAnimationStyle(R.style.dialog_nodim);
		setOutsideTouchable(true);
		contentView.setOnTouchListener(new DeleteLayoutTouchListener(this));
	}

	public final AlertDialogBuilder setCancelText() {
		String cancelText = context.getResources().getString(R.string.Cancel);
		this.cancelCallback = null;
		this.cancelButton.setText(cancelText);
		return this;
	}

	public final AlertDialogBuilder setTitle(int resId) {
		this.titleView.setText(context.getResources().getString(resId));
		return this;
	}

	public final AlertDialogBuilder setConfirmButton(int resId, ActionCallback callback) {
		String confirm = context.getResources().getString(resId);
		this.confirmCallback = callback;
		confirmButton.setText(confirm);
		return this;
	}

	/**
	 * Writes into the same text view as setTitle, so whichever of the two is called last wins.
	 */
	public final AlertDialogBuilder setMessage(int resId) {
		return setTitle(resId);
	}

	public final AlertDialogBuilder setPositiveButton(int resId, ActionCallback callback) {
		return setConfirmButton(resId, callback);
	}

	public final AlertDialogBuilder create() {
		return this;
	}

	public final AlertDialogBuilder build() {
		return this;
	}

	public final void show(View parentView) {
		this.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
	}
}
