/*
 * Fetches the consume history of one card over XML-RPC with handler "list" and rebuilds that
 * card's list of ConsumeInfo in DataCache. setCardInfo must come first, because the URL, the
 * parameters and the result handling all read cardInfo. A map reply, a null result or an empty
 * array counts as no data: the action is sent with code "9" and the cache is not touched.
 * Otherwise each record becomes a ConsumeInfo with amounts, a state text, store and member fields
 * and an income or expense flag chosen by its type. The cache is then saved and the action is sent
 * with code "0".
 */
package com.brinetor.http.card;

import com.brinetor.application.WVApplication;
import com.brinetor.http.info.ConsumeInfo;
import com.brinetor.http.info.ConsumeList;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.xmlrpc.XmlRpcRequest;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消费记录
 * 
 */
public final class ErpConsumeListRequest extends XmlRpcRequest {
    /**
     * Card whose history is fetched. It is also attached to every parsed record and supplies the
     * initial money.
     */
    private InsertCardInfo cardInfo;

    @Override
    public String getServerUrl() {
        return String.format("%s%s", cardInfo.getErp_url(), "/xmlrpc/mobile_server");
    }

    public void setCardInfo(InsertCardInfo info) {
        cardInfo = info;
    }

    @Override
    protected void handleResult(Object result) {
        // A map reply is treated as no data; any other result is cast to an array of record maps.
        if (result instanceof HashMap<?, ?>) {
            this.retCode = "9";
            this.retMsg = "没有数据";
            sendAction("com.brinetor.wevip.kCBFetchConsumeListResponse");
        } else {
            Object[] records = (Object[]) result;
            if (records != null && records.length > 0) {
                // The cache holds lists for all cards, and only this card's entry is replaced.
                // ErpConsumeDetailRequest later looks up records here by ID.
                ConsumeList consumeCache = DataCache.getConsumes();
                if (consumeCache == null) {
                    consumeCache = new ConsumeList();
                }

                List<ConsumeInfo> consumeList = new ArrayList<ConsumeInfo>();
                consumeCache.setList(cardInfo.getCardID(), consumeList);
                for (int i = 0; i < records.length; i++) {
                    HashMap<String, Object> record = (HashMap<String, Object>) records[i];

                    ConsumeInfo consumeInfo = new ConsumeInfo();
                    consumeList.add(consumeInfo);

                    consumeInfo.setConsumeID(record.get("id").toString());
                    consumeInfo.setOrderID(record.get("name").toString());
                    // Stored as absolute values, so -20.5 becomes 20.5. The recoil check below
                    // reads the signed now_amount directly from the record.
                    consumeInfo.setMoney(Math.abs(Float.parseFloat(record.get("now_amount").toString())));// 变更后金额
                    consumeInfo.setConsumeMoney(Math.abs(Float.parseFloat(record.get("all_amount").toString()))); // 消费金额
                    // Initial money comes from the card, not from the record, so it is the same
                    // for every record of the card.
                    consumeInfo.setInitialMoney(Float.valueOf(cardInfo.getInitialMoney()));
                    consumeInfo.setNowArrearsAmount(Float.parseFloat(record.get("now_arrears_amount").toString())); // 欠款金额
                    consumeInfo.setDate(record.get("create_date").toString());
                    consumeInfo.setState(record.get("state").toString());

                    // Draft and cancel records show a localized label, followed by the remark in
                    // parentheses when the remark is non-empty, so label L and remark "r" give
                    // "L(r)". Done records show the remark alone or "". Other states leave the
                    // text unset.
                    if ("draft".equals(consumeInfo.getState())) {
                        String stateLabel = WVApplication.getInstance().getResources().getString(R.string.consume_state_draft);

                        if (record.get("remark") != null && record.get("remark").toString().length() != 0) {
                            // 有理由
                            consumeInfo.setContex(String.format("%1$s(%2$s)", stateLabel, record.get("remark").toString()));
                        } else {
                            consumeInfo.setContex(stateLabel);
                        }
                    } else if ("cancel".equals(consumeInfo.getState())) {
                        String stateLabel = WVApplication.getInstance().getResources().getString(R.string.consume_state_cancel);
                        if (record.get("remark") != null && record.get("remark").toString().length() != 0) {
                            // 有理由
                            consumeInfo.setContex(String.format("%1$s(%2$s)", stateLabel, record.get("remark").toString()));
                        } else {
                            // 无理由
                            consumeInfo.setContex(stateLabel);
                        }
                    } else if ("done".equals(consumeInfo.getState())) {
                        if (record.get("remark") != null && record.get("remark").toString().length() != 0) {
                            // 有理由
                            consumeInfo.setContex(record.get("remark").toString());
                        } else {
                            // 无理由
                            consumeInfo.setContex("");
                        }
                    }

                    consumeInfo.setUserName(record.get("member_name").toString());
                    // company_id is parsed through Float and truncated, so "3.0" is stored as "3".
                    consumeInfo.setStoreID(String.valueOf((int) Float.parseFloat(record.get("company_id").toString())));
                    consumeInfo.setStoreName(record.get("company_name").toString());
                    consumeInfo.setStorePhoneNumber(record.get("phone").toString());
                    consumeInfo.setShareName(record.get("share_name").toString());
                    consumeInfo.setWevipMemberID(record.get("wevip_member_id").toString());
                    consumeInfo.setWevipMemberPhone(record.get("wevip_member_phone").toString());

                    // 判断所需要对这一笔进行收入还是支出的记录
                    if (record.get("type").toString().equals("card") || record.get("type").toString().equals("merger") || record.get("type").toString().equals("exchange") || record.get("type").toString().equals("recharge") || record.get("type").toString().equals("upgrade")
                            || record.get("type").toString().equals("repayment")) {
                        /** 开新卡 合单 换购 充值 升级 补缴 */
                        consumeInfo.setRecharge(true);
                    } else if (record.get("type").toString().equals("recoil")) {
                        // "recoil" counts as income when now_amount is zero or above. Any negative
                        // amount, such as -0.5, counts as expense.
                        if (Float.parseFloat(record.get("now_amount").toString()) >= 0) {
                            consumeInfo.setRecharge(true);
                        } else {
                            consumeInfo.setRecharge(false);
                        }
                    } else if (record.get("type").toString().equals("buy") || record.get("type").toString().equals("refund") || record.get("type").toString().equals("retreat") || record.get("type").toString().equals("consume") || record.get("type").toString().equals("lost") || record.get("type").toString().equals("active") || record.get("type").toString().equals("replacement")) {
                        /** 销售 退款 退单 消费 遗失 激活 补卡 */
                        consumeInfo.setRecharge(false);
                    }
                    // Types outside the three groups above leave the income flag unset here.
                    consumeInfo.setCardInfo(cardInfo);
                    consumeInfo.setConsumeType(record.get("type").toString());
                }
                // Saved only when at least one record arrived.
                DataCache.saveConsumes(consumeCache);
                this.retCode = "0";
                sendAction("com.brinetor.wevip.kCBFetchConsumeListResponse");
            } else {
                // An empty array leaves the cache untouched, so older records for the card stay in
                // place.
                this.retCode = "9";
                this.retMsg = "没有数据";
                sendAction("com.brinetor.wevip.kCBFetchConsumeListResponse");
            }
        }
    }

    @Override
    protected String getHandlerName() {
        return "list";
    }

    @Override
    protected Object[] getParams() {
        // Positional XML-RPC parameters, in the same order as the detail request but without a
        // consume ID.
        List<Object> array = new ArrayList<Object>();
        array.add(cardInfo.getErp_sql());
        array.add(cardInfo.getErp_card_uuid());
        array.add(cardInfo.getErp_member_id());
        array.add(Integer.valueOf(cardInfo.getErp_card_id()));
        // Same card type mapping as ErpConsumeDetailRequest: 0 and 1 send 1, 2 and 3 send 2, 4 sends
        // 3, and any other value sends 0.
        int cardType = 0;
        if (cardInfo.getUserCardType() == 1 || cardInfo.getUserCardType() == 0) {
            cardType = 1;
        } else if (cardInfo.getUserCardType() == 2 || cardInfo.getUserCardType() == 3) {
            cardType = 2;
        } else if (cardInfo.getUserCardType() == 4) {
            cardType = 3;
        }
        array.add(cardType);
        return array.toArray();
    }
}
