// Stands in for Universal Image Loader's ImageLoaderConfiguration.Builder under the shrunk name com.b.a.b.i.
// The shrunk a() and c() take no arguments (their constants were folded in); the values here are
// those of UIL's own configuration example, whose calls come in this same order.
package com.b.a.b;

import android.content.Context;

import com.b.a.b.a.h;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class i {
	private final ImageLoaderConfiguration.Builder builder;

	public i(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	public final i a() {
		builder.threadPriority(Thread.NORM_PRIORITY - 2);
		return this;
	}

	public final i b() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	public final i a(FileNameGenerator generator) {
		builder.diskCacheFileNameGenerator(generator);
		return this;
	}

	public final i c() {
		builder.diskCacheSize(50 * 1024 * 1024);
		return this;
	}

	public final i a(h type) {
		builder.tasksProcessingOrder(type.real());
		return this;
	}

	public final i d() {
		builder.writeDebugLogs();
		return this;
	}

	public final g_2 e() {
		return new g_2(builder.build());
	}
}
