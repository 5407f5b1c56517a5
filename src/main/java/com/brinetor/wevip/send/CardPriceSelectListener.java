/*
 * Receives the card chosen in the selector together with the price picked for it.
 */
package com.brinetor.wevip.send;

import com.brinetor.http.info.CBCardPrice;
import com.brinetor.http.info.CompanyCardInfo;

interface CardPriceSelectListener {
    void onCardPriceSelected(CompanyCardInfo card, CBCardPrice price);
}
