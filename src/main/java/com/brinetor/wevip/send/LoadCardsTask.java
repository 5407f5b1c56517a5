/*
 * Loads the next page of company cards for a SendCardSelectorLayout. When the network is
 * available, it counts the cards already cached for the layout's company and asks loadCards to
 * continue from that count.
 */
package com.brinetor.wevip.send;

import com.brinetor.application.WVApplication;
import com.brinetor.http.info.CompanyCardList;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;

final class LoadCardsTask implements Runnable {
    final SendCardSelectorLayout host;
    LoadCardsTask(SendCardSelectorLayout layout) {
        this.host = layout;
    }

    @Override
    public void run() {
        // Without a network connection, a toast is shown, refreshing stops, and no request is made.
        if (!WVApplication.getInstance().isNetworkAvailable()) {
            host.activity.showToast(R.string.no_network);
            host.stopRefreshing();
        } else {
            // getCompanyCards must return a list object for this company; a null result or null
            // inner list would throw here.
            CompanyCardList cardList = DataCache.getCompanyCards(String.valueOf(host.cardCompanyInfo.getCompanyId()));
            // The cached size becomes the offset. With 20 cards cached, for example, loadCards is
            // asked for cards from offset 20 onward.
            int offset = cardList.getList().size();
            SendCardSelectorLayout.loadCards(host, offset);
        }
    }
}
