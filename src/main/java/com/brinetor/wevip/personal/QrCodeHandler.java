/*
 * Receives code text from PersonalActivity, puts it in the code label and draws it on the QR
 * button. Depending on qrMode, the text is drawn as a square QR code or a wider barcode. Both
 * refreshCode and didQRCodeClick send it messages. It also stores the image in activity.qrBitmap
 * and resizes the button to match.
 */
package com.brinetor.wevip.personal;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.google.zxing.WriterException;
import com.brinetor.util.QrCodeUtil;

/**
 * The Class QrCodeHandler.
 */
final class QrCodeHandler extends Handler {

    /**
     * The activity.
     */
    final PersonalActivity activity;

    /**
     * Instantiates a new qr code handler.
     * 
     * @param activity the activity
     */
    QrCodeHandler(final PersonalActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Handle message.
     * 
     * @param msg the msg
     */
    @SuppressLint("NewApi")
	@Override()
    public final void handleMessage(final Message msg) {
    	// msg.what is not checked; obj must be a String.
    	String text = (String) msg.obj;
		activity.codeLabel.setText(text);
		try {
			// Below Honeycomb, only the label text changes.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.qrButton.getLayoutParams();
				if (activity.qrMode == PersonalActivity.MODE_PLAIN) {
					activity.qrBitmap = QrCodeUtil.encodeQrCode(text, activity.qrSize);
					layoutParams.width = activity.qrSize;
					layoutParams.height = activity.qrSize;
					layoutParams.topMargin = 0;
					
				} else if (activity.qrMode == PersonalActivity.MODE_WIDE) {
					// 64 dp is converted to pixels and rounded. With qrSize 300 and density 2, the
					// margin is 128, the barcode is 456×200 and the top margin is 50.
					int margin = (int)(64 * activity.getResources().getDisplayMetrics().density + 0.5f);
					activity.qrBitmap = QrCodeUtil.encodeBarcode(text, 
							activity.qrSize * 2 / 3 + margin * 2, activity.qrSize * 2 / 3);
					layoutParams.width = activity.qrSize * 2 / 3 + margin * 2;
					layoutParams.height = activity.qrSize * 2 / 3;
					layoutParams.topMargin = activity.qrSize / 6;
					layoutParams.topMargin = activity.qrSize / 6;
				}
				@SuppressWarnings("deprecation")
				BitmapDrawable bd = new BitmapDrawable(activity.qrBitmap);
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					activity.qrButton.setBackground(bd);
				}
				else {
					activity.qrButton.setBackgroundDrawable(bd);
				}
				activity.qrButton.setLayoutParams(layoutParams);
			}
		} catch (WriterException e) {
			// A caught WriterException is only logged; the label text set above stays.
			e.printStackTrace();
		}
    }
}
