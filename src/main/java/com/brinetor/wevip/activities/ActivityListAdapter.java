/*
 * Binds ActivitiesInfo rows for ActivitiesActivity. Each row shows a name, a participant count, a
 * picture scaled to screen width, a countdown, and a button. Both the button label and its Boolean
 * tag depend on whether the current time, corrected by the server offset, falls between start and
 * end. A bitmap the loader already has is applied at once. Otherwise PictureCallback resizes the
 * row when the image arrives. ItemClickListener later reads the Boolean tag and passes it on as
 * isGoing.
 */
package com.brinetor.wevip.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.http.info.ActivitiesInfo;
import com.brinetor.util.PriceFormatter;
import com.brinetor.widget.commonUI.BaseListAdapter;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.BitmapLoadCallback;
import com.brinetor.wevip.data.HomeHelpCardManager;

import java.util.Date;
import java.util.List;

final class ActivityListAdapter extends BaseListAdapter {
	final ActivitiesActivity activity;
	private List<ActivitiesInfo> items;
	private Context context;

	public ActivityListAdapter(ActivitiesActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public final void setItems(List<ActivitiesInfo> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list gives 0 rows, so getView and getItem are never called on it.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 当前时间(加服务器时差)减去给定时间
	private static long millisSince(String time, long serverTimeDiff) {
		Date date = PriceFormatter.parseDate(time);
		return new Date().getTime() - date.getTime() + serverTimeDiff;
	}

	/**
	 * With a bitmap, the image height keeps the bitmap's aspect ratio across the screen width
	 * minus 24 dp. For example, a 600×300 bitmap with 1008 px of usable width gets a height of
	 * 504. Without a bitmap the height is fixed at 185 dp. The image must sit in a LinearLayout
	 * and the progress layout in a FrameLayout for these casts to work.
	 */
	static void fitPicture(Bitmap bitmap, ImageView imageView,
			ActivityProgressLayout layout) {
		LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView
				.getLayoutParams();
		int height;
		if (bitmap == null) {
			imageView.setImageBitmap(null);
			System.out.println("1111");
			imageParams.height = HomeHelpCardManager.getInstance().scaleDp(185);
			
			
			imageView.setLayoutParams(imageParams);
		} else {
			final float padding = HomeHelpCardManager.getInstance().scaleDp(24);
			float ratio = bitmap.getHeight() / (float) bitmap.getWidth();
			float width = HomeHelpCardManager.getInstance().getScreenSize().x - padding;
			height = (int) (width * ratio);
			imageParams.height = height;
			imageView.setLayoutParams(imageParams);

			imageView.setImageBitmap(bitmap);
		}
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout
				.getLayoutParams();
		// Top margin is the image height plus 15 dp minus 40 dp, which places the countdown 25 dp
		// above the picture's bottom edge.
		layoutParams.topMargin = imageParams.height
				+ HomeHelpCardManager.getInstance().scaleDp(15)
				- HomeHelpCardManager.getInstance().scaleDp(40);
		layout.setLayoutParams(layoutParams);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ActivitiesInfo info = items.get(position);
		final ActivityViewHolder holder;
		// A recycled view is reused only if it already carries a holder tag.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ActivityViewHolder(this.activity);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activities_cell_activity_n, null, false);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.name_tv);
			holder.actionButton = (Button) convertView.findViewById(R.id.btn_get);
			holder.picture = (ImageView) convertView.findViewById(R.id.pic);
			holder.peopleText = (TextView) convertView.findViewById(R.id.text_people_num);
			holder.progressLayout = (ActivityProgressLayout) convertView.findViewById(R.id.progress_layout);
			
			convertView.setTag(holder);
		} else {
			holder = (ActivityViewHolder) convertView.getTag();
		}

		if (info != null) {
			holder.info = info;
			holder.nameText.setText(info.getName());

			holder.peopleText.setText(info.getPeople_number() + "人参与");
			
			final Bitmap bitmap;
			String imageUrl = info.getActivity_path_url();
			if (imageUrl != null) {
				// The callback keeps the URL so that a late image can be matched to this request.
				BitmapLoadCallback callback = new PictureCallback(this, imageUrl, holder);
				bitmap = activity.bitmapLoader.load(
						info.getActivity_path_url(),
						callback);
			} else {
				bitmap = null;
			}
			fitPicture(bitmap, holder.picture, holder.progressLayout);
			// Stays true only if the activity has started and has not yet ended. Either failed
			// check hides the countdown and sets the label to "查看".
			boolean enabled = true;
			holder.progressLayout.setVisibility(View.VISIBLE);
			holder.actionButton.setText("领取");
			long millisSinceStart = millisSince(info.getStart_time(),
					info.getDiffTime());
			if (millisSinceStart < 0) {
				System.out.println("活动还未开始" + " at:  " + position);
				holder.progressLayout.setVisibility(View.INVISIBLE);;
				holder.actionButton.setText("查看");
				enabled = false;
			}

			long millisSinceEnd = millisSince(info.getEnd_time(),
					info.getDiffTime());
			if (millisSinceEnd > 0) {
				System.out.println("活动已经结束" + " at:  " + position);
				holder.progressLayout.setVisibility(View.INVISIBLE);;
				holder.actionButton.setText("查看");
				enabled = false;
			}
			
			// Only running activities get a first countdown here. ListRefreshTask keeps updating
			// it afterwards.
			if(enabled) {
				holder.progressLayout.bindCountdown(holder.info);
			}
			// ItemClickListener unboxes this Boolean, so the tag must be set before the listener
			// is attached.
			holder.actionButton.setTag(enabled);
			holder.actionButton.setOnClickListener(new ItemClickListener(this, info));
		}
		return convertView;
	}
}
