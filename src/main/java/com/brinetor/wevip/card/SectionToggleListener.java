/*
 * Click handler for a product section's expand button. It flips that product's isExpand flag,
 * found at sectionIndex - 1 in the adapter's state, then rebuilds the rows so the sub-products
 * appear or disappear.
 */
package com.brinetor.wevip.card;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 菜品一级列表点击，切换展开状态
 */
final class SectionToggleListener implements OnClickListener {
	private final ListEntry item;
	private final CardViewHolder sectionHolder;
	final ConsumeDetailAdapter adapter;

	SectionToggleListener(ConsumeDetailAdapter adapter,
			CardViewHolder sectionHolder, ListEntry item) {
		this.adapter = adapter;
		this.sectionHolder = sectionHolder;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// This acts only while the expand icon is shown.
		if (sectionHolder.image.getVisibility() == View.VISIBLE) {
			Boolean isExpand = (Boolean) adapter.expandStates.get(
					item.sectionIndex - 1).get("isExpand");
			adapter.expandStates.get(item.sectionIndex - 1).put("isExpand",
					!isExpand);

			adapter.setExpandStates(adapter.expandStates);
		}
	}

}
