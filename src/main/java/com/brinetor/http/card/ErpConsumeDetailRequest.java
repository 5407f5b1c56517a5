/*
 * Fetches the details of one consume record over XML-RPC from the card's ERP server, calling
 * handler "detail" with the card identifiers, the mapped card type and the consume ID. setParams
 * must come first, because getServerUrl, getParams and handleResult all read cardInfo and
 * consumeId. handleResult looks up the matching ConsumeInfo in the cached consume list for the
 * card, which ErpConsumeListRequest stores. It fills that record with payments, comment flags,
 * consume and exchange lines and a product tree, saves the cache, and sends the record with the
 * response action. A null result sends the same action with code "9" and no data.
 */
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
     * Card whose ERP URL and identifiers are used for the call and whose ID selects the cached
     * consume list.
     */
    private InsertCardInfo cardInfo;
    /**
     * Compared with getConsumeID of the cached records, and sent as the last call parameter.
     */
    private String consumeId;

    @Override
    public String getServerUrl() {
        // No separator is added, so the card's ERP base URL is joined directly to
        // "/xmlrpc/mobile_server".
        return String.format("%s%s", cardInfo.getErp_url(), "/xmlrpc/mobile_server");
    }

    public void setParams(InsertCardInfo info, String consumeId) {
        this.cardInfo = info;
        this.consumeId = consumeId;
    }

    @Override
    protected void handleResult(Object result) {
        if (result != null) {
            ConsumeList list = DataCache.getConsumes();
            List<ConsumeInfo> consumeList = list.getList(cardInfo.getCardID());

            ConsumeInfo consumeInfo = null;
            // Linear search; the first record with an equal ID is used.
            for (int i = 0; i < consumeList.size(); i++) {
                if (consumeList.get(i).getConsumeID().equals(this.consumeId)) {
                    consumeInfo = consumeList.get(i);
                    break;
                }
            }

            // When no cached record matches, the details go into a new ConsumeInfo that is not
            // part of the list. It is still sent with the action, but the saved cache does not
            // contain it.
            if (null == consumeInfo) {
                consumeInfo = new ConsumeInfo();
            }

            // The arrears entry comes from the list record, and it is added only when nonzero. It
            // is placed ahead of the payments the server returns.
            List<PaymentInfo> pList = new ArrayList<PaymentInfo>();
            // 欠款
            if (consumeInfo.getNowArrearsAmount() != 0) {
                PaymentInfo payment = new PaymentInfo();
                payment.setName("欠款");
                payment.setAmount(consumeInfo.getNowArrearsAmount());
                payment.setConsumeInfo(consumeInfo);
                pList.add(payment);
            }

            HashMap<String, Object> response = (HashMap<String, Object>) result;
            // Reset first so that a record fetched again with no comments loses an earlier
            // commented flag.
            consumeInfo.setIsCommented(false);
            if (response.get("comment") != null && response.get("comment") instanceof Object) {
                Object[] comments = (Object[]) response.get("comment"); // 评论列表
                if (comments.length > 0) {
                    // Only the first comment is read. A score of 3 marks it negative and any other
                    // score does not, so "3" gives true and "1" gives false.
                    HashMap<String, Object> commentMap = (HashMap<String, Object>) comments[0];
                    consumeInfo.setIsCommented(true);
                    if (Integer.parseInt(commentMap.get("score").toString()) == 3) {
                        consumeInfo.setIsCommentNegative(true);
                    } else {
                        consumeInfo.setIsCommentNegative(false);
                    }
                }

            }
            // 支付
            if (response.get("payment") != null && response.get("payment") instanceof Object) {
                Object[] payments = (Object[]) response.get("payment"); // 支付列表
                for (int i = 0; i < payments.length; i++) {
                    HashMap<String, Object> paymentMap = (HashMap<String, Object>) payments[i];
                    PaymentInfo payment = new PaymentInfo();
                    // Numbers are parsed through Float and then truncated to int, so "12.0"
                    // becomes 12 and 12.7 also becomes 12.
                    payment.setPaymentID((int) Float.parseFloat(paymentMap.get("id").toString()));
                    payment.setCardID((int) Float.parseFloat(paymentMap.get("card_id").toString()));
                    payment.setAmount(Float.parseFloat(paymentMap.get("amount").toString()));
                    payment.setJournalID((int) Float.parseFloat(paymentMap.get("journal_id").toString()));
                    payment.setType(paymentMap.get("type").toString());
                    payment.setName(paymentMap.get("name").toString());
                    payment.setPaymentDate(paymentMap.get("payment_date").toString());
                    payment.setConsumeInfo(consumeInfo);
                    pList.add(payment);
                }
            }
            // The payment list is replaced as a whole on every fetch and is not merged with an
            // earlier one.
            consumeInfo.setPaymentList(pList);

            // 消费
            List<ConsumeItemInfo> consumeItems = new ArrayList<ConsumeItemInfo>();
            if (response.get("consume") != null && response.get("consume") instanceof Object) {
                Object[] consumes = (Object[]) response.get("consume"); // 消费列表
                for (int i = 0; i < consumes.length; i++) {
                    HashMap<String, Object> consumeMap = (HashMap<String, Object>) consumes[i];
                    ConsumeItemInfo consumeItem = new ConsumeItemInfo();
                    // The "consume_" and "exchange_" prefixes keep IDs from the two arrays apart
                    // in one shared list; for example, id 5 becomes "consume_5".
                    consumeItem.setConsumeID(String.format("consume_%d", (int) Float.parseFloat(consumeMap.get("id").toString())));
                    consumeItem.setProductID((int) Float.parseFloat(consumeMap.get("product_id").toString()));
                    consumeItem.setProductName(consumeMap.get("product_name").toString());
                    consumeItem.setUseCardNum((int) Float.parseFloat(consumeMap.get("qty").toString()));
                    consumeItem.setConsumeNum((int) Float.parseFloat(consumeMap.get("consume_qty").toString()));

                    consumeItem.setDiscount(Float.parseFloat(consumeMap.get("discount").toString()));
                    consumeItem.setCardAmount(Float.parseFloat(consumeMap.get("card_amount").toString()));
                    consumeItem.setPrice(Float.parseFloat(consumeMap.get("price_subtotal_incl").toString()));
                    consumeItem.setConsumeInfo(consumeInfo);
                    consumeItems.add(consumeItem);
                }
            }

            // 换购
            if (response.get("exchange") != null && response.get("exchange") instanceof Object) {
                Object[] exchanges = (Object[]) response.get("exchange"); // 换购列表
                for (int i = 0; i < exchanges.length; i++) {
                    HashMap<String, Object> exchangeMap = (HashMap<String, Object>) exchanges[i];
                    ConsumeItemInfo consumeItem = new ConsumeItemInfo();
                    consumeItem.setConsumeID(String.format("exchange_%d", (int) Float.parseFloat(exchangeMap.get("id").toString())));
                    consumeItem.setProductID((int) Float.parseFloat(exchangeMap.get("product_id").toString()));
                    consumeItem.setProductName(exchangeMap.get("product_name").toString());
                    consumeItem.setPrice(Float.parseFloat(exchangeMap.get("pack_price").toString()));
                    // Exchange lines use no card count, so UseCardNum is 0. Their price comes from
                    // pack_price and their amount from exchange_amount.
                    consumeItem.setUseCardNum(0);
                    consumeItem.setConsumeNum((int) Float.parseFloat(exchangeMap.get("exchange_qty").toString()));
                    consumeItem.setCardAmount(Float.parseFloat(exchangeMap.get("exchange_amount").toString()));
                    consumeItem.setType(exchangeMap.get("type").toString());
                    consumeItem.setRemark(exchangeMap.get("remark").toString());
                    consumeItem.setConsumeInfo(consumeInfo);
                    consumeItems.add(consumeItem);
                }
            }

            // Consume lines come first, then exchange lines, each in server order.
            consumeInfo.setConsumeItemList(consumeItems);
            // 产品
            List<ProductInfo> topLevelProducts = new ArrayList<ProductInfo>();
            // Keys are the raw strings of "id". Parents are looked up by the raw string of
            // "pack_parent_line_id", so a child finds its parent's entry only when both strings
            // are written the same way.
            Map<String, ProductInfo> productsById = new HashMap<String, ProductInfo>();
            if (response.get("product") != null && response.get("product") instanceof Object) {
                Object[] products = (Object[]) response.get("product"); // 产品列表
                for (int i = 0; i < products.length; i++) {
                    HashMap<String, Object> productMap = (HashMap<String, Object>) products[i];
                    // The product may already exist as a placeholder that an earlier child
                    // created. In that case it is filled in here and keeps the sub-products
                    // already attached to it.
                    ProductInfo product = productsById.get(productMap.get("id").toString());

                    if (product == null) {
                        product = new ProductInfo();
                        product.setProductID((int) Float.parseFloat(productMap.get("id").toString()));
                        productsById.put(productMap.get("id").toString(), product);
                    }
                    product.setParentID((int) Float.parseFloat(productMap.get("pack_parent_line_id").toString()));
                    product.setDiscount(Float.parseFloat(productMap.get("discount").toString()));
                    product.setProduct_id((int) Float.parseFloat(productMap.get("product_id").toString()));
                    product.setProduct_name(productMap.get("product_name").toString());
                    product.setCategory((int) Float.parseFloat(productMap.get("born_category").toString()));
                    product.setProduct_price(Float.parseFloat(productMap.get("product_price").toString()));
                    product.setNumber((int) Float.parseFloat(productMap.get("qty").toString()));
                    product.setUnitPrice(Float.parseFloat(productMap.get("price_unit").toString()));
                    product.setSubTotalPrice(Float.parseFloat(productMap.get("price_subtotal").toString()));
                    product.setSubTotalInclPrice(Float.parseFloat(productMap.get("price_subtotal_incl").toString()));

                    // A parent line ID of 0 marks a top-level line. Any other value hangs this
                    // product under that parent's sub-product list.
                    if ((int) Float.parseFloat(productMap.get("pack_parent_line_id").toString()) == 0) {
                        product.setConsumeInfo(consumeInfo);
                        topLevelProducts.add(product);
                    } else {
                        ProductInfo parentProduct = productsById.get(productMap.get("pack_parent_line_id").toString());
                        if (parentProduct == null) {
                            // The child came before its parent, so a placeholder parent is stored.
                            // When the parent's own row arrives it is filled in and, if its parent
                            // ID is 0, added to the top-level list.
                            parentProduct = new ProductInfo();
                            parentProduct.setProductID((int) Float.parseFloat(productMap.get("pack_parent_line_id").toString()));
                            parentProduct.setConsumeInfo(consumeInfo);
                            productsById.put(productMap.get("pack_parent_line_id").toString(), parentProduct);
                        }
                        List<ProductInfo> subList = parentProduct.getSubProductList();
                        if (subList == null) {
                            subList = new ArrayList<ProductInfo>();
                        }
                        subList.add(product);
                        parentProduct.setSubProductList(subList);
                    }
                }
            }
            // Only top-level products are set here; children are reached through each product's
            // sub-product list.
            consumeInfo.setProductList(topLevelProducts);
            // The whole cached list is saved. Changes to consumeInfo are kept only when it was
            // found in that list.
            DataCache.saveConsumes(list);
            // Code "0" marks success, and the filled ConsumeInfo travels with the action.
            this.retCode = "0";
            sendActionWithData("com.brinetor.wevip.kCBFetchConsumeDetailResponse", consumeInfo);
        } else {
            // A null result sends the same action without data, with code "9" and a message
            // meaning no data.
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
        // XML-RPC parameters are positional, so this order must match the server. The list request
        // sends the same values without the consume ID.
        List<Object> array = new ArrayList<Object>();
        array.add(cardInfo.getErp_sql());
        array.add(cardInfo.getErp_card_uuid());
        array.add(cardInfo.getErp_member_id());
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
        // The consume ID follows the card type and tells the server which record to detail.
        array.add(consumeId);
        return array.toArray();
    }
}
