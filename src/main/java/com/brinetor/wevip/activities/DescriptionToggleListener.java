/*
 * Expands or collapses a card's product description when the card is tapped, and copies the
 * resulting state into the activity's descriptionExpanded flag.
 */
package com.brinetor.wevip.activities;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

final class DescriptionToggleListener implements View.OnClickListener{
	final ActivitiesDetailAdapter adapter;
	private final ViewHolder holder;
	private final ActivityListItem item;

	DescriptionToggleListener(ActivitiesDetailAdapter adapter,
			ViewHolder holder, ActivityListItem item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The arrow's selected state acts as this row's expanded flag, so a tap on one
		// card flips the state for that card only.
		if (!holder.upDownImage.isSelected()) {
			holder.upDownImage.setSelected(true);
			// An empty product description hides the text view, and the text is set to the empty
			// string so no earlier card's description stays behind.
			String description="";
			if (!TextUtils.isEmpty(item.detail.getProduct_description())) {
				holder.productDescription.setVisibility(View.VISIBLE);
				description=item.detail.getProduct_description();
			}else {
				holder.productDescription.setVisibility(View.GONE);
			}
			holder.productDescription.setText(Html.fromHtml(description));
			// This flag is one per activity, not per row, so it holds whatever the most recent tap
			// on any card set.
			adapter.activity.descriptionExpanded=true;
		}else {
			holder.upDownImage.setSelected(false);
			holder.productDescription.setVisibility(View.GONE);
			adapter.activity.descriptionExpanded=false;
		
		}
	}
	
}
