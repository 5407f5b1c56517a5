package com.brinetor.wevip.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.google.zxing.WriterException;
import com.brinetor.util.QrCodeUtil;

/**
 * Shows the code string of the message and draws it on the code button: a QR code in front mode,
 * a barcode in back mode, as personal/QrCodeHandler does.
 */
final class BackgroundImageHandler extends Handler {
	final CardFullScreenActivity activity;

	BackgroundImageHandler(CardFullScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String text = (String) msg.obj;
		activity.qrString.setText(text);
		try {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.qrImage.getLayoutParams();
			Bitmap bitmap;
			if (activity.displayMode == CardFullScreenActivity.MODE_FRONT) {
				bitmap = QrCodeUtil.encodeQrCode(text, activity.qrImageHeight);
				lp.width = activity.qrImageHeight;
			} else {
				// 64 dp on each side of a barcode two thirds as high as the QR code
				int margin = CardFullScreenActivity.dipToPx(activity, 64);
				bitmap = QrCodeUtil.encodeBarcode(text, activity.qrImageHeight * 2 / 3 + margin * 2, activity.qrImageHeight * 2 / 3);
				lp.width = activity.qrImageHeight * 2 / 3 + margin * 2;
			}
			lp.height = bitmap.getHeight();
			activity.qrImage.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
			activity.qrImage.setLayoutParams(lp);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}
