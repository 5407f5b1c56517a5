/*
 * Shows the items bought with one card, which arrives in the launching intent. On create the
 * screen first draws whatever DataCache already holds for that card's ID, then, if the network is
 * up, fires a PurchasedItemListRequest, showing a progress dialog only when the cache had nothing
 * to show. The fetch-response broadcast dismisses the dialog and either toasts the server message
 * or re-reads the cache and redraws. Tapping a row of type 3 opens the bill screen for the cached
 * item at that row's index.
 */
package com.brinetor.wevip.card;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.card.PurchasedItemListRequest;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.PurchasedItemInfo;
import com.brinetor.http.info.PurchasedItemList;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;

import java.util.List;

public class PurchasedItemActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private BNPullToRefreshListView listView;

    private InsertCardInfo cardInfo;
    private PurchasedItemList itemList;

    PurchasedItemAdapter adapter;

    /**
     * The card is read back in onCreate with getSerializableExtra under the same key.
     */
    public static void start(Context parent, InsertCardInfo card) {
        Intent intent = new Intent(parent, PurchasedItemActivity.class);

        intent.putExtra(AppConstants.keyCardInfo, card);

        parent.startActivity(intent);
    }

    /**
     * Chooses between the list and the empty layout: the list is shown only when the cache has a
     * non-empty list for this card, while a null list, a missing entry or zero items shows the
     * empty layout. Nothing changes while adapter is null.
     */
    private void showPurchasedItems(PurchasedItemList list) {
        if (adapter != null && list != null && list.getList(cardInfo.getCardID()) != null) {
            List<PurchasedItemInfo> items = list.getList(cardInfo.getCardID());
            if (items == null || items.size() == 0) {
                findViewById(R.id.list_view).setVisibility(View.GONE);
                findViewById(R.id.null_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.list_view).setVisibility(View.VISIBLE);
                findViewById(R.id.null_layout).setVisibility(View.GONE);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        } else if (adapter != null) {
            findViewById(R.id.list_view).setVisibility(View.GONE);
            findViewById(R.id.null_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void handleBroadcast(Intent intent) {
        if (intent.getAction().equals("com.brinetor.wevip.kCBFetchPurchasedItemListResponse")) {
            dismissProgressDialog();

            // Codes "0" and "9" both count as success; any other code, including a missing one,
            // shows the server message instead.
            String resultCode = intent.getStringExtra("kResponseRet");

            if (!"0".equals(resultCode) && !"9".equals(resultCode)) {
                showToast(intent.getStringExtra("kResponseMsg"));
            } else {
                // The reply carries no list itself, so the screen re-reads DataCache and redraws
                // from it.
                itemList = DataCache.getPurchasedItems();
                showPurchasedItems(itemList);
            }
        }
    }

    @Override
    public final void registerFilters(IntentFilter filter) {
        filter.addAction("com.brinetor.wevip.kCBFetchPurchasedItemListResponse");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchased_item_activity);

        cardInfo = (InsertCardInfo) getIntent().getSerializableExtra(AppConstants.keyCardInfo);

        TextView title = (TextView) findViewById(R.id.navi_title);
        if (cardInfo.getUserCardType() == 4) {
            title.setText(R.string.purchased_item_couponsCard);
        } else {
            title.setText(R.string.purchased_item);
        }

        listView = (BNPullToRefreshListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);

        // Both views start hidden, so nothing shows until showPurchasedItems decides which one to
        // reveal.
        findViewById(R.id.list_view).setVisibility(View.GONE);
        findViewById(R.id.null_layout).setVisibility(View.GONE);

        adapter = new PurchasedItemAdapter(this, this);
        listView.setAdapter(adapter);

        // Cached data is drawn at once so the screen has content while the request runs.
        itemList = DataCache.getPurchasedItems();
        showPurchasedItems(itemList);

        if (!WVApplication.getInstance().isNetworkAvailable()) {
            showToast(R.string.no_network);
        } else {
            PurchasedItemListRequest req = new PurchasedItemListRequest();

            req.setCardInfo(cardInfo);

            // The dialog appears only when nothing is cached; with cached items the refresh runs
            // silently and handleBroadcast redraws when it returns.
            if (itemList == null || itemList.getList(cardInfo.getCardID()) == null
                    || itemList.getList(cardInfo.getCardID()).size() == 0) {
                showProgressDialog();
            }

            req.execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            // Only rows of type 3 react; their itemIndex points into this card's list in itemList,
            // so that list must still hold the item at that index.
            PurchasedItemRow row = adapter.getItem(position);

            if (row.rowType == 3) {
                PurchasedItemBillActivity.start(
                        this,
                        itemList.getList(cardInfo.getCardID()).get(row.itemIndex));
            }
        }
    }

    public void onBack(View view) {
        finish();
    }
}
