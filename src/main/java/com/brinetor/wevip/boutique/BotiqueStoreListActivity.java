/*
 * Shows featured stores three to a row, filtered by a category picked from a row of buttons or by
 * a typed search term. On creation, and on each category click, one button is highlighted and
 * whatever DataCache holds for that category is drawn at once. HTTP task 27 is then sent asking
 * for ten stores. Its reply arrives as a broadcast, and the list is redrawn from DataCache for the
 * category saved there. StoreListAdapter and SearchActionListener read and write this activity's
 * package-level fields directly, so those fields are part of how the three classes cooperate.
 */
package com.brinetor.wevip.boutique;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.brinetor.http.info.BestStoreInfo;
import com.brinetor.http.info.BestStoreList;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.store.StoreDetialActivity;
import com.brinetor.widget.PullToRefreshView;
import com.brinetor.widget.OnFooterRefreshListener;
import com.brinetor.widget.OnHeaderRefreshListener;

public class BotiqueStoreListActivity extends BaseActivity implements View.OnClickListener,
        OnFooterRefreshListener, OnHeaderRefreshListener {
    // 1 after the category buttons are reset, 0 after a keyword search
    static int searchState = 1;

    public static void start(Context from) {
        from.startActivity(new Intent(from, BotiqueStoreListActivity.class));
    }

    private ListView listView;
    private PullToRefreshView refreshView;
    private StoreListAdapter adapter;

    private Button allButton;
    private RadioButton scissorButton;
    private RadioButton handButton;
    private RadioButton foodButton;
    private RadioButton drinkButton;
    private RadioButton carButton;
    private RadioButton spaButton;
    private RadioButton bedButton;
    private RadioButton moreButton;
    LinearLayout searchLayout;
    EditText searchEdit;
    RelativeLayout titleBar;

    /**
     * Id of the last category button clicked. It starts null and is set only inside the category
     * branches of onClick, before the shared reload at the end of that method.
     */
    private String categoryId;
    /**
     * Set to the clicked category's label string, cleared by the All button, and set to the typed
     * text by SearchActionListener.
     */
    String keyword = "";

    /**
     * Adds the only action this screen listens for; handleBroadcast matches the same string before
     * acting.
     */
    @Override
    public final void registerFilters(IntentFilter filters) {
        filters.addAction("com.brinetor.wevip.kCBFetchBestStoreResponse");
    }

    /**
     * Replaces the adapter's list and asks the ListView to redraw; a null list makes getCount
     * return 0, so the grid empties rather than keeping stale rows.
     */
    private void showStores(BestStoreList list) {
        if (adapter != null) {
            if (list != null) {
                adapter.stores = list.getBestStoreInfos();
            } else {
                adapter.stores = null;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The pull-to-refresh header is reset for every reply so its spinner stops even on failure.
     * The list is reloaded only when kResponseRet parses to zero or more: "0" redraws from
     * DataCache, while "-1" leaves the current rows. A non-numeric value makes parseInt throw. The
     * reload uses the saved category rather than categoryId.
     */
    @Override
    public final void handleBroadcast(Intent intent) {
        if (intent.getAction().equals(
                "com.brinetor.wevip.kCBFetchBestStoreResponse")) {
            String ret = intent
                    .getStringExtra("kResponseRet");
            if (refreshView != null) {
                refreshView.resetHeader();
            }
            if (Integer.parseInt(ret) >= 0) {
                showStores(DataCache.getBestStores(getSavedCategory()));
            }
        }
    }

    /**
     * Back first closes an open search panel and restores the title bar; only when the panel is
     * hidden does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Task data is, in order, a fixed 0, the page size, the category id and the current text of
     * the search box. Because the text is read at call time, a category click also sends whatever
     * is still typed there.
     */
    final void requestStores(String pageSize, String category) {
        HttpRequest task = HttpTaskFactory.getInstance().createTask(27);

        task.setData(new String[] { String.valueOf(0), pageSize, category, searchEdit.getText().toString() });
        HttpTaskFactory.getInstance().execute(task);
    }

    /**
     * Falls back to "0" when nothing has been saved, which onCreate maps to the All button.
     */
    static String getSavedCategory() {
        String id = DataCache.getBestStoreType();
        if (id == null) {
            id = "0";
        }
        return id;
    }

    /**
     * Also sets searchState back to 1, so any category click or the initial setup ends search
     * mode. Callers then highlight the chosen button in dark_d_blue.
     */
    private void resetCategoryButtons() {
        searchState = 1;
        allButton.setSelected(false);
        scissorButton.setSelected(false);
        handButton.setSelected(false);
        foodButton.setSelected(false);
        drinkButton.setSelected(false);
        carButton.setSelected(false);
        spaButton.setSelected(false);
        bedButton.setSelected(false);
        moreButton.setSelected(false);
        allButton.setTextColor(getResources().getColor(
                R.color.point_selected));
        scissorButton.setTextColor(getResources().getColor(
                R.color.point_selected));
        handButton.setTextColor(getResources().getColor(
                R.color.point_selected));
        foodButton.setTextColor(getResources().getColor(
                R.color.point_selected));
        drinkButton.setTextColor(getResources().getColor(
                R.color.point_selected));
        carButton.setTextColor(getResources().getColor(
                R.color.point_selected));
        spaButton.setTextColor(getResources().getColor(
                R.color.point_selected));
        bedButton.setTextColor(getResources().getColor(
                R.color.point_selected));
        moreButton.setTextColor(getResources().getColor(
                R.color.point_selected));
    }

    /**
     * Views must be looked up and listeners wired before resetCategoryButtons and the highlight
     * step run, since both use the button fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.botique_store_list);

        listView = (ListView) findViewById(R.id.list_view);
        refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        allButton = (Button) findViewById(R.id.cate_all);
        scissorButton = (RadioButton) findViewById(R.id.cate_scrissor);
        handButton = (RadioButton) findViewById(R.id.cate_hand);
        foodButton = (RadioButton) findViewById(R.id.cate_food);
        drinkButton = (RadioButton) findViewById(R.id.cate_drink);
        carButton = (RadioButton) findViewById(R.id.cate_car);
        spaButton = (RadioButton) findViewById(R.id.cate_spa);
        bedButton = (RadioButton) findViewById(R.id.cate_bed);
        moreButton = (RadioButton) findViewById(R.id.cate_more);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchEdit = (EditText) findViewById(R.id.search_edit_normal);
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);

        adapter = new StoreListAdapter(this, this);
        listView.setAdapter(adapter);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        allButton.setOnClickListener(this);
        scissorButton.setOnClickListener(this);
        handButton.setOnClickListener(this);
        foodButton.setOnClickListener(this);
        drinkButton.setOnClickListener(this);
        carButton.setOnClickListener(this);
        spaButton.setOnClickListener(this);
        bedButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new SearchActionListener(this));

        // Highlights the button for the saved id using the same id-to-button mapping as onClick: 0
        // All, 2 scissor, 23 hand, 24 food, 25 drink, 26 car, 29 spa, 28 bed, 27 more. A saved id
        // outside this set leaves every button unhighlighted.
        resetCategoryButtons();
        String savedCategory = getSavedCategory();
        if (savedCategory.equals("0")) {
            allButton.setSelected(true);
            allButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
        } else if (savedCategory.equals("23")) {
            handButton.setSelected(true);
            handButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
        } else if (savedCategory.equals("2")) {
            scissorButton.setSelected(true);
            scissorButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
        } else if (savedCategory.equals("24")) {
            foodButton.setSelected(true);
            foodButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
        } else if (savedCategory.equals("25")) {
            drinkButton.setSelected(true);
            drinkButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
        } else if (savedCategory.equals("26")) {
            carButton.setSelected(true);
            carButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
        } else if (savedCategory.equals("29")) {
            spaButton.setSelected(true);
            spaButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
        } else if (savedCategory.equals("28")) {
            bedButton.setSelected(true);
            bedButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
        } else if (savedCategory.equals("27")) {
            moreButton.setSelected(true);
            moreButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
        }

        // The request goes out first, and the cached list is shown meanwhile so the screen is not
        // blank until the broadcast arrives.
        requestStores("10", getSavedCategory());
        showStores(DataCache.getBestStores(getSavedCategory()));
    }

    /**
     * Each category branch resets the buttons, highlights its own button, and sets keyword and
     * categoryId. Control then falls to the shared tail, which shows the cache, saves the id and
     * requests fresh data. Clicks on store frames return early, so opening a store never changes
     * the category.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cate_all: {
            resetCategoryButtons();
            keyword = "";
            allButton.setSelected(true);
            allButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
            categoryId = "0";
        }
            break;
        case R.id.cate_scrissor: {
            resetCategoryButtons();
            scissorButton.setSelected(true);
            scissorButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
            keyword = getResources().getString(R.string.cate_scissor);
            categoryId = "2";
        }
            break;
        case R.id.cate_hand: {
            resetCategoryButtons();
            handButton.setSelected(true);
            handButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
            keyword = getResources().getString(R.string.cate_hand);
            categoryId = "23";
        }
            break;
        case R.id.cate_food: {
            resetCategoryButtons();
            foodButton.setSelected(true);
            foodButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
            keyword = getResources().getString(R.string.cate_food);
            categoryId = "24";
        }
            break;
        case R.id.cate_drink: {
            resetCategoryButtons();
            drinkButton.setSelected(true);
            drinkButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
            keyword = getResources().getString(R.string.cate_drink);
            categoryId = "25";
        }
            break;
        case R.id.cate_car: {
            resetCategoryButtons();
            carButton.setSelected(true);
            carButton.setTextColor(getResources()
                    .getColor(R.color.dark_d_blue));
            keyword = getResources().getString(R.string.cate_car);
            categoryId = "26";
        }
            break;
        case R.id.cate_spa: {
            resetCategoryButtons();
            spaButton.setSelected(true);
            spaButton.setTextColor(getResources()
                    .getColor(R.color.dark_d_blue));
            keyword = getResources().getString(R.string.cate_spa);
            categoryId = "29";
        }
            break;
        case R.id.cate_bed: {
            resetCategoryButtons();
            bedButton.setSelected(true);
            bedButton.setTextColor(getResources()
                    .getColor(R.color.dark_d_blue));
            keyword = getResources().getString(R.string.cate_bed);
            categoryId = "28";
        }
            break;
        case R.id.cate_more: {
            resetCategoryButtons();
            moreButton.setSelected(true);
            moreButton.setTextColor(getResources().getColor(
                    R.color.dark_d_blue));
            keyword = getResources().getString(R.string.cate_more);
            categoryId = "27";
        }
            break;
        // Frames get this activity as their click listener from StoreListAdapter.getView, which
        // also sets the frame's tag to the store it shows.
        case R.id.frame1:
            openDetail(v.getTag());
            return;
        case R.id.frame2:
            openDetail(v.getTag());
            return;
        case R.id.frame3:
            openDetail(v.getTag());
            return;
        }
        // The category is saved before the request so that the later broadcast, which reloads by
        // getSavedCategory, draws the same category that was just asked for.
        showStores(DataCache.getBestStores(categoryId));
        DataCache.saveBestStoreType(categoryId);
        requestStores("10", categoryId);
    }

    /**
     * The tag must be a BestStoreInfo, as StoreListAdapter sets it; the company id is passed to
     * the detail screen. A fixed message is also written to standard output.
     */
    private void openDetail(Object tag) {
        System.out.println("\u7cbe\u54c1\u5546\u6237\u8be6\u60c5");
        BestStoreInfo info = (BestStoreInfo) tag;
        StoreDetialActivity.start(this, info.getCompanyId());
    }

    public void onNothing(View view) {
    }

    /**
     * The title bar is made INVISIBLE rather than GONE, so it keeps its layout space while the
     * search panel covers it.
     */
    public void onSearch(View view) {
        searchLayout.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.INVISIBLE);
    }

    public void onSearchCancle(View view) {
        searchLayout.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
    }

    public void onBack(View view) {
        finish();
    }
    
}
