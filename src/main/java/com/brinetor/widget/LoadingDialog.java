/*
 * ProgressDialog that swaps in a custom layout holding an image view. A pre-draw listener created
 * in the constructor is meant to start the AnimationDrawable when the dialog draws.
 */
package com.brinetor.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.brinetor.wevip.R;

public final class LoadingDialog extends ProgressDialog {

	private ImageView loadingImage;
	
	/**
	 * Package-private so LoadingPreDrawListener can call start on it.
	 */
	AnimationDrawable animation;
	
	private ViewTreeObserver.OnPreDrawListener preDrawListener;
	
	public LoadingDialog(Context context) {
		super(context);
		preDrawListener = new LoadingPreDrawListener(this);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replacing the content view after super.onCreate swaps ProgressDialog's default layout
		// for my_progress_dialog.
		setContentView(R.layout.my_progress_dialog);
		this.loadingImage = ((ImageView) findViewById(R.id.progress_loading));
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}


}
