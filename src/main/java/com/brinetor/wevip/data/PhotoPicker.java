/*
 * Runs a photo capture or pick flow through startActivityForResult and finishes with a square
 * crop. startCamera (request 1) has the camera write temp.jpg on external storage, and pickImage
 * (request 2) opens the gallery. onActivityResult sends either source to cropImage (request 3),
 * and the bitmap the crop returns is written back over temp.jpg before the listener gets the path
 * and the bitmap. A cancel or missing data reports null for both. State is static, so the most
 * recently constructed instance sets the context and listener for every call.
 */
package com.brinetor.wevip.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PhotoPicker {
	/**
	 * Cast to Activity when launching, so it must be an Activity whose onActivityResult forwards
	 * results here, or the flow never advances.
	 */
	private static Context context = null;
	private static PhotoResultListener listener = null;

	public PhotoPicker(Context context, PhotoResultListener listener) {
		PhotoPicker.context = context;
		PhotoPicker.listener = listener;
	}

	public static void startCamera() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
		((Activity) context).startActivityForResult(intent, 1);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored, so a host activity can forward every result here.
		if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
			if (resultCode != Activity.RESULT_OK) {
				Log.d("mark", "Photo resultCode != -1");
				listener.onPhotoResult(null, null);
				return;
			}
			Uri uri = null;
			if (requestCode == 1) {
				Log.d("mark", "takePhoto.PhotoCamera resultCode == OK");
				// With EXTRA_OUTPUT set, the camera writes to this file, so the result intent's
				// data is not used.
				uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/temp.jpg"));
				cropImage(uri);
			} else if (requestCode == 2) {
				if (data != null) {
					Log.d("mark", "takePhoto.PhotoChoose resultCode == OK");
					uri = data.getData();
					cropImage(uri);
				} else {
					listener.onPhotoResult(null, null);
					Log.d("mark", "takePhoto.PhotoChoose data == null");
				}

			} else if (requestCode == 3) {
				Log.d("mark", "takePhoto.PhotoResult");
				Bitmap thumbnail = null;
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// return-data set to true in cropImage is what puts the cropped bitmap
						// into this extra.
						thumbnail = extras.getParcelable("data");
						ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
						thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
						byte[] byteArray = byteStream.toByteArray();
						FileOutputStream fos = null;
						try {
							// Overwrites temp.jpg, so the path given to the listener names the
							// cropped JPEG for camera and gallery sources alike.
							File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
							fos = new FileOutputStream(file);
							fos.write(byteArray);
							fos.flush();
							fos.close();
							Log.d("mark", "takePhoto.PhotoResult");
							String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.jpg";

							listener.onPhotoResult(filepath, thumbnail);
						} catch (FileNotFoundException e) {
							listener.onPhotoResult(null, null);
							e.printStackTrace();
						} catch (IOException e) {
							listener.onPhotoResult(null, null);
							e.printStackTrace();
						} finally {
							if (fos != null) {
								try {
									fos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}

					} else
						listener.onPhotoResult(null, null);
				} else {
					listener.onPhotoResult(null, null);
				}
			}
		}
	}

	// cropImage
	private static void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// aspectX and aspectY of 1 fix a square crop box, and the output is scaled to 320 by 320
		// pixels.
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		((Activity) context).startActivityForResult(intent, 3);
	}

	// pickImage
	public static void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		((Activity) context).startActivityForResult(intent, 2);
	}
}
