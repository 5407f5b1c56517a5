/*
 * Saves bitmaps as PNG and loads them from a WeVip folder, which lives on external storage while
 * it is mounted and in the app cache directory otherwise; the choice is made afresh on each call.
 * All methods are static, and constructing an instance only records the cache path that the
 * unmounted case depends on.
 */
package com.brinetor.wevip.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap存储
 */
public final class BitmapFileStore {
	private static String externalDir = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Stays null until the first instance is constructed, so the fallback folder is only correct
	 * after that.
	 */
	private static String cacheDir = null;

	public BitmapFileStore(Context context) {
		cacheDir = context.getCacheDir().getPath();
	}

	/**
	 * 读取图片
	 */
	public static Bitmap loadBitmap(String fileName) {
		// 根据路径得到BitMap
		String filename = getFolder() + File.separator + fileName;
		// Returns null when the file is missing or can't be decoded.
		return BitmapFactory.decodeFile(filename);
	}

	/**
	 * 返回可以操作的文件夹目录
	 */
	private static String getFolder() {
		// 检查sdcard是否可以写的判断
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return externalDir + "/WeVip";
		} else {
			return cacheDir + "/WeVip";
		}
	}

	/**
	 * 保存图片
	 * 
	 * @param filename
	 * @param bmp
	 * @throws IOException
	 */
	public static void saveBitmap(String filename, Bitmap bmp) throws IOException {
		if (bmp == null) {
			return;
		}

		String st = getFolder();
		File folder = new File(st);
		if (!folder.exists()) {
			// mkdir creates only the last path segment, so this relies on the parent directory
			// already existing.
			folder.mkdir();
		}

		// Written beside the file and renamed when complete, so loadBitmap never reads half a file.
		File file = new File(st + File.separator + filename + ".part");
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		try {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} finally {
			fos.close();
		}
		file.renameTo(new File(st + File.separator + filename));
	}

	public static boolean exists(String filename) {
		return new File(getFolder() + File.separator + filename).exists();
	}

	public static long getSize(String filename) {
		return new File(getFolder() + File.separator + filename).length();
	}
}
