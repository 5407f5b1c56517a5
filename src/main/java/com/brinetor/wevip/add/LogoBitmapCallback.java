/*
 * Puts a loaded logo to the left of the company name, scaled so its longer side is 48 dp with the
 * aspect ratio kept; a null bitmap leaves the text unchanged.
 */
package com.brinetor.wevip.add;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.brinetor.wevip.data.BitmapLoadCallback;

final class LogoBitmapCallback implements BitmapLoadCallback
{
	final AddCardActivity activity;
	private final TextView companyName;
	
	LogoBitmapCallback(final AddCardActivity activity, final TextView companyName) 
	{
		this.activity = activity;
		this.companyName = companyName;
	}
	
	@Override
	public final void onImageLoaded(final Bitmap image, final String fileId) 
	{
		BitmapDrawable imageDrawable = null;
		int w = 0, h = 0;
		if (image != null) 
		{
			imageDrawable = new BitmapDrawable(image);
			// If 48 dp is 144 px, a 200×100 image gives w 144 and h 144*100/200 = 72, truncated by
			// integer division; a square image takes the else branch and both sides are 144.
			if (imageDrawable.getIntrinsicWidth() > imageDrawable.getIntrinsicHeight()) 
			{
				w = this.activity.dpToPx(48);
				h = w * imageDrawable.getIntrinsicHeight() / imageDrawable.getIntrinsicWidth();
			} 
			else 
			{
				h = this.activity.dpToPx(48);
				w = h * imageDrawable.getIntrinsicWidth() / imageDrawable.getIntrinsicHeight();
			}
			imageDrawable.setBounds(0, 0, w, h);
			this.companyName.setCompoundDrawables(imageDrawable, null, null, null);
		}
	}
}
