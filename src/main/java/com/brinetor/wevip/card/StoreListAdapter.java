/*
 * Draws the store list of SelectCommonStoreActivity with one expandable store. setStores flattens
 * the stores into rows: a header (type 0, rowNumber 0), one section row per store (type 2,
 * rowNumber 1 to n), two detail rows (type 3) under the store whose number equals
 * activity.selectedPosition, and a footer (type 1). getView maps rowNumber back to
 * stores.get(rowNumber - 1), picks backgrounds by position and formats the distance. In select
 * mode it also shows a star button wired to FavouriteClickListener. setStores must run first,
 * because getView reads stores.
 */
package com.brinetor.wevip.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.http.info.CompanyStoreInfo;
import com.brinetor.widget.commonUI.ObservableArrayAdapter;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;

import java.util.List;

final class StoreListAdapter extends ObservableArrayAdapter<StoreListRow> {
	final SelectCommonStoreActivity activity;
	private Context context;
	private List<CompanyStoreInfo> stores;
	
	public List<CompanyStoreInfo> getStores()  {
		return stores;
	}
	
	public StoreListAdapter(SelectCommonStoreActivity activity, Context context) {
		super(context);
		this.activity = activity;
		this.context = context;
	}
	
	public void setStores(List<CompanyStoreInfo> stores) {
		// Clears through activity.adapter, which must be this adapter; null or empty input leaves
		// no rows and sets stores to null.
		activity.adapter.clear();
		if ( stores==null || stores.size()==0 ) {
			this.stores = null;
			return;
		}
		
		this.stores = stores;
		
		int row = 0;
		
		StoreListRow item = null;
		
		item = new StoreListRow(0);
		item.rowNumber = row++;
		add(item);
		
		// row advances with i, so store i gets rowNumber i+1; e.g. 3 stores with selectedPosition
		// 2 give header 0, store 1, store 2, address 2, phone 2, store 3, footer 4.
		for(int i=0;i<stores.size();i++,row++){
			StoreListRow model = new StoreListRow(2);
			model.rowNumber = row;
			model.subIndex = 0;
			add(model);
			
			if (i + 1 == activity.selectedPosition) {
				final int value_count = 2;
				for(int k=0;k<value_count;k++) {
					model = new StoreListRow(3);
					model.rowNumber = row;
					model.subIndex = k;
					add(model);
				}
			}
		}
		
		item = new StoreListRow(1);
		item.rowNumber = row;
		add(item);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		return getItem(position).viewType;
	}
	
	@Override
	public int getViewTypeCount() {
		// All four types, 0 through 3, are produced, so the count is exactly 4.
		return 4;
	}

	@SuppressLint({ "NewApi", "DefaultLocale" })
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final StoreListRow item = getItem(position);
		
