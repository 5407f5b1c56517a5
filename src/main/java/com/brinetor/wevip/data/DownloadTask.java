/*
 * Executor job for one ImageLoader miss. It downloads the bitmap and hands it to the result
 * handler first, so the caller hears back without waiting on disk. It then writes the bitmap to
 * the file store and the memory cache, both of which ignore a null bitmap.
 */
package com.brinetor.wevip.data;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

final class DownloadTask implements Runnable {
	final ImageLoader owner;
	private final Handler handler;
	private final String url;
	private final String key;

	DownloadTask(final ImageLoader imageLoader, String url, Handler handler, String key) {
		owner = imageLoader;
		this.url = url;
		this.handler = handler;
		this.key = key;
	}

	@Override
	public final void run() {
		Bitmap bitmap = null;

		try {
			bitmap = ImageLoader.download(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Message message = handler.obtainMessage();
		message.obj = bitmap;
		handler.sendMessage(message);
		try {
			owner.fileStore.saveBitmap(key, bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}

		owner.putToMemory(key, bitmap);
	}
}
