/*
 * Runs one forward geocode per message on the handler's thread. Each message carries a
 * CompanyStoreInfo, a new GeoCoder is made for it, and a GeoCodeResultListener receives the answer
 * and updates the owning CompanyStoreListRequest.
 */
package com.brinetor.http.card;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.brinetor.http.info.CompanyStoreInfo;

final class GeoCodeHandler extends Handler {
    /**
     * The listener reaches the owner's storeList, pendingGeocodes and broadcast through this
     * field.
     */
    final CompanyStoreListRequest owner;

    GeoCodeHandler(CompanyStoreListRequest request) {
        this.owner = request;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        CompanyStoreInfo storeInfo = (CompanyStoreInfo) msg.obj;
    	// Geo搜索
		GeoCoder geoCoder = GeoCoder.newInstance();
		
		// The listener is registered before geocode is called, and it destroys this store's own
		// GeoCoder once the answer arrives.
		geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultListener(this, storeInfo, geoCoder));
		geoCoder.geocode(new GeoCodeOption().city(storeInfo.getCity()).address(storeInfo.getStoreAddress()));         
    }
}
