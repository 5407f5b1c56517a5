package com.brinetor.wevip.micronews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.brinetor.http.info.HomeHelpCardItem;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.main.HomeActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Micro news from the home's help card, two pages, pull to refresh, a tapped item in its own page. */
@RunWith(RobolectricTestRunner.class)
public class MicroNewsTest {

	@Test
	public void pagesOfNewsAndAnItemsPage() throws Exception {
		String phone = AppFlow.newAccount();
		HomeActivity home = AppFlow.home(phone, "abc123");
		HomeHelpCardManager.getInstance().initFirstLaunch(); // the help cards a first launch saves
		AppFlow.tapHelpCard(home, HomeHelpCardItem.HomeHelpCardItem_Weixun);
		MicroNewsActivity news = AppFlow.follow(MicroNewsActivity.class);
		AppFlow.await(() -> count(news) == 10);
		assertEquals("春季护发小贴士", news.newsList.getList().get(0).getNewsTitle());

		BNPullToRefreshListView list = news.findViewById(R.id.list_view);
		news.onLoad(list); // the list pulled up past its end
		AppFlow.play(() -> count(news) == 12);
		news.onPull(list); // pulled down: the first page again
		AppFlow.play(() -> count(news) == 10);

		list.performItemClick(null, 3, 3); // the third item, below the list's header
		MicroNewsDetailActivity page = AppFlow.follow(MicroNewsDetailActivity.class);
		assertEquals(news.newsList.getList().get(2).getNewsTitle(), ((TextView) page.findViewById(R.id.navi_title)).getText().toString());
		assertEquals(news.newsList.getList().get(2).getNewsUrl(), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	private static int count(MicroNewsActivity news) {
		return news.newsList == null || news.newsList.getList() == null ? 0 : news.newsList.getList().size();
	}
}
