/*
 * Handles answers to GeoCodeHandler's lookups. A successful answer sets the store's latitude and
 * longitude and saves the owner's whole store list again. Every answer, failed or not, lowers the
 * owner's pending count by one, and the answer that brings it to zero or below triggers the
 * geocode broadcast.
 */
package com.brinetor.http.card;

import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.brinetor.http.info.CompanyStoreInfo;
import com.brinetor.wevip.data.DataCache;

/**
 * Receives one store's forward-geocode result. It stores the coordinates, counts down the
 * lookups still pending on the owning request, and destroys the store's geocoder.
 */
final class GeoCodeResultListener implements OnGetGeoCoderResultListener {

    final GeoCodeHandler handler;
	private final CompanyStoreInfo storeInfo;
	private final GeoCoder geoCoder;
	
	GeoCodeResultListener(GeoCodeHandler handler, CompanyStoreInfo storeInfo, GeoCoder geoCoder)
	{
		this.handler = handler;
		this.storeInfo = storeInfo;
		this.geoCoder = geoCoder;
	}
	
	@Override
	public final void onGetGeoCodeResult(GeoCodeResult result) {  
		// A null or failed result leaves the coordinates as they were, which is 0,0 for stores
		// without an address, but it still counts down.
		if (result != null && result.error == ERRORNO.NO_ERROR)
		{  
			storeInfo.setStoreLatitude(result.getLocation().latitude);
			storeInfo.setStoreLongitude(result.getLocation().longitude);
			// The whole list is saved after each hit, so the cache gains coordinates one store at
			// a time.
			DataCache.saveCompanyStores(handler.owner.storeList);
		}
		handler.owner.pendingGeocodes--;
		// With 3 stores, the third answer takes the count from 1 to 0 and broadcasts; any extra
		// answer after that drops it below zero and broadcasts again.
		if(handler.owner.pendingGeocodes <= 0)
			handler.owner.broadcast("com.brinetor.wevip.kCBGeoCodeSearchResultResponse");		
		// Each GeoCoder is used once and destroyed here after its single answer.
		geoCoder.destroy();
    }

	@Override
	public final void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
	{
	}
}
