package com.brinetor.wevip.base;

/**
 * Keeps the owning activity and declares no methods of its own, so every callback does nothing.
 */
final class ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final BaseActivity activity;
	
	ImageLoadingListener(BaseActivity baseActivity){
		activity= baseActivity;
	}
}
