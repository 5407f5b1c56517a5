package com.brinetor.wevip.base;

/**
 * Keeps the owning activity and declares no methods of its own.
 */
final class ImageLoadingListener implements com.b.a.b.f.a_2 {

	final BaseActivity activity;
	
	ImageLoadingListener(BaseActivity baseActivity){
		activity= baseActivity;
	}
}
