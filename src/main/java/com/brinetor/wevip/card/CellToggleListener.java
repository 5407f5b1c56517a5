/*
 * Click handler for a sub-product row's expand button. It flips that row's isExpand flag inside
 * the adapter's nested state, then has the adapter rebuild its rows.
 */
package com.brinetor.wevip.card;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.List;
import java.util.Map;

/**
 * 菜品二级列表点击事件，切换展开状态
 */
final class CellToggleListener implements OnClickListener {
	private final ListEntry item;
	private final ActionViewHolder cellHolder;
	final ConsumeDetailAdapter adapter;

	CellToggleListener(ConsumeDetailAdapter adapter,
			ActionViewHolder cellHolder, ListEntry item) {
		this.adapter = adapter;
		this.cellHolder = cellHolder;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		// This only toggles while the fold/unfold icon is shown. getView shows that icon only when
		// the sub-product has children of its own.
		if (cellHolder.icon.getVisibility() == View.VISIBLE) {
			List<Map<String, Object>> subList = (List<Map<String, Object>>) adapter.expandStates
					.get(item.sectionIndex - 1).get("subList");

			Boolean isExpand = (Boolean) subList.get(item.itemIndex).get(
					"isExpand");
			subList.get(item.itemIndex).put("isExpand", !isExpand);

			adapter.setExpandStates(adapter.expandStates);
		}

	}

}
