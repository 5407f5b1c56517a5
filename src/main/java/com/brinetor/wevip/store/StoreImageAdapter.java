/*
 * Supplies the store carousel pages. Each page inflates an image item and shows either a bitmap
 * returned at once by ImageLoader or the default drawable; ImageLoadCallback puts in bitmaps that
 * arrive later. setImages sets the URL list and sizes the indicator dots and the pager to it, and
 * the activity calls notifyDataSetChanged afterwards. Until setImages runs, getCount reports zero
 * pages.
 */
package com.brinetor.wevip.store;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinetor.wevip.R;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.widget.PointsView;
import com.brinetor.widget.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

final class StoreImageAdapter extends PagerAdapter{
	final StoreDetialActivity activity;

	public StoreImageAdapter(StoreDetialActivity activity, PointsView points,
			ScrollViewPager pager) {
		this.activity = activity;

		this.pointsView = points;
		this.viewPager = pager;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LinearLayout.inflate(activity,
				R.layout.view_page_image_item, null);

		ImageView image = (ImageView) view.findViewById(R.id.image);

		// An empty string, such as the placeholder added by setImages, shows the default image and
		// skips loading.
		if (images.get(position).length() == 0) {
			image.setImageResource(R.drawable.detail_default);
		} else {
			String url = images.get(position);
			Bitmap bitmap = null;
			if (url != null) {
				bitmap = ImageLoader.getInstance()
						.load(url, new ImageLoadCallback(this, image));
			}

			// With no bitmap returned right away the default drawable is shown, and
			// ImageLoadCallback may replace it later.
			if (bitmap == null) {
				image.setImageResource(R.drawable.detail_default);
			} else {
				image.setImageBitmap(bitmap);
			}
		}

		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	private List<String> images;// 保存显示的图片

	/**
	 * A null or empty list becomes a one-element list holding an empty string, so the pager always
	 * has one page and the dots and pager length are sized from the list's size.
	 */
	public void setImages(List<String> images) {
		if (images == null || images.size() == 0) {
			images = new ArrayList<String>();
			images.add("");
		}
		this.images = images;
		if (images != null) {
			pointsView.setCount(images.size());
			viewPager.setLength(images.size());
		}
	}

	private PointsView pointsView;
	private ScrollViewPager viewPager;
}
