// Stands in for Universal Image Loader's ImageLoadingListener under the shrunk name com.b.a.b.f.a_2:
// an implementer that declares no methods gets UIL's callbacks as no-ops.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface a_2 extends ImageLoadingListener {
	@Override
	default void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	default void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	default void onLoadingCancelled(String imageUri, View view) {
	}
}
