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

/**
 * Fetches the purchased items of one card over XML-RPC, stores them in DataCache under that card's
 * ID and broadcasts the response action. setCardInfo must be called first, because the URL and
 * every parameter read cardInfo.
 */
public final class PurchasedItemListRequest extends XmlRpcRequest
{
    private InsertCardInfo cardInfo;
    
    @Override
    public final String getServerUrl()
    {
        return String.format("%s%s", cardInfo.getErp_url(), "/xmlrpc/mobile_server");
    }
    
    public final void setCardInfo(InsertCardInfo cardInfo)
    {
        this.cardInfo = cardInfo;
    }
    

    @Override
    protected final void handleResult(Object result)
    {
        Object[] res = result instanceof Object[] ? (Object[]) result : null;
                
        // A null or empty result leaves the cache as it was and reports code "9" with the same
        // broadcast action a success uses.
        if (res == null || res.length <= 0)
        {
            retCode = "9";
            retMsg = "没有数据";
            sendAction("com.brinetor.wevip.kCBFetchPurchasedItemListResponse");
            return ; 
        }
            
        PurchasedItemList itemList = DataCache.getPurchasedItems();
        
        if (itemList == null)
        {
            itemList = new PurchasedItemList();
        }
        
        // The new list is registered under the card ID before it is filled and is filled in place.
        // It replaces any earlier list for this card, and the lists of other cards in the cache
        // are kept.
        List<PurchasedItemInfo> plist = new ArrayList<PurchasedItemInfo>();
        itemList.setList(cardInfo.getCardID(), plist);
      
        int index = 0;
        for (int i = 0; i < res.length; i++)
        {
            HashMap<String, Object> map = (HashMap<String, Object>)res[i];
            
            PurchasedItemInfo pInfo = new PurchasedItemInfo();
            plist.add(pInfo);
            
            // Every key read here must be present. A missing key throws from toString, and the
            // loop stops before the cache is saved.
            pInfo.setItemId(map.get("id").toString());
            // Numbers go through Float and are then truncated, so a value that prints as "12.0"
            // becomes 12.
            pInfo.setProductId((int)Float.parseFloat(map.get("product_id").toString()));
            pInfo.setCategory((int)Float.parseFloat(map.get("born_category").toString()));
            pInfo.setItemCode(map.get("default_code").toString());
            pInfo.setItemName(map.get("name").toString());
            pInfo.setItemDescription(map.get("product_desc").toString());
            pInfo.setCreateDate(map.get("create_date").toString());
            pInfo.setCompanyId((int)Float.parseFloat(map.get("company_id").toString()));
            // company_name fills both the store name and the company name.
            pInfo.setStoreName(map.get("company_name").toString());
            pInfo.setCompanyName(map.get("company_name").toString());
            pInfo.setMemberMobile(map.get("member_mobile").toString());
            pInfo.setSerialId(map.get("serial").toString());
            pInfo.setDiscount(Float.parseFloat(map.get("discount").toString()));
            pInfo.setCardId((int)Float.parseFloat(map.get("card_id").toString()));
            pInfo.setIsPack(Boolean.parseBoolean(map.get("pack").toString()));
            pInfo.setOpenPrice(Float.parseFloat(map.get("open_price").toString()));
            pInfo.setPackPrice(Float.parseFloat(map.get("pack_price").toString()));
            pInfo.setPriceUnit(Float.parseFloat(map.get("price_unit").toString()));
            pInfo.setType(map.get("type").toString());
            pInfo.setInitialTimes((int)Float.parseFloat(map.get("qty").toString()));
            pInfo.setConsumeTimes((int)Float.parseFloat(map.get("consume_qty").toString()));
            pInfo.setExchangeTimes((int)Float.parseFloat(map.get("exchange_qty").toString()));
            // For example, qty 10, consume_qty 3 and exchange_qty 2 leave 5 uses. Zero or less
            // counts as used up below.
            pInfo.setLeftTimes(pInfo.getInitialTimes() - pInfo.getConsumeTimes() - pInfo.getExchangeTimes());
            
            
            // Both detail arrays are optional. When a key is null its list is never set on the
            // item.
            if (map.get("consume_detail") != null && map.get("consume_detail") instanceof Object)
            {    
                List<ItemConsumeInfo> consumelist = new ArrayList<ItemConsumeInfo>();
                
                Object[] consumeDetail = (Object[])map.get("consume_detail");
                for (int j = 0; j < consumeDetail.length; j++)
                {
                    HashMap<String, Object> cmap = (HashMap<String, Object>)consumeDetail[j];
                    
                    ItemConsumeInfo cinfo = new ItemConsumeInfo();
                    
                    cinfo.setConsumeId((int)Float.parseFloat(cmap.get("id").toString()));
                    cinfo.setConsumeTimes((int)Float.parseFloat(cmap.get("consume_qty").toString()));
                    cinfo.setRemark(cmap.get("remark").toString());
                    cinfo.setSerialId(cmap.get("serial").toString());
                    cinfo.setItemId((int)Float.parseFloat(cmap.get("lines_id").toString()));
                    cinfo.setProductId((int)Float.parseFloat(cmap.get("product_id").toString()));
                    cinfo.setCardId((int)Float.parseFloat(cmap.get("card_id").toString()));
                    cinfo.setCardTimes((int)Float.parseFloat(cmap.get("card_qty").toString()));
                    cinfo.setCardAmount(Float.parseFloat(cmap.get("card_amount").toString()));
                    cinfo.setCompanyId((int)Float.parseFloat(cmap.get("company_id").toString()));
                    cinfo.setStoreName(cmap.get("company_name").toString());
                    cinfo.setCompanyName(cmap.get("company_name").toString());
                    cinfo.setDiscount(Float.parseFloat(cmap.get("discount").toString()));
                    cinfo.setCreateDate(cmap.get("create_date").toString());
                    cinfo.setIsShareConsume(Boolean.parseBoolean(cmap.get("is_share").toString()));
                    cinfo.setMemberMobile(cmap.get("member_mobile").toString());
                    cinfo.setWevipMemberId((int)Float.parseFloat(cmap.get("wevip_member_id").toString()));
                    cinfo.setWevipMemberName(cmap.get("wevip_member_name").toString());
                    // Each consume record points back to its parent item.
                    cinfo.setItemInfo(pInfo);
                    consumelist.add(cinfo);
                }
                
                pInfo.setConsumeList(consumelist);
            }
            
            if (map.get("exchange_detail") != null && map.get("exchange_detail") instanceof Object)
            {    
                List<ItemExchangeInfo> elist = new ArrayList<ItemExchangeInfo>();
                
                Object[] exchangeDetail = (Object[])map.get("exchange_detail");
                for (int j = 0; j < exchangeDetail.length; j++)
                {
                    HashMap<String, Object> emap = (HashMap<String, Object>)exchangeDetail[j];
                    
                    ItemExchangeInfo einfo = new ItemExchangeInfo();
                    
                    einfo.setExchangeId((int)Float.parseFloat(emap.get("id").toString()));
                    einfo.setExchangeTimes((int)Float.parseFloat(emap.get("exchange_qty").toString()));
                    einfo.setExchangeAmount(Float.parseFloat(emap.get("exchange_amount").toString()));
                    einfo.setType(emap.get("type").toString());
                    einfo.setRemark(emap.get("remark").toString());
                    einfo.setSerialId(emap.get("serial").toString());
                    einfo.setCreateDate(emap.get("create_date").toString());
                    einfo.setCompanyId((int)Float.parseFloat(emap.get("company_id").toString()));
                    einfo.setStoreName(emap.get("company_name").toString());
                    einfo.setCompanyName(emap.get("company_name").toString());
                    einfo.setMemberMobile(emap.get("member_mobile").toString());
                    einfo.setItemInfo(pInfo);
                    elist.add(einfo);
                }
                
                pInfo.setExchangeList(elist);
            }
            
            // items with remaining uses are numbered in order, used-up items sort last
            if (pInfo.getLeftTimes() > 0)
            {
                // Only items with uses left advance the counter. For example, items with 5, 0 and
                // 2 uses left get indexes 0, 9999 and 1.
                pInfo.setIndex(index++);
            }
            else
            {
                pInfo.setIndex(9999);
            }
            
            pInfo.setCardInfo(cardInfo);
                
        }
            
        
       
        // The cache is saved only after every row has parsed.
        DataCache.savePurchasedItems(itemList);
        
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
        List<Object> result = new ArrayList<Object>();
        
        // XML-RPC parameters are positional, so this order is part of the call: sql, card uuid,
        // member id, card id, then the query type.
        result.add(cardInfo.getErp_sql());
        result.add(cardInfo.getErp_card_uuid());
        result.add(cardInfo.getErp_member_id());
        result.add(cardInfo.getErp_card_id());
        
        // map the user card type to the server's query type
        int t = 0;
        // Card types 0 and 1 map to 1, types 2 and 3 map to 2, and type 4 maps to 3. Any other
        // type sends 0.
        if (cardInfo.getUserCardType() == 1 || cardInfo.getUserCardType() == 0)
        {
            t = 1;
        }
        else if (cardInfo.getUserCardType() == 2 || cardInfo.getUserCardType() == 3)
        {
            t = 2;
        }
        else if (cardInfo.getUserCardType() == 4)
        {
            t = 3;
        }
        result.add(t);
        
        return result.toArray();
    }

}
