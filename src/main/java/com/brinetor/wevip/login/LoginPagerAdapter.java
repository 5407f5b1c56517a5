/*
 * Pager adapter over a fixed list of prebuilt page views. Each page's view is added to the
 * ViewPager when the page is created and removed when it is destroyed, and the view itself serves
 * as the page key.
 */
package com.brinetor.wevip.login;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class LoginPagerAdapter extends PagerAdapter
{
	private List<View> views;
	final MainActivity activity;
	
	public LoginPagerAdapter(MainActivity mainActivity, List<View> pageViews)
	{
		activity = mainActivity;
		views = pageViews;
	}
	
	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
	
	@Override
	public final int getCount()
	{
		// A null list yields zero pages, so the pager shows nothing instead of failing.
		return this.views != null ? this.views.size() : 0;
	}
	
	@Override
	public final Object instantiateItem(View container, int position)
	{
		((ViewPager)container).addView(this.views.get(position), 0);
		return this.views.get(position);
	}
	
	@Override
	public final void destroyItem(View container, int position, Object object)
	{
		((ViewPager)container).removeView(this.views.get(position));
	}
}