		View view = convertView;
		if ( item.viewType == 0 ) {
			StoreHeaderHolder holder = null;
			if ( view==null || view.getTag()==null ) {
				holder = new StoreHeaderHolder();
				view = LinearLayout.inflate(context, R.layout.store_header_view, null);
				holder.totalView = (TextView) view.findViewById(R.id.total_label);
				view.setTag(holder);
			}
			else {
				holder = (StoreHeaderHolder) view.getTag();
			}
			
			holder.totalView.setText( String.format(activity.getResources().getString(R.string.total_store_count), stores.size()));
		}
		else if ( item.viewType == 1 ) {
			StoreFooterHolder holder = null;
			if ( view==null || view.getTag()==null ) {
				holder = new StoreFooterHolder();
				view = LinearLayout.inflate(context, R.layout.footer_view, null);
				view.setTag(holder);
			}
			else {
				holder = (StoreFooterHolder) view.getTag();
			}
		}
		else if ( item.viewType == 2 ) {
			StoreSectionHolder holder = null;
			if ( view==null || view.getTag()==null ) {
				holder = new StoreSectionHolder();
				
				view = LinearLayout.inflate(context, R.layout.store_section, null);
				holder.nameView = (TextView) view.findViewById(R.id.store_name);
				holder.areaView = (TextView) view.findViewById(R.id.store_area);
				holder.starButton = (ImageButton) view.findViewById(R.id.star_button);
				holder.distanceView = (TextView) view.findViewById(R.id.distance_label);
				
				view.setTag(holder);
			}
			else {
				holder = (StoreSectionHolder) view.getTag();
			}
			
			// rowNumber is 1-based because the header takes 0, hence the minus one.
			final CompanyStoreInfo store = stores.get(item.rowNumber - 1);
			
			// The expanded store gets the expand background, the last store (rowNumber equal to
			// the count) gets the bottom one, and the rest get the middle one; the expand check
			// comes first, so an expanded last store keeps the expand style.
			if (item.rowNumber == activity.selectedPosition) {
				// setBackground exists only from API 16; older devices fall back to the deprecated
				// setBackgroundDrawable.
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
					view.setBackground(context.getResources().getDrawable(R.drawable.store_cell_expand));
				}
				else {
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.store_cell_expand));
				}
			}
			else if (item.rowNumber == stores.size()){
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
					view.setBackground(context.getResources().getDrawable(R.drawable.cell_bottom_n));
				}
				else {
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cell_bottom_n));
				}
			}
			else {
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
					view.setBackground(context.getResources().getDrawable(R.drawable.cell_middle_n));
				}
				else {
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cell_middle_n));
				}
			}
			
			holder.nameView.setText(store.getStoreName());
			// Province, city and district are joined with no separator, and null parts become
			// empty.
			holder.areaView.setText( String.format("%1$s%2$s%3$s", 
					store.getProvince()!=null?store.getProvince():"", 
					store.getCity()!=null?store.getCity():"", 
					store.getDistrict()!=null?store.getDistrict():""));
			
			String distance = "";
			// The distance is in metres. 0 shows nothing and Double.MAX_VALUE shows the unknown
			// text. Below 1000 it shows whole metres (850 gives "850 m"), below 100000 it shows km
			// to one decimal (12345 gives "12.3 km"), and anything larger shows whole km. The
			// decimal mark follows the default locale.
			double d = store.getStoreDistance();
			if ( d==0 ) {
				distance = "";
			}
			else if( d==Double.MAX_VALUE ) {
				distance = activity.getResources().getString(R.string.store_distance_unknown);
			}
			else if( d<1000 ){
				distance = String.format("%.0f m", d);
			}
			else if( d>=1000 && d<100000 ){
				distance = String.format("%.1f km", d/1000.0);
			}
			else {
				distance = String.format("%.0f km", d/1000.0);
			}
			
			holder.distanceView.setText(distance);
			
			final CompanyStoreInfo storeFavourite = DataCache.getCompanyStoreFavourite(store.getCompanyID());
			
			// Select mode shows the star and lifts the distance label by 7 scaled dp; the else
			// branch resets the margin to 0 because row views are recycled.
			if ( activity.isSelectMode == true) {
				holder.starButton.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.distanceView.getLayoutParams();
				lp.topMargin = HomeHelpCardManager.getInstance().scaleDp(-7.0F);
				holder.distanceView.setLayoutParams(lp);
				
				// A filled star marks the company's cached favourite, matched by store ID.
				if (storeFavourite != null && store.getStoreID().equals(storeFavourite.getStoreID())) {
					holder.starButton.setImageDrawable(context.getResources().getDrawable(R.drawable.star_button_favourite));
				}
				else {
					holder.starButton.setImageDrawable(context.getResources().getDrawable(R.drawable.star_button));
				}
				
				// A new listener on each bind captures this row's store and position, so a
				// recycled button never acts on an earlier row.
				holder.starButton.setOnClickListener(new FavouriteClickListener(this, store, position));
			}
			else {
				holder.starButton.setVisibility(View.GONE);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.distanceView.getLayoutParams();
				lp.topMargin = HomeHelpCardManager.getInstance().scaleDp(0.0F);
				holder.distanceView.setLayoutParams(lp);
			}			}
		else if ( item.viewType == 3 ) {
			StoreValueHolder holder = null;
			if ( view==null || view.getTag()==null ) {
				holder = new StoreValueHolder();
				view = LinearLayout.inflate(context, R.layout.store_cell, null);
				holder.valueView = (TextView) view.findViewById(R.id.value_label);
				view.setTag(holder);
			}
			else {
				holder = (StoreValueHolder) view.getTag();
			}
			
			// Detail rows carry their store's rowNumber, so the same minus-one lookup finds the
			// expanded store.
			final CompanyStoreInfo store = stores.get(item.rowNumber-1);
			if ( item.subIndex==0 ) {//地址
				holder.valueView.setText(store.getStoreAddress());
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
					view.setBackground(context.getResources().getDrawable(R.drawable.store_cell_address));
				}
				else {
					view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.store_cell_address));
				}
				
				// setCompoundDrawables uses the drawable's bounds as given, so the icon is first
				// sized to its minimum width and height.
				Drawable drawable= context.getResources().getDrawable(R.drawable.store_address);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());	
				holder.valueView.setCompoundDrawables(drawable, null, null, null);

			}
			else if( item.subIndex==1 ){//电话
				// When the expanded store is the last one, its phone row closes the list with the
				// bottom background.
				if (item.rowNumber - 1 == stores.size() - 1) {//最后一个
					if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
						view.setBackground(context.getResources().getDrawable(R.drawable.blue_cell_bottom));
					}
					else {
						view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_cell_bottom));
					}
				}
				else{
					if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
						view.setBackground(context.getResources().getDrawable(R.drawable.blue_cell_middle));
					}
					else {
						view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.blue_cell_middle));
					}
				}
				
				Drawable drawable= context.getResources().getDrawable(R.drawable.store_phonenumber);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());	
				holder.valueView.setCompoundDrawables(drawable, null, null, null);
				holder.valueView.setText( store.getStorePhoneNumber());
			}
		}
		
		return view;
	}
}
