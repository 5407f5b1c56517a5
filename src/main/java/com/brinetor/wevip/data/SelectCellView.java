/*
 * One selectable row for a popup list: a title label with a mark image that can be shown or
 * hidden. The constructor inflates the row layout into this view and keeps the label and image for
 * the setters.
 */
package com.brinetor.wevip.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetor.wevip.R;

/**
 * 弹窗选择列表中 具体的某个可选项.
 */
public final class SelectCellView extends FrameLayout {

	private TextView titleLabel = null;
	private ImageView selectImage = null;

	public SelectCellView(Context context) {
		super(context, null);

		// Inflating with this as the root attaches the layout to this FrameLayout, so the lookups
		// below search this view.
		View view = LayoutInflater.from(context).inflate(
				R.layout.bs_select_cell, this);
		titleLabel = (TextView) view.findViewById(R.id.title_label);
		selectImage = (ImageView) view.findViewById(R.id.select_image_view);
	}

	public void setHeight(int height) {
		LayoutParams param = (LayoutParams) titleLabel.getLayoutParams();
		param.height = height;
		titleLabel.setLayoutParams(param);
	}

	public void setTitleText(String title) {
		titleLabel.setText(title);
	}

	public void setSelectImageViewShow(boolean isShow) {
		if (isShow) {
			selectImage.setVisibility(View.VISIBLE);
		} else {
			// GONE also frees the image's space in the layout.
			selectImage.setVisibility(View.GONE);
		}
	}

}
