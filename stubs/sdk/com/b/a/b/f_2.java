// Stands in for Universal Image Loader's ImageLoader under the shrunk name com.b.a.b.f_2: hands on to the real singleton.
package com.b.a.b;

import android.widget.ImageView;

import com.b.a.b.f.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class f_2 {
	private static final f_2 instance = new f_2();

	public static f_2 a() {
		return instance;
	}

	public final void a(g_2 configuration) {
		ImageLoader.getInstance().init(configuration.configuration);
	}

	public final void a(String uri, ImageView imageView, d_2 options, a_2 listener) {
		ImageLoader.getInstance().displayImage(uri, imageView, options.options, listener);
	}
}
