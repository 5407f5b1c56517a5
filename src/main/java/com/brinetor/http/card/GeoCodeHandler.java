package com.brinetor.http.card;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.brinetor.http.info.CompanyStoreInfo;

/**
 * Bound to the looper of the thread that builds the request. Each message carries one store to
 * geocode.
 */
final class GeoCodeHandler extends Handler {
    final CompanyStoreListRequest owner;

    GeoCodeHandler(CompanyStoreListRequest request) {
        this.owner = request;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        CompanyStoreInfo storeInfo = (CompanyStoreInfo) msg.obj;
    	// Geo搜索
		final GeoCoder geoCoder = GeoCoder.newInstance();
		
		final OnGetGeoCoderResultListener listener = new GeoCodeResultListener(this, storeInfo);
		geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				listener.onGetGeoCodeResult(result);
				geoCoder.destroy();
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		geoCoder.geocode(new GeoCodeOption().city(storeInfo.getCity()).address(storeInfo.getStoreAddress()));         
    }
}
