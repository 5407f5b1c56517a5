/*
 * Builds and draws the list of purchased items for PurchasedItemActivity. setItems flattens the
 * item list into rows: one header (type 0), one row per item (type 3, with itemIndex into the
 * stored list) and one footer (type 1). getView then inflates or reuses a layout for each type and
 * fills it from the stored items. setItems must run before any row is drawn, because getView reads
 * items.
 */
package com.brinetor.wevip.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.http.info.PurchasedItemInfo;
import com.brinetor.widget.commonUI.ObservableArrayAdapter;
import com.brinetor.wevip.R;

import java.util.List;

final class PurchasedItemAdapter extends ObservableArrayAdapter<PurchasedItemRow> {
	final PurchasedItemActivity activity;
	private Context context;
	private List<PurchasedItemInfo> items;
	
	public PurchasedItemAdapter(PurchasedItemActivity activity, Context context) {
		super(context);
		this.activity = activity;
		this.context = context;
	}
	
	public void setItems(List<PurchasedItemInfo> items) {
		// Clears through activity.adapter, so that field must point at this adapter; a null or
		// empty list leaves no rows and sets items to null.
		activity.adapter.clear();
		if ( items == null || items.size() == 0) {
			this.items = null;
			return;
		}
		
		this.items = items;
		{
			PurchasedItemRow row = new PurchasedItemRow(0);
			row.groupIndex = 0;
			add(row);
		}
		
		for(int i=0;i<items.size();i++) {
			PurchasedItemRow row = new PurchasedItemRow(3);
			row.groupIndex = 1;
			row.itemIndex = i;
			add(row);
		}
		
		{
			PurchasedItemRow row = new PurchasedItemRow(1);
			row.groupIndex = 2;
			add(row);
		}
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		return getItem(position).rowType;
	}


	@Override
	public int getViewTypeCount() {
		// setItems only produces types 0, 1 and 3, and all of them stay below this count.
		return 4;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PurchasedItemRow row = getItem(position);
		
		View view = convertView;
		if ( row.rowType == 0 ) {
			HeaderHolder holder = null;
			// Inflate when there is no view to reuse or the view has no holder tag; otherwise
			// reuse the cached child views.
			if ( view==null || view.getTag()==null ) {
				holder = new HeaderHolder();
				view = LinearLayout.inflate(context, R.layout.purchased_item_header, null);
				holder.titleView = (TextView) view.findViewById(R.id.purchased_item_title);
				
				view.setTag(holder);
			}
			else {
				holder = (HeaderHolder) view.getTag();
			}
			
			String format = activity.getString(R.string.purchased_item_count);
			// Shows the number of items, e.g. three items fill the format's placeholder with "3".
			holder.titleView.setText(String.format(format, String.valueOf(items.size())));
		}
		else if( row.rowType == 3) {
			ItemCellHolder holder = null;
			if ( view==null || view.getTag()==null ) {
				holder = new ItemCellHolder();
				view = LinearLayout.inflate(context, R.layout.purchased_item_cell, null);
				
				holder.titleView = (TextView) view.findViewById(R.id.item_title);
				holder.timesView = (TextView) view.findViewById(R.id.item_times);
				
				view.setTag(holder);
			}
			else {
				holder = (ItemCellHolder) view.getTag();
			}
			
			final PurchasedItemInfo item = items.get(row.itemIndex);
			// Items with zero times left are greyed out; the else branch restores the normal
			// colours because a recycled view keeps its old ones.
			if (item.getLeftTimes() == 0) {
				holder.titleView.setTextColor(activity.getResources().getColor(R.color.item_null));
				
				holder.timesView.setTextColor(activity.getResources().getColor(R.color.null_gray));
			}
			else {
				holder.titleView.setTextColor(activity.getResources().getColor(R.color.black));
				holder.timesView.setTextColor(activity.getResources().getColor(R.color.item_exist));
			}
			
			holder.titleView.setText(item.getItemName());
			holder.timesView.setText(String.valueOf(item.getLeftTimes()));
		
		}
		else if (row.rowType == 1) {
			FooterHolder holder = null;
			if ( view==null || view.getTag()==null ) {
				holder = new FooterHolder();
				view = LinearLayout.inflate(context, R.layout.purchased_item_footer, null);
				view.setTag(holder);
			}
			else {
				holder = (FooterHolder) view.getTag();
			}
		}
		
		return view;
	}
}
