/*
 * Handles a tap on a store row's star button, created by StoreListAdapter with that row's store
 * and list position. If the store is already its company's cached favourite, the tap is passed on
 * to the activity as an ordinary item click. Otherwise the store is saved as the favourite, the
 * list is redrawn and a broadcast announces it.
 */
package com.brinetor.wevip.card;

import android.content.Intent;
import android.view.View;

import com.brinetor.application.WVApplication;
import com.brinetor.http.info.CompanyStoreInfo;
import com.brinetor.wevip.data.DataCache;

final class FavouriteClickListener implements View.OnClickListener {
	
	final StoreListAdapter adapter;
	private final CompanyStoreInfo info;
	private final int position;
	
	FavouriteClickListener(final StoreListAdapter adapter, final CompanyStoreInfo info, final int position) {
		this.adapter = adapter;
		this.info = info;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		final CompanyStoreInfo storeFavourite = DataCache.getCompanyStoreFavourite(info.getCompanyID());
		// Stores are matched by store ID within the same company, and no favourite at all counts
		// as no match.
		if (storeFavourite != null && info.getStoreID().equals(storeFavourite.getStoreID())) {
			adapter.activity.onItemClick(adapter.activity.listView, v, position, adapter.getItemId(position));
		}
		else {
			DataCache.saveCompanyStoreFavourite(info.getCompanyID(), info);
			adapter.activity.adapter.notifyDataSetChanged();
			
			Intent intent = new Intent();
			intent.setAction("com.brinetor.wevip.kCBSelectedFavouriteStore");
			WVApplication.getInstance().sendBroadcast(intent);
		}
	}
}
