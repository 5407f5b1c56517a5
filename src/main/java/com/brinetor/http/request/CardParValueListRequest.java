/*
 * Fetches the par values for one company card and turns them into a sorted price list on that
 * card. The card's own money is merged into the list, and the caller-supplied company card list is
 * saved to DataCache. Both setters must be called before the reply arrives. setResult then builds
 * the list in server order and broadcasts that prices are ready.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CBCardPrice;
import com.brinetor.http.info.CompanyCardInfo;
import com.brinetor.http.info.CompanyCardList;
import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardParValueListRequest extends BaseHttpTask {

    /**
     * Card whose prices are filled in. It is read for its money and company id, so a null value
     * makes setResult fail before it broadcasts.
     */
    private CompanyCardInfo companyCardInfo;
    /**
     * List that is persisted after the prices change. It is saved under companyCardInfo's company
     * id.
     */
    private CompanyCardList companyCardList;

    @Override
    public final String getTag() {
        return "/card/getParValueList";
    }

    public final void setCompanyCardInfo(CompanyCardInfo cardInfo) {
        this.companyCardInfo = cardInfo;
    }

    public final void setCompanyCardList(CompanyCardList cardList) {
        this.companyCardList = cardList;
    }

    @Override
    public final void setResult(JSONObject result) {
        try {
            responseRet = CardUtils.getResultCode(result);
            int resultCode = Integer.parseInt(responseRet);
            // Any non-negative code is treated as success here, not just 0.
            if (resultCode >= 0){
                System.out.println(resultCode);
                JSONArray cardPriceList = CardUtils.getDataArray(result);
                if (cardPriceList != null) {
                    CBCardPrice cardPrice;
                    // the card's own money is inserted once, in price order, unless a listed price already matches it
                    boolean needAddNormal = true;
                    List<CBCardPrice> priceList = new ArrayList<CBCardPrice>();
                    for (int index = 0; index < cardPriceList.length(); index++){
                        JSONObject cardPriceObject = (JSONObject)cardPriceList.get(index);
                        String priceMoney = cardPriceObject.optString("par_money");
                        // This assumes server prices arrive in ascending order. For example, with
                        // card money 50 and prices 30 and 100, the loop yields 30, 50 (id 0), 100,
                        // because 50 is inserted just before the first higher price. With prices
                        // 30, 50 and 100, the equal price clears the flag and nothing extra is
                        // inserted.
                        if (needAddNormal && (Double.parseDouble(priceMoney) > Double.parseDouble(this.companyCardInfo.getMoney()))) {
                            cardPrice = new CBCardPrice();
                            cardPrice.setMoney(this.companyCardInfo.getMoney());
                            cardPrice.setPriceId(0);
                            priceList.add(cardPrice);
                            needAddNormal = false;
                        } else if (Double.parseDouble(priceMoney) == Double.parseDouble(this.companyCardInfo.getMoney())) {
                            needAddNormal = false;
                        }
                        cardPrice = new CBCardPrice();
                        cardPrice.setMoney(cardPriceObject.optString("par_money"));
                        cardPrice.setPriceId(cardPriceObject.optInt("id"));
                        cardPrice.setCardInfo(this.companyCardInfo);
                        priceList.add(cardPrice);
                    }
                    // No listed price was higher or equal, so the card's own money is appended
                    // last. For example, money 200 with prices 30 and 100 gives 30, 100, 200.
                    if (needAddNormal) {
                        cardPrice = new CBCardPrice();
                        cardPrice.setMoney(this.companyCardInfo.getMoney());
                        cardPrice.setPriceId(0);
                        priceList.add(cardPrice);
                    }
                    this.companyCardInfo.setCardPrices(priceList);
                    DataCache.saveCompanyCards(this.companyCardList, this.companyCardInfo.getCompanyID());
                }
            }
            // The broadcast is skipped if any parse or null error above jumps to the catch block.
            broadcast("com.brinetor.wevip.kCBCardPriceResponse");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void buildParams(String... params) {
        this.requestParams.put("pid", params[0]);
        super.buildParams(params);
    }
}
