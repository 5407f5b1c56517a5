// Stands in for Universal Image Loader's ImageScaleType under the shrunk name com.b.a.b.a.e.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public enum e {
	EXACTLY, EXACTLY_STRETCHED;

	public final ImageScaleType real() {
		return ImageScaleType.valueOf(name());
	}
}
