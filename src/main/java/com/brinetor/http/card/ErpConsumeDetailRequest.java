package com.brinetor.http.card;

import com.brinetor.http.info.ConsumeInfo;
import com.brinetor.http.info.ConsumeItemInfo;
import com.brinetor.http.info.ConsumeList;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.PaymentInfo;
import com.brinetor.http.info.ProductInfo;
import com.brinetor.http.xmlrpc.XmlRpcRequest;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消费详情请求
 * 
 */
public final class ErpConsumeDetailRequest extends XmlRpcRequest {
    /**
     * setParams must be called before the request runs, because both the URL and the parameters
     * read cardInfo.
     */
    private InsertCardInfo cardInfo;
    private String consumeId;

    @Override
    public String getServerUrl() {
        // The path is appended as is, so a trailing slash on the stored ERP URL would give a
        // double slash.
        return String.format("%s%s", cardInfo.getErp_url(), "/xmlrpc/mobile_server");
    }

    public void setParams(InsertCardInfo info, String cId) {
        this.cardInfo = info;
        this.consumeId = cId;
    }

    @Override
    protected void handleResult(Object result) {
        if (result != null) {
            ConsumeList list = DataCache.getConsumes();
            // Finds the consume record that the list request cached for this card. If the id is
            // absent, a fresh ConsumeInfo is filled instead. Listeners receive it, but it is not
            // added to the cached list.
            List<ConsumeInfo> consumeList = list.getList(cardInfo.getCardID());

            ConsumeInfo consumeInfo = null;
            for (int i = 0; i < consumeList.size(); i++) {
                if (consumeList.get(i).getConsumeID().equals(this.consumeId)) {
                    consumeInfo = consumeList.get(i);
                    break;
                }
            }

            if (null == consumeInfo) {
                consumeInfo = new ConsumeInfo();
            }

            // An arrears entry goes first, ahead of the server's payments. It is skipped when the
            // current arrears amount is zero.
            List<PaymentInfo> pList = new ArrayList<PaymentInfo>();
            // 欠款
            if (consumeInfo.getNowArrearsAmount() != 0) {
                PaymentInfo pInfo = new PaymentInfo();
                pInfo.setName("欠款");
                pInfo.setAmount(consumeInfo.getNowArrearsAmount());
                pInfo.setConsumeInfo(consumeInfo);
                pList.add(pInfo);
            }

            HashMap<String, Object> dic = (HashMap<String, Object>) result;
            // Reset first, so a cached record loses a stale comment flag when the server returns
            // no comments.
            consumeInfo.setIsCommented(false);
            // Every non-null value passes instanceof Object, so only the null check filters here.
            // The cast assumes XML-RPC arrays arrive as Object[].
            if (dic.get("comment") != null && dic.get("comment") instanceof Object) {
                Object[] comments = (Object[]) dic.get("comment"); // 评论列表
                if (comments.length > 0) {
                    // Only the first comment is read. A score of 3 marks it negative, and any
                    // other score does not.
                    HashMap<String, Object> commentDic = (HashMap<String, Object>) comments[0];
                    consumeInfo.setIsCommented(true);
                    if (Integer.valueOf(Integer.parseInt(commentDic.get("score").toString())) == 3) {
                        consumeInfo.setIsCommentNegative(true);
                    } else {
                        consumeInfo.setIsCommentNegative(false);
                    }
                }

            }
            // 支付
            if (dic.get("payment") != null && dic.get("payment") instanceof Object) {
                Object[] payments = (Object[]) dic.get("payment"); // 支付列表
                for (int i = 0; i < payments.length; i++) {
                    HashMap<String, Object> paymentDic = (HashMap<String, Object>) payments[i];
                    PaymentInfo pInfo = new PaymentInfo();
                    // Numbers go through Float.parseFloat and then a cast, so both "12" and "12.0"
                    // parse. The cast truncates, so 12.7 becomes 12. A missing key throws
                    // NullPointerException on toString.
                    pInfo.setPaymentID((int) Float.parseFloat(paymentDic.get("id").toString()));
                    pInfo.setCardID((int) Float.parseFloat(paymentDic.get("card_id").toString()));
                    pInfo.setAmount(Float.parseFloat(paymentDic.get("amount").toString()));
                    pInfo.setJournalID((int) Float.parseFloat(paymentDic.get("journal_id").toString()));
                    pInfo.setType(paymentDic.get("type").toString());
                    pInfo.setName(paymentDic.get("name").toString());
                    pInfo.setPaymentDate(paymentDic.get("payment_date").toString());
                    pInfo.setConsumeInfo(consumeInfo);
                    pList.add(pInfo);
                }
            }
            consumeInfo.setPaymentList(pList);

            // 消费
            List<ConsumeItemInfo> cList = new ArrayList<ConsumeItemInfo>();
            if (dic.get("consume") != null && dic.get("consume") instanceof Object) {
                Object[] consumes = (Object[]) dic.get("consume"); // 消费列表
                for (int i = 0; i < consumes.length; i++) {
                    HashMap<String, Object> consumeDic = (HashMap<String, Object>) consumes[i];
                    ConsumeItemInfo cInfo = new ConsumeItemInfo();
                    // The prefixes keep consume and exchange lines apart in the shared list. Id 5
                    // gives "consume_5" and "exchange_5".
                    cInfo.setConsumeID(String.format("consume_%d", (int) Float.parseFloat(consumeDic.get("id").toString())));
                    cInfo.setProductID((int) Float.parseFloat(consumeDic.get("product_id").toString()));
                    cInfo.setProductName(consumeDic.get("product_name").toString());
                    cInfo.setUseCardNum((int) Float.parseFloat(consumeDic.get("qty").toString()));
                    cInfo.setConsumeNum((int) Float.parseFloat(consumeDic.get("consume_qty").toString()));

                    cInfo.setDiscount(Float.parseFloat(consumeDic.get("discount").toString()));
                    cInfo.setCardAmount(Float.parseFloat(consumeDic.get("card_amount").toString()));
                    cInfo.setPrice(Float.parseFloat(consumeDic.get("price_subtotal_incl").toString()));
                    cInfo.setConsumeInfo(consumeInfo);
                    cList.add(cInfo);
                }
            }

            // 换购
            if (dic.get("exchange") != null && dic.get("exchange") instanceof Object) {
                Object[] exChanges = (Object[]) dic.get("exchange"); // 换购列表
                for (int i = 0; i < exChanges.length; i++) {
                    HashMap<String, Object> exChangeDic = (HashMap<String, Object>) exChanges[i];
                    ConsumeItemInfo cInfo = new ConsumeItemInfo();
                    cInfo.setConsumeID(String.format("exchange_%d", (int) Float.parseFloat(exChangeDic.get("id").toString())));
                    cInfo.setProductID((int) Float.parseFloat(exChangeDic.get("product_id").toString()));
                    cInfo.setProductName(exChangeDic.get("product_name").toString());
                    cInfo.setPrice(Float.parseFloat(exChangeDic.get("pack_price").toString()));
                    // Exchange lines use no card count, so the count is fixed at 0.
                    cInfo.setUseCardNum(0);
                    cInfo.setConsumeNum((int) Float.parseFloat(exChangeDic.get("exchange_qty").toString()));
                    cInfo.setCardAmount(Float.parseFloat(exChangeDic.get("exchange_amount").toString()));
                    cInfo.setType(exChangeDic.get("type").toString());
                    cInfo.setRemark(exChangeDic.get("remark").toString());
                    cInfo.setConsumeInfo(consumeInfo);
                    cList.add(cInfo);
                }
            }

            consumeInfo.setConsumeItemList(cList);
            // 产品
            List<ProductInfo> tempList = new ArrayList<ProductInfo>();
            // Product lines are keyed by their id string. A parent may appear after its children,
            // so a placeholder parent is created first and filled when its own line arrives.
            Map<String, ProductInfo> pDic = new HashMap<String, ProductInfo>();
            if (dic.get("product") != null && dic.get("product") instanceof Object) {
                Object[] products = (Object[]) dic.get("product"); // 产品列表
                for (int i = 0; i < products.length; i++) {
                    HashMap<String, Object> productInfoDic = (HashMap<String, Object>) products[i];
                    ProductInfo pInfo = pDic.get(productInfoDic.get("id").toString());

                    if (pInfo == null) {
                        pInfo = new ProductInfo();
                        pInfo.setProductID((int) Float.parseFloat(productInfoDic.get("id").toString()));
                        pDic.put(productInfoDic.get("id").toString(), pInfo);
                    }
                    pInfo.setParentID((int) Float.parseFloat(productInfoDic.get("pack_parent_line_id").toString()));
                    pInfo.setDiscount(Float.parseFloat(productInfoDic.get("discount").toString()));
                    pInfo.setProduct_id((int) Float.parseFloat(productInfoDic.get("product_id").toString()));
                    pInfo.setProduct_name(productInfoDic.get("product_name").toString());
                    pInfo.setCategory((int) Float.parseFloat(productInfoDic.get("born_category").toString()));
                    pInfo.setProduct_price(Float.parseFloat(productInfoDic.get("product_price").toString()));
                    pInfo.setNumber((int) Float.parseFloat(productInfoDic.get("qty").toString()));
                    pInfo.setUnitPrice(Float.parseFloat(productInfoDic.get("price_unit").toString()));
                    pInfo.setSubTotalPrice(Float.parseFloat(productInfoDic.get("price_subtotal").toString()));
                    pInfo.setSubTotalInclPrice(Float.parseFloat(productInfoDic.get("price_subtotal_incl").toString()));

                    // Lines with parent 0 are top-level and go into the product list. Others
                    // become sub-products of their parent. A repeated id updates the same object,
                    // and with parent 0 it is appended to the top-level list again.
                    if ((int) Float.parseFloat(productInfoDic.get("pack_parent_line_id").toString()) == 0) {
                        pInfo.setConsumeInfo(consumeInfo);
                        tempList.add(pInfo);
                    } else {
                        ProductInfo parentProduct = pDic.get(productInfoDic.get("pack_parent_line_id").toString());
                        if (parentProduct == null) {
                            parentProduct = new ProductInfo();
                            parentProduct.setProductID((int) Float.parseFloat(productInfoDic.get("pack_parent_line_id").toString()));
                            parentProduct.setConsumeInfo(consumeInfo);
                            pDic.put(productInfoDic.get("pack_parent_line_id").toString(), parentProduct);
                        }
                        List<ProductInfo> subList = parentProduct.getSubProductList();
                        if (subList == null) {
                            subList = new ArrayList<ProductInfo>();
                        }
                        subList.add(pInfo);
                        parentProduct.setSubProductList(subList);
                    }
                }
            }
            consumeInfo.setProductList(tempList);
            // Saves the whole consume cache, which contains consumeInfo only when it was found
            // there.
            DataCache.saveConsumes(list);
            this.retCode = "0";
            sendActionWithData("com.brinetor.wevip.kCBFetchConsumeDetailResponse", consumeInfo);
        } else {
            this.retCode = "9";
            this.retMsg = "没有数据";
            sendAction("com.brinetor.wevip.kCBFetchConsumeDetailResponse");
        }
    }

    @Override
    protected String getHandlerName() {
        return "detail";
    }

    @Override
    protected Object[] getParams() {
        List<Object> array = new ArrayList<Object>();
        array.add(cardInfo.getErp_sql());
        array.add(cardInfo.getErp_card_uuid());
        array.add(cardInfo.getErp_member_id());
        // Integer.valueOf throws NumberFormatException for a non-numeric ERP card id.
        array.add(Integer.valueOf(cardInfo.getErp_card_id()));

        // User card types 0 and 1 send 1, types 2 and 3 send 2, and type 4 sends 3. Any other
        // value sends 0. ErpConsumeListRequest uses the same mapping.
        int cardType = 0;
        if (cardInfo.getUserCardType() == 1 || cardInfo.getUserCardType() == 0) {
            cardType = 1;
        } else if (cardInfo.getUserCardType() == 2 || cardInfo.getUserCardType() == 3) {
            cardType = 2;
        } else if (cardInfo.getUserCardType() == 4) {
            cardType = 3;
        }
        array.add(cardType);
        array.add(consumeId);
        return array.toArray();
    }
}
