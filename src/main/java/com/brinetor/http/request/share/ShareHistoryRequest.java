/*
 * Turns the JSON reply of the /card/getOperates call into a ShareHistoryList, saves it with
 * DataCache.saveShareHistory, then broadcasts a fixed action so listeners can read the cache.
 * setParams supplies the optional card id before the base task sends the request. In setResult,
 * each record is added to the list first, then, according to its type and the current user from
 * DataCache, it is either kept (sometimes with sender and receiver swapped) or removed again.
 */
package com.brinetor.http.request.share;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.http.info.ShareHistoryInfo;
import com.brinetor.http.info.ShareHistoryList;
import com.brinetor.http.request.CardUtils;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareHistoryRequest extends BaseHttpTask {

    @Override
    public final String getTag() {
        return "/card/getOperates";
    }

    @Override
    public final void setResult(JSONObject jsonObject) {
        try {
            // Code "0" means records follow, "9" is saved as an empty history, and any other code
            // saves nothing but still reaches the broadcast below.
            responseRet = CardUtils.getResultCode(jsonObject);
            if (responseRet.equals("0")) {
                ShareHistoryList historyList = new ShareHistoryList();
                historyList.setList(new ArrayList<ShareHistoryInfo>());
                JSONArray jsonArray = CardUtils.getDataArray(jsonObject);
                // With a success code but no data array, the broadcast goes out at once and
                // saveShareHistory is not called for this reply.
                if (jsonArray == null) {
                    broadcast("com.brinetor.wevip.kCBFetchShareHistoryResponse");
                    return;
                }
                CustomerInfo currentUser = DataCache.getCurrentUser();
                for (int i = 0; i < jsonArray.length(); i++) {
                    ShareHistoryInfo historyInfo = new ShareHistoryInfo();
                    historyList.getList().add(historyInfo);
                    JSONObject record = (JSONObject) jsonArray.get(i);
                    historyInfo.setHistoryID(record.optString("id"));
                    historyInfo.setCardID(record.optString("card_id"));
                    historyInfo.setCardName(record.optString("card_name"));
                    historyInfo.setTime(record.optString("operate_date"));
                    String photo = record.optString("front_photo");
                    if (photo == null || photo.length()==0 || "null".equals(photo)) {
                        historyInfo.setPicUrl("");
                    } else {
                        if (!photo.startsWith("http://") && !photo.startsWith("https://")) {
                            historyInfo.setPicUrl(CardUtils.photoBaseUrl + photo);
                        } else {
                            historyInfo.setPicUrl(photo);
                        }
                    }
                    // 服务器的卡类型转换为本地卡类型
                    int cardType = Integer.parseInt(record.optString("card_type"));
                    // The server card_type maps to a local code: 3 becomes 2, 4 becomes 3, 5
                    // becomes 1, 2 becomes 4, and any other value, including 1, becomes 0; the
                    // local code is stored as a string.
                    if (cardType == 3) {
                        historyInfo.setCardType(String.valueOf(2));
                    } else if (cardType == 4) {
                        historyInfo.setCardType(String.valueOf(3));
                    } else if (cardType == 5) {
                        historyInfo.setCardType(String.valueOf(1));
                    } else if (cardType == 2) {
                        historyInfo.setCardType(String.valueOf(4));
                    } else {
                        historyInfo.setCardType(String.valueOf(0));
                    }
                    // By default the record's customer is the sender and the operate customer the
                    // receiver; the type branches below may swap these roles or drop the record.
                    historyInfo.setUserID(record.optString("customer_id"));
                    historyInfo.setUserName(record.optString("customer_name"));
                    historyInfo.setAcceptUserID(record.optString("operate_customer_id"));
                    historyInfo.setAcceptUserName(record.optString("operate_customer_name"));
                    historyInfo.setOperatorID(record.optString("customer_id"));
                    // When operate_customer_id parses to 0, the receiver name comes from
                    // contact_name instead of operate_customer_name.
                    if (Integer.parseInt(historyInfo.getAcceptUserID()) == 0) {
                        historyInfo.setAcceptUserName(record.optString("contact_name"));
                    }
                    int type = Integer.parseInt(record.optString("type"));
                    historyInfo.setShareStatus(record.optString("type"));
                    // Records of type 1 or 7 are taken back out of the list, so they never appear.
                    if (type == 1 || type == 7) {
                        historyList.getList().remove(historyInfo);
                    } else if (type == 2) {
                        historyInfo.setUserID(record.optString("operate_customer_id"));
                        historyInfo.setUserName(record.optString("operate_customer_name"));
                        historyInfo.setAcceptUserID(record.optString("customer_id"));
                        historyInfo.setAcceptUserName(record.optString("customer_name"));
                        if (currentUser.getId().equals(record.optString("customer_id"))) {
                            historyInfo.setCardID(record.optString("card_id"));
                        } else {
                            historyInfo.setCardID(record.optString("new_card_id"));
                        }
                    } else if (type == 4) {
                        int localCardType = Integer.parseInt(historyInfo.getCardType());
                        // For local card types 0 and 1, a record whose customer equals its operate
                        // customer is dropped. Otherwise it is dropped only if a type-3 record
                        // exists with the same card_id and a customer_id equal to this record's
                        // receiver (operate_customer_id at this point). When no such record
                        // exists, it is kept with roles swapped.
                        if (localCardType == 0 || localCardType == 1) {
                            if (!record.optString("customer_id").equals(record.optString("operate_customer_id"))) {
                                boolean removed = false;
                                // The scan covers the whole reply, including this record and
                                // records not yet processed, so a matching type-3 record anywhere
                                // in the array removes this one.
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject otherRecord = (JSONObject) jsonArray.get(j);
                                    if (historyInfo.getCardID().equals(otherRecord.optString("card_id"))
                                            && historyInfo.getAcceptUserID().equals(otherRecord.optString("customer_id"))
                                            && otherRecord.optString("type").equals(String.valueOf(3))) {
                                        DebugLog.logError("主卡人删除无效卡", "我无需显示");
                                        historyList.getList().remove(historyInfo);
                                        removed = true;
                                        break;
                                    }
                                }
                                if (!removed) {
                                    historyInfo.setUserID(record.optString("operate_customer_id"));
                                    historyInfo.setUserName(record.optString("operate_customer_name"));
                                    historyInfo.setAcceptUserID(record.optString("customer_id"));
                                    historyInfo.setAcceptUserName(record.optString("customer_name"));
                                }
                            } else {
                                historyList.getList().remove(historyInfo);
                            }
                        } else {
                            if (currentUser.getId().equals(record.optString("customer_id"))) {
                                historyInfo.setUserID(record.optString("operate_customer_id"));
                                historyInfo.setUserName(record.optString("operate_customer_name"));
                                historyInfo.setAcceptUserID(record.optString("customer_id"));
                                historyInfo.setAcceptUserName(record.optString("customer_name"));
                            } else {
                                historyList.getList().remove(historyInfo);
                            }
                        }
                    } else if (type == 5) {
                        if (currentUser.getId().equals(record.optString("customer_id"))) {
                            historyInfo.setCardID(record.optString("card_id"));
                        } else {
                            historyInfo.setCardID(record.optString("new_card_id"));
                        }
                    }
                }
                // Saving happens only here and on the "9" path, always before the broadcast, so a
                // broadcast receiver can read the new history from DataCache.
                DataCache.saveShareHistory(historyList);
            } else if (responseRet.equals("9")) {
                // 保存空数据
                ShareHistoryList historyList = new ShareHistoryList();
                historyList.setList(new ArrayList<ShareHistoryInfo>());
                DataCache.saveShareHistory(historyList);
            }
            // The broadcast goes out for every result code, but it is skipped when a JSONException
            // aborts parsing, because the catch only prints the stack trace.
            broadcast("com.brinetor.wevip.kCBFetchShareHistoryResponse");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setParams(String[] params) {
        // Only the first parameter is used, as cardId; with null or empty params no cardId is
        // added, and the base class still receives the array.
        if (params != null && params.length != 0) {
            requestParams.put("cardId", params[0]);
        }
        super.setParams(params);
    }

}
