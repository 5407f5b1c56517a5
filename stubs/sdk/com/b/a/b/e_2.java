// Stands in for Universal Image Loader's DisplayImageOptions.Builder under the shrunk name com.b.a.b.e_2.
package com.b.a.b;

import android.graphics.Bitmap;

import com.b.a.b.a.e;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class e_2 {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	public final e_2 a() {
		builder.cacheInMemory(true);
		return this;
	}

	public final e_2 b() {
		builder.cacheOnDisk(true);
		return this;
	}

	public final e_2 a(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	public final e_2 a(e scaleType) {
		builder.imageScaleType(scaleType.real());
		return this;
	}

	public final e_2 a(BitmapDisplayer displayer) {
		builder.displayer(displayer);
		return this;
	}

	public final d_2 c() {
		return new d_2(builder.build());
	}
}
