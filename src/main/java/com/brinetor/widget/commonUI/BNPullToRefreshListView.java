/*
 * Extends ListView with a pull-down header and a pull-up footer that grow with the finger and
 * report release to listeners. init adds the header as list position 0, and the first setAdapter
 * adds the footer, so the helper methods shift model positions by one. onTouchEvent resizes the
 * header or footer while the list sits at its first or last row and sets their numeric states. On
 * release it records the pull direction in pullState. adjustFooterHeight pads the footer so that
 * short content still fills the list height, and several delayed runnables are posted to reset
 * state later.
 */
package com.brinetor.widget.commonUI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brinetor.wevip.R;
import com.brinetor.wevip.data.AnimationTimer;

public class BNPullToRefreshListView extends ListView {

    private Context context;
    private AnimationTimer touchTracker;
    /**
     * Height of the header when it rests visible; a pull never sets the header below this.
     */
    int headerBoundingHeight;
    private int footerBoundingHeight;
    RefreshHeaderView headerView;
    RefreshFooterView footerView;
    /**
     * Threshold the header must exceed to enter state 2, or to fire the refresh listener on
     * release.
     */
    private int headerContentHeight;
    private int footerContentHeight;
    private boolean adapterInitialized = false;
    private boolean selectionInitialized = false;

    OnLoadListener footerRefreshListener;
    private OnPullListener headerRefreshListener;

    Boolean lastRowWasHidden = false;
    private int moveDelta = 0;
    int pullState = 0;//0什么都没有 1向下拉头部 2向上拉尾部
    Boolean pullEnabled = true;
    /**
     * Set by adjustFooterHeight: true when the rows reach the recorded screen height, false when
     * the footer was padded.
     */
    Boolean contentFillsScreen = true;
    private int lastTouchY;
    /**
     * Largest list height seen, kept from shrinking while the input method is active; it stays 0
     * until adjustFooterHeight first runs.
     */
    private int screenHeight = 0;
    private int headerBgResId;
    private int footerBgResId;

    public BNPullToRefreshListView(Context context) {
        super(context);
        init(context, null);
    }

    public BNPullToRefreshListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public BNPullToRefreshListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        this.context = context;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        TypedArray a = context.obtainStyledAttributes(attributeSet, com.brinetor.wevip.Styleable.BNPullToRefreshView);
        // pullEnabled defaults to false, and the backgrounds default to 0.
        pullEnabled = a.getBoolean(R.styleable.BNPullToRefreshView_pullEnabled, false);
        headerBgResId = a.getResourceId(R.styleable.BNPullToRefreshView_headerBackground, 0);
        footerBgResId = a.getResourceId(R.styleable.BNPullToRefreshView_footerBackground, 0);
        a.recycle();

        touchTracker = new AnimationTimer();

        headerView = new RefreshHeaderView(context);
        headerView.setVisibility(View.INVISIBLE);
        headerView.setBackgroundSrcID(headerBgResId);
        // Added in init, before any adapter, so the header always occupies list position 0; it is
        // not selectable.
        addHeaderView(headerView, null, false);

        headerContentHeight = headerView.getContentHeight();
        headerBoundingHeight = headerView.getBoundingHeight();

