/*
 * Puts a bitmap that finished loading into a news cell and resizes the picture view using the same
 * sizing rule as MicroNewsAdapter.getView. The callback keeps the view holder it was created for.
 * It reads the screen size that the adapter stored on MicroNewsActivity before any load began.
 * Rows are recycled, so the loaded URL is checked against the view's tag before anything is
 * changed.
 */
package com.brinetor.wevip.micronews;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.brinetor.wevip.data.BitmapLoadCallback;
import com.brinetor.wevip.data.HomeHelpCardManager;

/**
 * The Class CellImageCallback.
 */
final class CellImageCallback implements BitmapLoadCallback {

    /**
     * The adapter.
     */
    final MicroNewsAdapter adapter;

    /**
     * The holder.
     */
    private final ViewHolder holder;

    /**
     * Instantiates a new cell image callback.
     * 
     * @param adapter the adapter
     * @param holder the holder
     */
    CellImageCallback(final MicroNewsAdapter adapter, final ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.brinetor.wevip.data.BitmapLoadCallback#onImageLoaded(android.graphics.
     * Bitmap, java.lang.String)
     */
    @Override()
    public final void onImageLoaded(final Bitmap imageBitmap, final String imageUrl) {
		// A tag other than this URL means the row now shows another item, so the result is
		// dropped; a null tag is still accepted.
		final Object tag = holder.image.getTag();
		if (tag != null && !tag.equals(imageUrl)) {
			return;
		}
		holder.image.setImageBitmap(imageBitmap);
		int imageWidth = adapter.activity.screenSize.x 
        		- HomeHelpCardManager.getInstance().scaleDp(32.0F);
        // The height keeps the bitmap's aspect ratio: a 400×300 bitmap at width 1000 gives 750,
        // and a null bitmap gets a third of the screen height.
        int imageHeight = imageBitmap != null ? 
        		(int)((double)imageBitmap.getHeight() / imageBitmap.getWidth() * imageWidth) : adapter.activity.screenSize.y / 3;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)holder.image.getLayoutParams();
		layoutParams.width = imageWidth;
		layoutParams.height = imageHeight;
		holder.image.setLayoutParams(layoutParams);
    }
}
