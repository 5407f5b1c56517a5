/*
 * Footer frame whose inner root view has its height driven by the pull-to-refresh list, with a
 * progress bar shown in state 3. Heights start from a 50 dp content height, which doubles after
 * expandFooter, plus a 20 dp margin and any additionalHeight padding set by the list. setState
 * maps numeric states to progress-bar visibility and to a timed collapse through
 * setHeightUseAnimation, which starts FooterHeightAnimation on animationRunner. setVisiableHeight
 * cancels that animation before setting the height directly. onLayout finds the enclosing ListView
 * so that animations are skipped while the list shows its first row.
 */
package com.brinetor.widget.commonUI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.brinetor.wevip.R;
import com.brinetor.wevip.data.AnimationTimer;

/**
 * 简述: 列表刷新和向上加载更多
 */
@SuppressLint("InlinedApi")
public final class RefreshFooterView extends FrameLayout {

    private FrameLayout rootView;//整个框架
    private FrameLayout contentLayout;//真正的内容
    private ProgressBar progressBar;
    /**
     * Last applied state. FooterHeightAnimation also resets it to 0 when it finishes, unless it is
     * 3.
     */
    int currentState = 0;
    private Boolean isFullyExpanded = false;//是否已展开
    private int contentHeight = 0;//内容的高度
    private int extraHeight = 20;
    /**
     * Padding set by the list when content is shorter than the screen; it is added to collapse
     * targets.
     */
    int additionalHeight = 0;
    private ListView parentListView;//父类ListView
    AnimationTimer animationRunner = new AnimationTimer();
    float density;

    public RefreshFooterView(Context context) {
        super(context);
        rootView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.refresh_footer_new,
                null);
        contentLayout = (FrameLayout) rootView.findViewById(R.id.pull_to_refresh_content);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pull_to_refresh_progress);
        density = context.getResources().getDisplayMetrics().density;
        // 50 dp rounded to pixels, so density 2.0 gives 100.
        contentHeight = (int) (50 * density + 0.5f);
        this.addView(rootView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                contentHeight));
        // 20 dp in pixels, so density 2.0 gives 40 and an expanded bounding height of 240.
        extraHeight = (int) (extraHeight * density + 0.5f);
    }

    /**
     * 展开
     */
    public final void expandFooter() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.rootView
                .getLayoutParams();
        // Sets the root to twice the content height; getBoundingHeight doubles in the same way
        // once isFullyExpanded is set.
        params.height = 2 * (int) (50 * density + 0.5f);
        this.rootView.setLayoutParams(params);
        isFullyExpanded = true;
    }

    /**
     *  邦定高度  展开需要两倍
     */
    public final int getBoundingHeight() {
        int height = contentHeight;
        if (isFullyExpanded)
            height *= 2;
        return height + extraHeight;
    }

    /**
     *  正常状态
     */
    public final int getContentHeight() {
        return contentHeight;
    }

    /**
     *  根布局高度
     */
    public final int getVisiableHeight() {
        // Returns the laid-out height, so a value set through setPirvateVisiableHeight shows only
        // after the next layout.
        return rootView.getHeight();
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View view = this;
        // Walks up the parents only until a ListView is found; after that the cached reference is
        // kept.
        while (parentListView == null && view != null) {
            view = (View) view.getParent();
            if (view instanceof ListView) {
                parentListView = ((ListView) view);
                break;
            }
        }
    }

    public final void setAdditionalHeight(int newHeight) {
        additionalHeight = newHeight;
    }

    /**
     * 设置背景
     */
    public final void setBackgroundSrcID(int resID) {
        rootView.setBackgroundResource(resID);
    }

    /**
     * Animation
     */
    public final void setHeightUseAnimation(final int requestedHeight) {
        // Runs only when no list is known or when the list is not showing its first row.
        if (parentListView == null || parentListView.getFirstVisiblePosition() != 0) {
            final long startTime = System.currentTimeMillis();//开始时间
            int targetHeight;
            if (requestedHeight != 0)
                targetHeight = requestedHeight;//目标高度
            else
                targetHeight = (isFullyExpanded ? getContentHeight() : 0) + additionalHeight;
            int addHeight = targetHeight - getVisiableHeight();//到底还需要加了的高度
            int visiableHeight = getVisiableHeight();//原本的高度
            animationRunner.cancel();//做该动画之前先终止之前所有的动画
            animationRunner.start(new FooterHeightAnimation(this, startTime, requestedHeight, visiableHeight, addHeight));
        }
    }

    /**
     * 高度
     */
    public final void setPirvateVisiableHeight(int h) {
        // Negative heights clamp to 0, and a layout is requested only when the height actually
        // changes.
        if (h < 0)
            h = 0;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        if (params.height != h) {
            params.height = h;
            rootView.setLayoutParams(params);
        }
    }

    public final void setState(int state) {
        if (state != currentState) {
            // In state 3 only state 5 leaves it. States 4 and 6 collapse the height, but the state
            // stays 3.
            if (currentState == 3 && state != 5) {
                if (state == 6 || state == 4)
                    setHeightUseAnimation(0);
            } else {
                switch (state) {
                    case 3:
                        progressBar.setVisibility(VISIBLE);
                        break;
                    case 1:
                        progressBar.setVisibility(GONE);
                        break;
                    case 5:
                        setHeightUseAnimation(0);
                        progressBar.setVisibility(GONE);
                        currentState = 0;
                        break;
                    case 6:
                        setHeightUseAnimation(0);
                        currentState = 0;
                        progressBar.setVisibility(GONE);
                        break;
                    case 4:
                        setHeightUseAnimation(0);
                        currentState = 0;
                        break;
                }
                // Overwrites the 0 set inside cases 5, 6 and 4, so this branch ends with
                // currentState equal to the requested state.
                currentState = state;
            }
        }
    }

    public final void setVisiableHeight(int height) {
        animationRunner.cancel();
        setPirvateVisiableHeight(height);
    }

    public final void setVisibility(int visibility) {
        // Only the inner content is hidden, so the footer keeps its space in the list.
        contentLayout.setVisibility(visibility);
    }
}
