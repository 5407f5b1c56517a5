// Stands in for Universal Image Loader's RoundedBitmapDisplayer under the shrunk name com.b.a.b.c.b_2.
package com.b.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class b_2 extends RoundedBitmapDisplayer {
	public b_2(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