        footerView = new RefreshFooterView(context);
        footerView.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(this));
        footerView.setVisibility(View.INVISIBLE);
        // Installs the scroll wrapper even before any caller sets a listener.
        setOnScrollListener(null);
    }

    static void resetPullState(BNPullToRefreshListView view) {
        view.pullState = 0;
    }

    public final View getChildView(int index) {
        return super.getChildAt(index);
    }

    @SuppressLint({"NewApi"})
    public final void scrollToItemTop(int pos) {
        // Adds 1 to step past the header row.
        smoothScrollToPositionFromTop(pos + 1, -1);
    }

    /**
     * Converts the list position back to a model position by removing the header; position 0 stays
     * 0 when the header itself is first.
     */
    public int getLocalFirstVisiblePosition() {
        int position = super.getFirstVisiblePosition();
        if (position > 0) {
            return position - 1;
        }
        return position;
    }

    public final void adjustFooterHeight() {
        ListAdapter listAdapter = this.getAdapter();

        // screenHeight takes the current height only when that height does not shrink it, or when
        // no input is active. A list shortened by an on-screen keyboard therefore does not lower
        // it.
        if (screenHeight <= this.getHeight() || !((InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
            screenHeight = this.getHeight();
        }
        if (listAdapter != null) {
            int totalHeight = 0;
            // Skips index 0 and the last index, which hold the header and footer in the adapter
            // ListView wraps around the caller's. Each row is measured unconstrained.
            for (int i = 1; i < (listAdapter.getCount() - 1); i++) {
                View view = listAdapter.getView(i, null, this);
                // Rows are built fresh each time with no recycled view.
                view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                totalHeight += view.getMeasuredHeight();
                // Content that reaches the screen height needs no padding, so the footer returns
                // to its own bounding height with no additional height.
                if (totalHeight >= screenHeight) {
                    footerView.setVisiableHeight(footerView.getBoundingHeight());
                    footerContentHeight = footerView.getContentHeight();
                    footerBoundingHeight = footerView.getBoundingHeight();
                    footerView.setAdditionalHeight(0);
                    contentFillsScreen = true;
                    return;
                }
            }
            contentFillsScreen = false;
            // Otherwise the gap is added to the footer. Example: screenHeight 1000, rows 600 and
            // footer bounding height 120 give footerBoundingHeight 520 and additional height 400.
            // Nothing is redone when the same value was already applied.
            if (screenHeight - totalHeight + footerView.getBoundingHeight() != footerBoundingHeight) {
                footerBoundingHeight = screenHeight - totalHeight + footerView.getBoundingHeight();
                footerView.setVisiableHeight(footerBoundingHeight);
                footerContentHeight = screenHeight - totalHeight + footerView.getContentHeight();
                footerView.setAdditionalHeight(screenHeight - totalHeight);
                // Hides the header and jumps to the top, then posts a restore runnable to run 400
                // ms later.
                headerView.setVisiableHeight(0);
                super.setSelection(0);
                postDelayed(new ListRestoreRunnable(this), 400);
                return;
            }
        }
    }

    public final void ensureFooterLayout() {
        // When the list has no height yet, it retries 30 ms later instead of measuring against 0.
        if (footerView.getBoundingHeight() != 0)
            if (getHeight() == 0) {
                postDelayed(new ListRefreshRunnable(this), 30);
            } else {
                adjustFooterHeight();
            }
    }

    public final void delayedHeaderReset() {
        postDelayed(new HeaderStateRunnable(this), 400);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Raw Y is relative to the screen, so the deltas are not affected by the list's own
        // scrolling.
        int curY = (int) event.getRawY();
        touchTracker.cancel();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = curY;
                pullState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Change since the previous MOVE; it is positive when the finger moves down.
                moveDelta = curY - lastTouchY;
                lastTouchY = curY;
                if (getFirstVisiblePosition() == 0) {
                    View firstChild = getChildAt(0);
                    if (firstChild != null)
                        if (headerView.getVisiableHeight() - firstChild.getTop() > headerContentHeight) {
                            int visiableHeight = (int) (moveDelta * 0.6f) + headerView.getVisiableHeight();
                            View header = getChildAt(0);
                            // A height below headerBoundingHeight is refused, so an upward move
                            // cannot shrink the header past its resting size here.
                            if (visiableHeight >= headerBoundingHeight && header.getTop() == 0) {
                                headerView.setVisiableHeight(visiableHeight);
                            }
                            // State 2 once the visible part exceeds the content height, otherwise
                            // state 1.
                            if (headerView.getVisiableHeight() + header.getTop() > headerContentHeight)
                                headerView.setState(2);
                            else
                                headerView.setState(1);
                        }
                } else if (getLastVisiblePosition() == getCount() - 1) {
                    // The footer grows when the finger moves up, so moveDelta -50 adds 30 px. It
                    // is never set below footerBoundingHeight.
                    int visiableHeight = footerView.getVisiableHeight() - (int) (moveDelta * 0.6f);
                    if (visiableHeight >= footerBoundingHeight)
                        footerView.setVisiableHeight(visiableHeight);
                    if (footerView.getVisiableHeight() > footerContentHeight)
                        footerView.setState(2);
                    else
                        footerView.setState(1);
                }
                break;

            // Any other action, including ACTION_UP and ACTION_CANCEL, ends the pull.
            default:
                if (getFirstVisiblePosition() == 0) {
                    View firstChild = getChildAt(0);
                    int headerVisiableHeight = headerView.getVisiableHeight();

                    // Released far enough with a listener set, the header enters state 3 and
                    // onPull is called; without a listener this branch does nothing. Otherwise
                    // state 4 collapses the header.
                    if (firstChild.getTop() + headerVisiableHeight > headerContentHeight) {
                        if (headerRefreshListener != null) {
                            headerView.setState(3);
                            headerRefreshListener.onPull(this);
                        }
                    } else {
                        headerView.setState(4);
                    }
                } else if (getLastVisiblePosition() == getCount() - 1) {
                    // The footer gets state 4 on release, which makes RefreshFooterView animate
                    // its height back.
                    footerView.setState(4);
                }
                // pullState records the direction of the last MOVE: 1 for downward at the top, 2
                // for upward at the bottom, otherwise 0.
                pullState = 0;
                if (getFirstVisiblePosition() == 0 && moveDelta > 0)
                    pullState = 1;
                else if (getLastVisiblePosition() == getCount() - 1 && moveDelta < 0)
                    pullState = 2;
        }
        // Every event still reaches ListView, so normal scrolling continues alongside the
        // resizing.
        return super.onTouchEvent(event);
    }

    public final void delayedFooterReset() {
        postDelayed(new FooterStateRunnable(this), 400);
    }

    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once, and before super.setAdapter, so it is part of the wrapped
        // adapter.
        if (!adapterInitialized) {
            adapterInitialized = true;
            addFooterView(footerView, null, false);
            //设置背景
            footerView.setBackgroundSrcID(footerBgResId);
        }
        // Adapters must be a BaseListAdapter or an ObservableArrayAdapter; any other type fails
        // the cast.
        if (adapter instanceof BaseListAdapter)
            ((BaseListAdapter) adapter).setOnDataChangedListener(new HeaderRefreshListener(this));
        else
            ((ObservableArrayAdapter) adapter).setOnDataChangedListener(new FooterRefreshListener(this));

        super.setAdapter(adapter);
        // On the first adapter only, the header is sized and then scrolled out of view by
        // selecting position 1.
        if (!selectionInitialized) {
            selectionInitialized = true;
            headerView.setVisiableHeight(headerBoundingHeight);
            setSelection(1);
        }
    }

    public final void setLocalSelectionFromTop(int modelPos) {
        // Adds 1 to step past the header.
        super.setSelectionFromTop(modelPos + 1, -1);
    }

    /**
     * 设置上拉刷新监听
     *
     * @param listener
     */
    public void setOnFooterRefreshListener(OnLoadListener listener) {
        this.footerRefreshListener = listener;
        // Shows the footer content and doubles its height through expandFooter.
        footerView.setVisibility(View.VISIBLE);
        footerView.expandFooter();
    }

    /**
     * 设置下拉监听
     *
     * @param listener
     */
    public void setOnHeaderRefreshListener(OnPullListener listener) {
        this.headerRefreshListener = listener;
        headerView.setVisibility(View.VISIBLE);
    }

    // 包装点击item监听
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Wraps the caller's listener together with this list on every call.
        super.setOnItemClickListener(new ItemClickWrapper(this, listener));
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        super.setOnScrollListener(new ScrollWrapper(this, listener));
    }

}
