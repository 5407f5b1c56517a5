/*
 * Pull-down header row whose visible height is either set directly or animated over 300 ms by
 * HeaderHeightAnimation through animationHelper. setState turns integer states into height changes
 * and arrow, label and progress updates, and keeps the current state in a field that
 * HeaderHeightAnimation also resets. The owning ListView is found in onLayout, so steps that
 * depend on the list wait for the first layout.
 */
package com.brinetor.widget.commonUI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.wevip.R;
import com.brinetor.wevip.data.AnimationTimer;

/**
 * 
 * 下拉控件
 * 
 */
@SuppressLint("InlinedApi")
public final class RefreshHeaderView extends LinearLayout {
	/**
	 * Null until onLayout finds an ancestor ListView; callers check it for null.
	 */
	ListView listView;
	int state = 0;
	private LinearLayout headerView;
	private RelativeLayout contentLayout;
	private ImageView arrowView;
	private TextView labelView;
	private ProgressBar progressView;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	/**
	 * 最大超出高度
	 */
	private int bounceHeight = 20;
	/**
	 * 控件高度
	 */
	private int baseHeight = 0;

	/**
	 * Shared with HeaderHeightAnimation, which cancels it once 300 ms have passed.
	 */
	AnimationTimer animationHelper = new AnimationTimer();

	public RefreshHeaderView(Context context) {
		super(context);

		headerView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.refresh_header_new, null);
		contentLayout = (RelativeLayout) headerView
				.findViewById(R.id.pull_to_refresh_content);
		arrowView = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		labelView = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_text);
		progressView = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);

		float density = context.getResources().getDisplayMetrics().density;
		// 50 dp rounded to pixels: at density 2.0 this is 100 px, bounceHeight becomes 40 px, and
		// getBoundingHeight returns 140.
		baseHeight = (int) (50 * density + 0.5f);
		this.addView(headerView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, baseHeight));

		// 上拉动画
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		// 下拉动画
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);

		bounceHeight = (int) (bounceHeight * density + 0.5f);
	}

	/**
	 * 设置高度，带动画
	 */
	private void setHeightUseAnimation(int height) {
		if (height == 0) {
			this.state = 0;
		}

		// 开始的时间
		final long startTime = System.currentTimeMillis();
		// 开始的位置
		int startHeight = getVisiableHeight();
		// When collapsing, the delta accounts for how far the first child is scrolled: visible 70
		// with child top -30 gives start 40 and delta -40.
		if (height == 0 && listView != null) {
			// 判断列表是否准备好
			View v = listView.getChildAt(0);
			if (v != null && v.getTop() != 0) {
				startHeight = getVisiableHeight() + v.getTop();
			}
		}
		// 高度移动的差值
		final int heightDelta = (height - startHeight);
		// Already at the target: nothing starts.
		if (heightDelta == 0)
			return;

		// The run starts from the real visible height, so the example above goes from 70 to 30.
		startHeight = getVisiableHeight();

		// Calls cancel before start, as HeaderHeightAnimation does when it finishes, and then
		// starts a run with this start time, target and delta.
		animationHelper.cancel();
		animationHelper.start(new HeaderHeightAnimation(this, startTime,
				height, startHeight, heightDelta));
	}

	/**
	 * 显示下拉头部
	 */
	public final void showHeader() {
		// Acts only when row 0 is visible and the state isn't 3: it expands to the bounding height
		// and jumps to position 1.
		if (listView != null) {
			if (listView.getFirstVisiblePosition() == 0) {
				if (state != 3) {
					setVisiableHeight(getBoundingHeight());
					listView.setSelection(1);
				}
			}
		}
	}

	public final int getBoundingHeight() {
		return baseHeight + bounceHeight;
	}

	/**
	 * 获取主体内容的高度
	 */
	public final int getContentHeight() {
		return baseHeight;
	}

	public final int getVisiableHeight() {
		return headerView.getHeight();
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		// Climbs parents until it finds a ListView or runs out of parents; once listView is set,
		// later layouts skip the loop.
		View v = this;
		while (listView == null && v != null) {
			v = (View) v.getParent();
			if (v instanceof ListView) {
				listView = (ListView) v;
			}
		}

		super.onLayout(changed, l, t, r, b);
	}

	public final void setBackgroundSrcID(int id) {
		headerView.setBackgroundResource(id);
	}

	public final void setState(int newState) {
		if (newState == state) {
			return;
		}

		// While in state 3, only 5 leaves it; any other request re-animates to the content height
		// and keeps state 3.
		if (state == 3 && newState != 5) {
			setHeightUseAnimation(getContentHeight());
			return;
		}

		switch (newState) {
		// States 4 and 6 both collapse to zero; 6 also resets the arrow, the progress bar and the
		// pull label.
		case 4:
			setHeightUseAnimation(0);
			break;
		case 6:
			setHeightUseAnimation(0);
			progressView.setVisibility(View.GONE);
			arrowView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.startAnimation(flipDownAnimation);
			labelView.setText(R.string.pull_to_refresh_pull_label);
			break;
		// The collapse is animated only when row 0 is visible; either way the pull label and arrow
		// come back.
		case 5:
			if (listView != null) {
				if (listView.getFirstVisiblePosition() == 0) {
					// 设置有动画移动
					setHeightUseAnimation(0);
				} else {
					state = 0;
				}
			} else {
				state = 0;
			}

			progressView.setVisibility(View.GONE);
			arrowView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.startAnimation(flipDownAnimation);
			labelView.setText(R.string.pull_to_refresh_pull_label);
			break;
		// Holds the header at content height, without the bounce margin, and shows the progress
		// bar and the refreshing label.
		case 3:
			setHeightUseAnimation(getContentHeight());
			progressView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			labelView.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		// The arrow flips back only when coming from state 2; from other states it is just shown.
		case 1:
			progressView.setVisibility(View.GONE);
			arrowView.setVisibility(View.VISIBLE);
			if (state == 2) {
				arrowView.clearAnimation();
				arrowView.startAnimation(flipDownAnimation);
			}
			labelView.setText(R.string.pull_to_refresh_pull_label);
			break;
		case 2:
			if (state == 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(flipUpAnimation);
			}
			labelView.setText(R.string.pull_to_refresh_release_label);
			break;
		default:
			break;
		}
		state = newState;
	}

	/**
	 * 设置可视化高度
	 */
	public final void setVisiableHeight(int height) {
		if (height < 0) {
			height = 0;
		}

		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.height = height;
		headerView.setLayoutParams(lp);
	}

	@Override
	public final void setVisibility(int visibility) {
		contentLayout.setVisibility(visibility);
	}
}
