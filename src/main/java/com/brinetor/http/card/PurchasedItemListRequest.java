/*
 * Fetches the purchased items of one card over XML-RPC and stores them in the shared DataCache.
 * setCardInfo must be called first, because getServerUrl and getParams both read the card's ERP
 * url and ids to build the call. handleResult turns each returned map into a PurchasedItemInfo,
 * together with its consume and exchange records. It files the new list under the card's ID in the
 * cached PurchasedItemList, saves it, and sends the response action. retCode is "0" on success and
 * "9" when nothing came back.
 */
package com.brinetor.http.card;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.ItemConsumeInfo;
import com.brinetor.http.info.ItemExchangeInfo;
import com.brinetor.http.info.PurchasedItemInfo;
import com.brinetor.http.info.PurchasedItemList;
import com.brinetor.http.xmlrpc.XmlRpcRequest;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PurchasedItemListRequest extends XmlRpcRequest
{
    /**
     * Card whose items are fetched; it stays null until setCardInfo runs, and every override below
     * dereferences it.
     */
    private InsertCardInfo cardInfo;
    
    @Override
    public final String getServerUrl()
    {
        // Appends the fixed endpoint path to the card's own ERP base url, so each card is queried
        // on the server stored with it.
        return String.format("%s%s", cardInfo.getErp_url(), "/xmlrpc/mobile_server");
    }
    
    public final void setCardInfo(InsertCardInfo cardInfo)
    {
        this.cardInfo = cardInfo;
    }
    

    @Override
    protected final void handleResult(Object result)
    {
        // A reply that is not an Object[] is treated like an empty one and ends in the "9" branch
        // below.
        Object[] items = result instanceof Object[] ? (Object[]) result : null;
                
        if (items == null || items.length <= 0)
        {
            // On no data the cache is not touched, so any list saved earlier for this card stays
            // as it was.
            retCode = "9";
            retMsg = "没有数据";
            sendAction("com.brinetor.wevip.kCBFetchPurchasedItemListResponse");
            return ; 
        }
            
        // Reuses the cached container so lists stored under other card IDs are kept; a new
        // container is made only when none is cached.
        PurchasedItemList itemList = DataCache.getPurchasedItems();
        
        if (itemList == null)
        {
            itemList = new PurchasedItemList();
        }
        
        List<PurchasedItemInfo> itemInfos = new ArrayList<PurchasedItemInfo>();
        // The empty list is registered under the card ID before it is filled, and items are added
        // to this same list object as they are built.
        itemList.setList(cardInfo.getCardID(), itemInfos);
      
        // Running counter given only to items that still have uses left, so those items get 0, 1,
        // 2 and so on in server order.
        int index = 0;
        for (int i = 0; i < items.length; i++)
        {
            // Every element must be a HashMap, and every key read below must be present, since
            // each value is dereferenced with toString.
            HashMap<String, Object> map = (HashMap<String, Object>)items[i];
            
            PurchasedItemInfo itemInfo = new PurchasedItemInfo();
            itemInfos.add(itemInfo);
            
            itemInfo.setItemId(map.get("id").toString());
            // Numeric ids and counts are parsed as float and then truncated to int, so a value
            // sent as 12.0 becomes 12 and 3.7 becomes 3.
            itemInfo.setProductId((int)Float.parseFloat(map.get("product_id").toString()));
            itemInfo.setCategory((int)Float.parseFloat(map.get("born_category").toString()));
            itemInfo.setItemCode(map.get("default_code").toString());
            itemInfo.setItemName(map.get("name").toString());
            itemInfo.setItemDescription(map.get("product_desc").toString());
            itemInfo.setCreateDate(map.get("create_date").toString());
            itemInfo.setCompanyId((int)Float.parseFloat(map.get("company_id").toString()));
            // company_name fills both the store name and the company name.
            itemInfo.setStoreName(map.get("company_name").toString());
            itemInfo.setCompanyName(map.get("company_name").toString());
            itemInfo.setMemberMobile(map.get("member_mobile").toString());
            itemInfo.setSerialId(map.get("serial").toString());
            itemInfo.setDiscount(Float.parseFloat(map.get("discount").toString()));
            itemInfo.setCardId((int)Float.parseFloat(map.get("card_id").toString()));
            itemInfo.setIsPack(Boolean.parseBoolean(map.get("pack").toString()));
            itemInfo.setOpenPrice(Float.parseFloat(map.get("open_price").toString()));
            itemInfo.setPackPrice(Float.parseFloat(map.get("pack_price").toString()));
            itemInfo.setPriceUnit(Float.parseFloat(map.get("price_unit").toString()));
            itemInfo.setType(map.get("type").toString());
            itemInfo.setInitialTimes((int)Float.parseFloat(map.get("qty").toString()));
            itemInfo.setConsumeTimes((int)Float.parseFloat(map.get("consume_qty").toString()));
            itemInfo.setExchangeTimes((int)Float.parseFloat(map.get("exchange_qty").toString()));
            // Remaining uses are derived, not sent: qty 10, consume_qty 3 and exchange_qty 2 give
            // 5 left, and this value decides the index below.
            itemInfo.setLeftTimes(itemInfo.getInitialTimes() - itemInfo.getConsumeTimes() - itemInfo.getExchangeTimes());
            
            
            // The consume detail is optional; when the key is absent the item gets no consume list
            // at all rather than an empty one.
            if (map.get("consume_detail") != null && map.get("consume_detail") instanceof Object)
            {    
                List<ItemConsumeInfo> consumeList = new ArrayList<ItemConsumeInfo>();
                
                // When present, the value must be an Object[] of maps with the keys read in this
                // loop.
                Object[] consumeDetail = (Object[])map.get("consume_detail");
                for (int j = 0; j < consumeDetail.length; j++)
                {
                    HashMap<String, Object> consumeMap = (HashMap<String, Object>)consumeDetail[j];
                    
                    ItemConsumeInfo consumeInfo = new ItemConsumeInfo();
                    
                    consumeInfo.setConsumeId((int)Float.parseFloat(consumeMap.get("id").toString()));
                    consumeInfo.setConsumeTimes((int)Float.parseFloat(consumeMap.get("consume_qty").toString()));
                    consumeInfo.setRemark(consumeMap.get("remark").toString());
                    consumeInfo.setSerialId(consumeMap.get("serial").toString());
                    consumeInfo.setItemId((int)Float.parseFloat(consumeMap.get("lines_id").toString()));
                    consumeInfo.setProductId((int)Float.parseFloat(consumeMap.get("product_id").toString()));
                    consumeInfo.setCardId((int)Float.parseFloat(consumeMap.get("card_id").toString()));
                    consumeInfo.setCardTimes((int)Float.parseFloat(consumeMap.get("card_qty").toString()));
                    consumeInfo.setCardAmount(Float.parseFloat(consumeMap.get("card_amount").toString()));
                    consumeInfo.setCompanyId((int)Float.parseFloat(consumeMap.get("company_id").toString()));
                    consumeInfo.setStoreName(consumeMap.get("company_name").toString());
                    consumeInfo.setCompanyName(consumeMap.get("company_name").toString());
                    consumeInfo.setDiscount(Float.parseFloat(consumeMap.get("discount").toString()));
                    consumeInfo.setCreateDate(consumeMap.get("create_date").toString());
                    consumeInfo.setIsShareConsume(Boolean.parseBoolean(consumeMap.get("is_share").toString()));
                    consumeInfo.setMemberMobile(consumeMap.get("member_mobile").toString());
                    consumeInfo.setWevipMemberId((int)Float.parseFloat(consumeMap.get("wevip_member_id").toString()));
                    consumeInfo.setWevipMemberName(consumeMap.get("wevip_member_name").toString());
                    // Each consume record keeps a reference back to the item it belongs to.
                    consumeInfo.setItemInfo(itemInfo);
                    consumeList.add(consumeInfo);
                }
                
                itemInfo.setConsumeList(consumeList);
            }
            
            // Same optional handling as the consume detail, for exchange records.
            if (map.get("exchange_detail") != null && map.get("exchange_detail") instanceof Object)
            {    
                List<ItemExchangeInfo> exchangeList = new ArrayList<ItemExchangeInfo>();
                
                Object[] exchangeDetail = (Object[])map.get("exchange_detail");
                for (int j = 0; j < exchangeDetail.length; j++)
                {
                    HashMap<String, Object> exchangeMap = (HashMap<String, Object>)exchangeDetail[j];
                    
                    ItemExchangeInfo exchangeInfo = new ItemExchangeInfo();
                    
                    exchangeInfo.setExchangeId((int)Float.parseFloat(exchangeMap.get("id").toString()));
                    exchangeInfo.setExchangeTimes((int)Float.parseFloat(exchangeMap.get("exchange_qty").toString()));
                    exchangeInfo.setExchangeAmount(Float.parseFloat(exchangeMap.get("exchange_amount").toString()));
                    exchangeInfo.setType(exchangeMap.get("type").toString());
                    exchangeInfo.setRemark(exchangeMap.get("remark").toString());
                    exchangeInfo.setSerialId(exchangeMap.get("serial").toString());
                    exchangeInfo.setCreateDate(exchangeMap.get("create_date").toString());
                    exchangeInfo.setCompanyId((int)Float.parseFloat(exchangeMap.get("company_id").toString()));
                    exchangeInfo.setStoreName(exchangeMap.get("company_name").toString());
                    exchangeInfo.setCompanyName(exchangeMap.get("company_name").toString());
                    exchangeInfo.setMemberMobile(exchangeMap.get("member_mobile").toString());
                    exchangeInfo.setItemInfo(itemInfo);
                    exchangeList.add(exchangeInfo);
                }
                
                itemInfo.setExchangeList(exchangeList);
            }
            
            // items with remaining uses are numbered in order, used-up items sort last
            if (itemInfo.getLeftTimes() > 0)
            {
                // For example, items with 5, 0 and 2 uses left get the indices 0, 9999 and 1.
                itemInfo.setIndex(index++);
            }
            else
            {
                itemInfo.setIndex(9999);
            }
            
            // Every item points back to the same card object that was used for the request.
            itemInfo.setCardInfo(cardInfo);
                
        }
            
        
       
        // The container is saved once, after all items for this card are built.
        DataCache.savePurchasedItems(itemList);
        
        // Only retCode is set on success; retMsg is not assigned in this branch.
        retCode = "0";
        sendAction("com.brinetor.wevip.kCBFetchPurchasedItemListResponse");
    }

    @Override
    protected final String getHandlerName()
    {
        return "item";
    }

    @Override
    protected final Object[] getParams()
    {
        // XML-RPC parameters are positional, so the order of these five values is part of the
        // call.
        List<Object> result = new ArrayList<Object>();
        
        result.add(cardInfo.getErp_sql());
        result.add(cardInfo.getErp_card_uuid());
        result.add(cardInfo.getErp_member_id());
        result.add(cardInfo.getErp_card_id());
        
        // map the user card type to the server's query type
        int cardType = 0;
        if (cardInfo.getUserCardType() == 1 || cardInfo.getUserCardType() == 0)
        {
            cardType = 1;
        }
        else if (cardInfo.getUserCardType() == 2 || cardInfo.getUserCardType() == 3)
        {
            cardType = 2;
        }
        else if (cardInfo.getUserCardType() == 4)
        {
            cardType = 3;
        }
        // Worked mapping: user card types 0 and 1 send 1, types 2 and 3 send 2, type 4 sends 3,
        // and any other type sends 0.
        result.add(cardType);
        
        return result.toArray();
    }

}
