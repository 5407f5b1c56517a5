/*
 * Loads bitmaps by URL through three tiers: an LRU memory cache, the BitmapFileStore folder, and a
 * network download run on a two-thread pool. load answers at once from the first two tiers without
 * calling the callback. Otherwise it returns null and queues a DownloadTask, whose result reaches
 * the callback through LoadResultHandler. retryCounts caps downloads for a failing URL. init must
 * run before getInstance returns anything but null.
 */
package com.brinetor.wevip.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片下载和缓存工具，失败多次后不再加载
 */
public final class ImageLoader {
	private ExecutorService executor;
	/**
	 * Remaining retries per URL, stored as decimal strings and keyed by the raw URL, while both
	 * caches use the stripped key.
	 */
	HashMap<String, String> retryCounts;
	private LruCache<String, Bitmap> memoryCache;
	private static volatile ImageLoader instance;
	BitmapFileStore fileStore;
	private HashMap<WeakReference<ImageView>, String> viewUrls;

	private ImageLoader(Context context) {
		this.executor = null;

		int maxMem = (int) Runtime.getRuntime().maxMemory();
		// maxMemory is in bytes and sizeOf counts bytes, so a 64 MB heap gives a 16 MB cache.
		memoryCache = new BitmapLruCache(this, maxMem / 4);

		retryCounts = new HashMap<String, String>();
		viewUrls = new HashMap<WeakReference<ImageView>, String>();
		fileStore = new BitmapFileStore(context);
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	public static void init(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
	}

	private static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		for (int n; (n = in.read(b)) != -1;) {
			outputstream.write(b, 0, n);
		}
		outputstream.close();
		in.close();
		return outputstream.toByteArray();
	}

	private Bitmap getFromMemory(String key) {
		return memoryCache.get(key);
	}

	private ExecutorService getExecutor() {
		if (this.executor == null) {
			synchronized (ExecutorService.class) {
				if (null == this.executor)
					this.executor = Executors.newFixedThreadPool(2);
			}
		}
		return this.executor;
	}

	/**
	 * 下载图片
	 * 
	 * @return 下载得到的图片，失败时为null
	 */
	static Bitmap download(String urlStr) throws IOException {
		URL url = new URL(urlStr);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(10000);
		conn.setConnectTimeout(10000);
		conn.setRequestMethod("GET");

		InputStream inputStream = null;
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			inputStream = conn.getInputStream();
		} else {
			conn.disconnect();
		}

		Bitmap bmp = null;
		byte[] data;
		if (inputStream != null) {
			try {
				data = readStream(inputStream);
				if (data != null) {
					return BitmapFactory.decodeByteArray(data, 0, data.length);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			inputStream.close();
		}
		return bmp;
	}

	public final Bitmap load(String url, BitmapLoadCallback callback) {
		Bitmap bitmap = null;
		if (url == null)
			return bitmap;

		String key = url.replaceAll("[^\\w]", "");
		if (this.getFromMemory(key) != null) {
			bitmap = this.getFromMemory(key);
		} else {
			if ((this.fileStore.exists(key)) && (this.fileStore.getSize(key) != 0)) {
				bitmap = this.fileStore.loadBitmap(key);
				this.putToMemory(key, bitmap);
			}
		}

		// Retry trace for a URL that keeps failing: the first miss stores 3, and later misses
		// store 2, 1 and 0, each scheduling a download; the miss after 0 returns null without one,
		// so four downloads in all. Every miss counts, including misses while an earlier download
		// is still running.
		if (bitmap == null) {
			int retryLimit = 3;
			if (this.retryCounts.containsKey(url)) {
				retryLimit = Integer.parseInt(this.retryCounts.get(url));
				if (retryLimit == 0) {
					return bitmap;
				}
				retryLimit--;
			}

			this.retryCounts.put(url, String.valueOf(retryLimit));
			// The handler is built here with the default constructor, so load must be called on a
			// thread with a Looper, and the callback runs on that thread.
			getExecutor().execute(new DownloadTask(this, url, new LoadResultHandler(this, callback, url), key));
		}

		return bitmap;
	}

	public final void putToMemory(String key, Bitmap bitmap) {
		if ((this.getFromMemory(key) == null) && (bitmap != null))
			this.memoryCache.put(key, bitmap);
	}
}
