/*
 * Shows the welcome screen: a ViewPager with four image pages, a row of dot indicators, and
 * register and login buttons handled by separate listener classes. The number of entries in
 * welcomeImages sets both the page count and the indicator count. onPageSelected keeps exactly one
 * indicator disabled, and that disabled dot marks the current page. start opens this screen as the
 * root of a fresh task.
 */
package com.brinetor.wevip.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 主应用登录和注册页面
 * </p>
 * 
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	Context context;
	private LoginPagerAdapter pagerAdapter;

	private List<View> pageViews;

	private int[] welcomeImages;

	private ImageView[] indicators;
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_main);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		findViewById(R.id.btn_regist).setOnClickListener(
				new RegistClickListener(this));
		findViewById(R.id.btn_login).setOnClickListener(
				new LoginClickListener(this));
		// Each drawable becomes one full page, so adding an entry here adds a page and requires
		// one more indicator child in the layout.
		welcomeImages = new int[] { R.drawable.welcome4_1_ch,
				R.drawable.welcome4_2_ch, R.drawable.welcome4_3_ch,
				R.drawable.welcome4_4_ch };
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		pageViews = new ArrayList<View>();
		for (int i = 0; i < welcomeImages.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(layoutParams);
			iv.setImageResource(welcomeImages[i]);
			pageViews.add(iv);
		}

		pagerAdapter = new LoginPagerAdapter(this, pageViews);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		initIndicators();
	}

	/**
	 * Uses the first N children of R.id.ll as indicators, where N is the page count, so the layout
	 * must supply at least that many ImageView children. All are enabled, then the dot for page 0
	 * is disabled.
	 */
	private void initIndicators() {
		LinearLayout indicatorLayout = (LinearLayout) this.findViewById(R.id.ll);

		indicators = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
		}
		currentPage = 0;
		indicators[currentPage].setEnabled(false);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		// NEW_TASK together with CLEAR_TASK removes every activity in the task, so this screen
		// becomes the only one. Logout relies on this.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	// 切换页面时更新指示点
	@Override
	public final void onPageSelected(int position) {
		// Positions outside the page list are ignored. For a move from page 0 to 2, dot 2 is
		// disabled, dot 0 is re-enabled, and currentPage becomes 2.
		if (0 <= position && position <= pageViews.size() - 1) {
			if (currentPage != position) {
				indicators[position].setEnabled(false);
				indicators[currentPage].setEnabled(true);
				currentPage = position;
			}
		}

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
