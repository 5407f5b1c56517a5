/*
 * Fetches the store list for one card from that card's ERP server over XML-RPC and broadcasts it
 * as a list of ReserveStore objects. setCardInfo must be called before the task runs, because
 * getServerUrl and getParams both read cardInfo on the background thread. handleResult then turns
 * the reply into either a "9" no-data broadcast or a "0" broadcast that carries the stores.
 */
package com.brinetor.http.reserve;

import android.annotation.SuppressLint;

import com.brinetor.application.WVApplication;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.xmlrpc.XmlRpcRequest;
import com.brinetor.util.PinyinHelper;
import com.brinetor.wevip.R;
import com.brinetor.wevip.main.reserve.ReserveStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预约模块-门店信息获取类
 *
 */
public final class ReserveStoreListRequest extends XmlRpcRequest {

    private InsertCardInfo cardInfo; // 卡信息
    
    /**
     * 获取门店列表的服务器地址
     */
    @Override
    public final String getServerUrl() {
        // The endpoint is the card's ERP base URL with /xmlrpc/mobile_server appended, so a base
        // of X gives X/xmlrpc/mobile_server.
        return String.format("%s%s", cardInfo.getErp_url(), "/xmlrpc/mobile_server");
    }
    
    /**
     * 设置卡信息
     */
    public final void setCardInfo(InsertCardInfo info) {
        cardInfo = info;
    }
    
    /**
     * 获取远程调用的参数
     */
    @Override
    protected final Object[] getParams() {
        // Arguments go out in a fixed positional order: the SQL value, the card uuid, the member
        // id, then the card id as an Integer.
        List<Object> params = new ArrayList<Object>();
        
        params.add(cardInfo.getErp_sql());
        params.add(cardInfo.getErp_card_uuid());
        params.add(cardInfo.getErp_member_id());
        params.add(Integer.valueOf(cardInfo.getErp_card_id()));
        
        return params.toArray();
    }

    /**
     * 处理返回结果，并发送广播
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected final void handleResult(Object result) {
        
        // A null result, which callRemote returns on failure, is not a HashMap and casts to a null
        // array, so it also ends in the "9" no-data broadcast.
        if (result instanceof HashMap) {
            // 返回的是结构体而不是数组时，按没有数据处理
            retCode = "9";
            retMsg = "没有数据";
            sendAction("com.brinetor.wevip.kCBFetchReserveStoreListResponse");
        } else {
            Object[] items = (Object[]) result;
            if (items == null || items.length <= 0) {
                retCode = "9";
                retMsg = "没有数据";
                sendAction("com.brinetor.wevip.kCBFetchReserveStoreListResponse");
            } else {
                List<ReserveStore> reserveStores = new ArrayList<ReserveStore>();
                for (int i = 0; i < items.length; i++) {
                    HashMap<?, ?> item = (HashMap<?, ?>) items[i]; // 获取新数据
                    ReserveStore store = new ReserveStore();
                    
                    // 设置序列化类的各个字段
                    store.setId(Integer.valueOf(item.get("id").toString()));
                    store.setName(item.get("name").toString());
                    // The address field gets the store name converted by PinyinHelper and
                    // upper-cased with the default locale, which is why the DefaultLocale lint
                    // warning is suppressed; no address key is read from the item.
                    store.setAddress(PinyinHelper.toPinyin(item.get("name").toString()).toUpperCase());
                    store.setCity(item.get("city").toString());
                    // An empty city is replaced by the reserve_other_city string resource; the
                    // district is read from the province key.
                    if (item.get("city").toString() == null || item.get("city").toString().length() == 0) {
                        store.setCity(WVApplication.getInstance().getString(R.string.reserve_other_city));
                    }
                    store.setDistrict(item.get("province").toString());
                    
                    reserveStores.add(store);
                }
                // On success retMsg keeps whatever value it had, and the stores travel in the
                // kResponseObject extra.
                retCode = "0";
                sendActionWithData("com.brinetor.wevip.kCBFetchReserveStoreListResponse", (Serializable) reserveStores);
            }
        }
        
    }//handleResult
    
    /**
     * 远程调用的方法名
     */
    @Override
    protected final String getHandlerName() {
        return "shop";
    }

}
