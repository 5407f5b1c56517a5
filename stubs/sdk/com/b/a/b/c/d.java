// Stands in for Universal Image Loader's FadeInBitmapDisplayer under the shrunk name com.b.a.b.c.d.
// The shrunk code calls it with no arguments (its one duration was folded in); 300 ms is this adapter's choice.
package com.b.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public final class d extends FadeInBitmapDisplayer {
	public d() {
		super(300);
	}
}
