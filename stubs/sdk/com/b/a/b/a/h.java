// Stands in for Universal Image Loader's QueueProcessingType under the shrunk name com.b.a.b.a.h.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum h {
	LIFO;

	public final QueueProcessingType real() {
		return QueueProcessingType.valueOf(name());
	}
}
