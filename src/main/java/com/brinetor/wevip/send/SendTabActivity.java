/*
 * Two-tab page for picking a card to give. The left tab lists the user's giveable cards from
 * CardUtils, and the right tab shows cached store cards from DataCache and then refreshes them
 * with search task 14. Broadcast responses redraw whichever adapter exists. Result 100 from a
 * child page sends the first listed card on to a share page. switchTab is the single place where
 * tabs are built, and currentTab keeps a tab that is already shown from being rebuilt.
 */
package com.brinetor.wevip.send;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.StoreCardInfo;
import com.brinetor.http.info.StoreCardList;
import com.brinetor.http.request.CardUtils;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.share.ShareAppendMainActivity;
import com.brinetor.wevip.share.ShareContactActivity;
import com.brinetor.widget.OnFooterRefreshListener;
import com.brinetor.widget.OnHeaderRefreshListener;
import com.brinetor.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>两种类型的会员卡的列表
 *
 */
public class SendTabActivity extends BaseActivity implements
        OnClickListener, OnItemClickListener, OnFooterRefreshListener,
        OnHeaderRefreshListener {

    /**
     * These are static, but they are only read. rightTab (1) and leftTab (0) are compared with
     * click ids and with the keyFlag intent extra.
     */
    private static int rightTab = 1; // 添加会员卡
    private static int leftTab = 0; // 已有会员卡
    /**
     * currentTab belongs to each instance, so a new page's first switchTab is not skipped.
     */
    private int currentTab = -1;
    private LinearLayout storeLayout;
    private LinearLayout cardLayout;
    private Button leftTabButton;
    private Button rightTabButton;
    private ListView listView;
    private StoreCardAdapter storeAdapter;
    private PullToRefreshView refreshView;
    private LinearLayout normalSearchLayout;
    private RelativeLayout pressedSearchLayout;
    EditText searchEdit;
    Button cancelSearchButton;

    private ListView cardListView;// 会员卡列表
    private List<InsertCardInfo> cardList;
    SendTabCardAdapter cardAdapter;

    InsertCardInfo cardInfo;
    boolean hasCardInfo;
    /**
     * Read from keyFlag with default 0, so a plain launch opens the left tab.
     */
    private int initialTab = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        storeAdapter.getItem(position);
    }

    /**
     * The keyboard is hidden using searchEdit's window token, so searchEdit must already be found
     * in onCreate.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    private void switchTab(int clickTab) {
        // The intent extras are read again on every call, so hasCardInfo and cardInfo always match
        // the launching intent before either tab is handled.
        hasCardInfo = getIntent().getBooleanExtra(
                AppConstants.keyIsReturnCard, false);
        if (hasCardInfo) {
            cardInfo = (InsertCardInfo) getIntent().getSerializableExtra(
                    AppConstants.keyOtherPeopleGiveCard);
        }

        // A request for the tab already shown falls through both branches and changes nothing. Any
        // value other than 0 or 1, such as keyFlag 5, also shows no tab.
        if (rightTab == clickTab && currentTab != clickTab) {
            clearSearch();
            cardLayout.setVisibility(View.GONE);
            storeLayout.setVisibility(View.VISIBLE);
            leftTabButton.setBackgroundResource(0);
            rightTabButton.setBackgroundResource(R.drawable.store_r);
            // A new adapter is built each time the right tab opens. On a cache miss it gets an
            // empty list, so it never starts with a null list.
            storeAdapter = new StoreCardAdapter(this, this);
            listView.setAdapter(storeAdapter);
            // 获取缓存数据
            StoreCardList cards = DataCache.getStoreCards();
            if (cards == null) {
                cards = new StoreCardList();
                cards.setCardList(new ArrayList<StoreCardInfo>());
            }
            storeAdapter.cards = cards.getCardList();

            // 显示缓存
            showStoreCards(cards);

            // 查询
            showProgressDialog();
            // The search text was just cleared, so this query sends an empty search string with
            // count "10".
            searchCards("10");

            currentTab = rightTab;

        } else if (leftTab == clickTab && currentTab != clickTab) {
            clearSearch();
            rightTabButton.setBackgroundResource(0);
            leftTabButton.setBackgroundResource(R.drawable.store_l);
            cardLayout.setVisibility(View.VISIBLE);
            storeLayout.setVisibility(View.GONE);

            cardList = CardUtils.getGiveableCards();
            // With no giveable cards, only the no-data view is shown and no adapter is built.
            // cardAdapter may then stay null, which the broadcast handler and onActivityResult
            // both allow for.
            if (cardList == null || cardList.size() == 0) {
                findViewById(R.id.send_card_have_no_data).setVisibility(
                        View.VISIBLE);
                findViewById(R.id.send_card_have_data).setVisibility(View.GONE);
            } else {
                findViewById(R.id.send_card_have_no_data).setVisibility(
                        View.GONE);
                findViewById(R.id.send_card_have_data).setVisibility(
                        View.VISIBLE);
                // 构建会员卡列表
                cardListView = (ListView) findViewById(R.id.send_card_list_view);
                cardAdapter = new SendTabCardAdapter(this, this);
                cardListView.setAdapter(cardAdapter);
                cardAdapter.setCards(cardList);
                cardAdapter.notifyDataSetChanged();

                // 布局监听
                cardListView
                        .setOnItemClickListener(new SendTabItemClickListener(this));
            }

            currentTab = leftTab;
        }

    }

    // 按50dp等比缩放图片视图
    static void fitImageView(Bitmap bitmap, ImageView view) {
        if (bitmap != null) {
            float width;
            float height;
            if (bitmap.getHeight() >= bitmap.getWidth()) {
                height = HomeHelpCardManager.getInstance().scaleDp(50.0F);
                width = bitmap.getWidth() * 1.0F / bitmap.getHeight() * height;
            } else {
                width = HomeHelpCardManager.getInstance().scaleDp(50.0F);
                height = bitmap.getHeight() * 1.0F / bitmap.getWidth() * width;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            view.setLayoutParams(layoutParams);
        }
    }

    private void showStoreCards(StoreCardList resp) {
        // Nothing happens before the right tab has built its adapter or when no list is given.
        // Otherwise the adapter takes the response's list reference directly.
        if (storeAdapter != null && resp != null) {
            storeAdapter.cards = resp.getCardList();
            storeAdapter.notifyDataSetChanged();

        }
    }

    // 供其他类发起查询
    static void requestSearch(SendTabActivity activity, String count) {
        activity.searchCards(count);
    }

    // 查询
    private void searchCards(String count) {
        HttpRequest request = HttpTaskFactory.getInstance().createTask(14);
        // The request data is "0", then the count, then the current search text, in that order.
        request.setData(new String[] { String.valueOf(0),
                count, searchEdit.getText().toString() });
        HttpTaskFactory.getInstance().execute(request);
    }

    private void clearSearch() {
        searchEdit.setText("");
    }

    @Override
    public final void handleBroadcast(Intent intent) {
        if (intent.getAction()
                .equals("com.brinetor.wevip.kCBFetchStoreCardListResponse")) {
            // The dialog is dismissed and the pull header is reset whatever the result. Success is
            // any ret ≥ 0, and a missing ret throws NumberFormatException.
            dismissProgressDialog();
            if (refreshView != null) {
                refreshView.resetHeader();
            }
            String ret = intent.getStringExtra("kResponseRet");
            int retCode = Integer.parseInt(ret);
            if (retCode >= 0) {
                // 执行成功
                showStoreCards(DataCache.getStoreCards());
            }
        } else if (intent.getAction().equals(
                "com.brinetor.wevip.kCBFetchCardListResponse")) {
            String ret = intent.getStringExtra("kResponseRet");
            int retCode = Integer.parseInt(ret);
            if (retCode >= 0) {
                // The list is refreshed only when an adapter exists. If the left tab showed the
                // no-data view, a non-empty reply does not switch it to the list.
                cardList = CardUtils.getGiveableCards();
                if (cardAdapter != null && cardList != null) {
                    cardAdapter.setCards(cardList);
                    cardAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void registerFilters(IntentFilter filter) {
        filter.addAction("com.brinetor.wevip.kCBFetchStoreCardListResponse");
        filter.addAction("com.brinetor.wevip.kCBFetchCardListResponse");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 100 first returns to the left tab, which does nothing when that tab is already
        // shown. It then takes the first card in the adapter, and stops when no adapter is built
        // or the list is empty.
        if (resultCode == 100) {
            switchTab(leftTab);
            if (cardAdapter == null || cardAdapter.getCards() == null
                    || cardAdapter.getCards().size() == 0) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }

            // 由朋友赠送的卡
            if (hasCardInfo) {
                InsertCardInfo selectedCard = cardAdapter.getCards().get(0);

                ShareAppendMainActivity.start(this, cardInfo.getFromUser(),
                        cardInfo.getFromUserPhoneNumber(), selectedCard, "1");
            } else {
                // 选择卡片并继续分享
                InsertCardInfo selectedCard = cardAdapter.getCards().get(0);
                ShareContactActivity.start(this, selectedCard);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onAddCard(View v) {
        // The right tab opens, or nothing happens if it is already shown.
        switchTab(rightTab);
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * Clears and unfocuses the search, then runs the default query with empty text to bring back
     * the full list. No progress dialog is shown for this query.
     */
    public void onCancelSearch(View v) {
        searchEdit.setText(null);
        searchEdit.setCursorVisible(false);
        cancelSearchButton.setVisibility(View.GONE);
        hideKeyboard();
        // 还原查询效果
        searchCards("10");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tap_l:
            switchTab(leftTab);
            break;
        case R.id.tap_r:
            switchTab(rightTab);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view that switchTab and clearSearch use is found before switchTab runs. Calling
        // switchTab earlier would hit null fields.
        setContentView(R.layout.send_store_tab);
        storeLayout = (LinearLayout) findViewById(R.id.store_layout);
        cardLayout = (LinearLayout) findViewById(R.id.send_card_layout);
        listView = (ListView) findViewById(R.id.list_view);
        refreshView = (PullToRefreshView) findViewById(R.id.store_pull_refresh_view);
        normalSearchLayout = (LinearLayout) findViewById(R.id.search_normal_layout);
        pressedSearchLayout = (RelativeLayout) findViewById(R.id.search_pressed_layout);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setOnTouchListener(new SendTabSearchTouchListener(this));
        searchEdit
                .setOnEditorActionListener(new SearchEditorActionListener(this));
        cancelSearchButton = (Button) findViewById(R.id.cancel_search_btn);

        leftTabButton = (Button) findViewById(R.id.tap_l);
        rightTabButton = (Button) findViewById(R.id.tap_r);

        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        initialTab = this.getIntent().getIntExtra(AppConstants.keyFlag, 0);
        switchTab(initialTab);
    }

    /**
     * Returns to the normal search layout and empties the text without running a new query.
     */
    public void onDelBtn(View v) {
        normalSearchLayout.setVisibility(View.VISIBLE);
        pressedSearchLayout.setVisibility(View.GONE);
        searchEdit.setText(null);
    }

    @Override
    protected void onDestroy() {
        // Reset so this instance has no tab shown.
        currentTab = -1;
        super.onDestroy();
    }

    /**
     * Swaps in the pressed search layout. onDelBtn swaps it back.
     */
    public void onNormalLayout(View v) {
        normalSearchLayout.setVisibility(View.GONE);
        pressedSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Queries with whatever text is in searchEdit, without a progress dialog.
     */
    public void onSearch(View v) {
        searchCards("10");
    }

    /**
     * Shows the cursor and the cancel button. onCancelSearch hides both again.
     */
    public void searchEditCliced(View v) {
        searchEdit.setCursorVisible(true);
        cancelSearchButton.setVisibility(View.VISIBLE);
    }

}
