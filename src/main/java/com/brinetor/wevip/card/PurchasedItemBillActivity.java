/*
 * Shows the bill for one purchased item taken from the launching intent, handing it to a
 * PurchasedItemBillAdapter bound to the list view. The screen does no network or broadcast work;
 * it shows only what the intent carries and closes through onBack.
 */
package com.brinetor.wevip.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinetor.http.info.PurchasedItemInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;

public class PurchasedItemBillActivity extends BaseActivity {

    private BNPullToRefreshListView listView;

    private PurchasedItemInfo billItem;

    PurchasedItemBillAdapter adapter;

    /**
     * The item is read back in onCreate with getSerializableExtra under the same key.
     */
    public static void start(Context parent, PurchasedItemInfo item) {
        Intent intent = new Intent(parent, PurchasedItemBillActivity.class);

        intent.putExtra(AppConstants.keyPurchasedItemInfo, item);

        parent.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchased_item_bill_activity);

        listView = (BNPullToRefreshListView) findViewById(R.id.list_view);

        billItem = (PurchasedItemInfo) getIntent().getSerializableExtra(
                AppConstants.keyPurchasedItemInfo);

        adapter = new PurchasedItemBillAdapter(this, this);
        listView.setAdapter(adapter);

        // When the extra is missing, the bill is never set and the list stays as the adapter first
        // built it.
        if (adapter != null && billItem != null) {
            adapter.setBill(billItem);
            adapter.notifyDataSetChanged();
        }
    }

    public void onBack(View view) {
        finish();
    }
}
