/*
 * Walks one member from the home screen's best-store help card to the first company in the store
 * list, then checks that company's page. It checks the header, the picture pager and its page
 * dots, the distance to the nearest store from a fixed test location, the expandable description
 * and the store-count link. It ends with a refused card binding and the add-card button. Each step
 * waits with AppFlow.await where the screen fills itself in later.
 */
package com.brinetor.wevip.store;

import static com.brinetor.testsupport.AppFlow.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.brinetor.http.info.HomeHelpCardItem;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.wevip.R;
import com.brinetor.wevip.boutique.BotiqueStoreListActivity;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.card.SelectCommonStoreActivity;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.widget.ScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A company's page (info, pictures, nearest store, description), its store list, binding a card by number (refused: no such number) and adding its card. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailTest {

	@Test
	public void showsTheCompanyAndNearestStoreThenAddsItsCard() throws Exception {
		HomeActivity home = AppFlow.home(AppFlow.newMemberWithCard(), "abc123");
		// Set before the store screen starts, so every location request the app makes afterwards
		// reports this fix.
		LocationClient.setTestLocation(31.1960, 121.4380);
		HomeHelpCardManager.getInstance().initFirstLaunch(); // the help cards a first launch saves
		AppFlow.tapHelpCard(home, HomeHelpCardItem.HomeHelpCardItem_BestStore);
		BotiqueStoreListActivity list = AppFlow.follow(BotiqueStoreListActivity.class);
		ListView rows = list.findViewById(R.id.list_view);
		// The list fills in after loading, so the test waits for at least one row before tapping
		// the first.
		AppFlow.await(() -> rows.getAdapter().getCount() > 0);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.frame1).performClick(); // 丝域美发
		StoreDetialActivity store = AppFlow.follow(StoreDetialActivity.class);
		AppFlow.await(() -> text(store, R.id.title).equals("丝域美发"));
		assertEquals("9折", text(store, R.id.card_obtain_detail));
		assertEquals("2 stores", text(store, R.id.shops_count));
		ScrollViewPager pager = store.findViewById(R.id.view_page);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		// The page dots follow the pager, so moving to the third picture selects index 2.
		assertEquals(2, (int) ReflectionHelpers.getField(store.pointsView, "selectedIndex"));

		// Built with the same haversine DistanceUtil the app uses and cut to whole metres. The two
		// points are 0.001° apart in both latitude and longitude, about 111 m north-south and 95 m
		// east-west, which gives "146 m".
		String near = String.format("%d m", (int) DistanceUtil.getDistance(new LatLng(31.1960, 121.4380), new LatLng(31.195, 121.437)));
		AppFlow.await(() -> text(store, R.id.distance_text).equals(near));
		assertEquals("丝域美发徐汇店", text(store, R.id.company_name_text));

		// The label toggles the description between three lines and unlimited lines, so two taps
		// restore the collapsed state.
		store.findViewById(R.id.vlabel).performClick();
		assertEquals(Integer.MAX_VALUE, store.infoText.getMaxLines());
		assertEquals("Show less", text(store, R.id.vlabel));
		store.findViewById(R.id.vlabel).performClick();
		assertEquals(3, store.infoText.getMaxLines());

		store.findViewById(R.id.shops_count).performClick();
		assertEquals(SelectCommonStoreActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());

		// Waits until the screen has loaded its member cards, so the bind tap runs against loaded
		// data.
		AppFlow.await(() -> ReflectionHelpers.getField(store, "memberCards") != null);
		store.findViewById(R.id.bindCard).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.card_former_edit)).setText("123456");
		dialog.findViewById(R.id.sure).performClick();
		// Typing 123456 into the dialog is refused with the toast for an unknown card number.
		AppFlow.await(() -> "卡号不存在".equals(ShadowToast.getTextOfLatestToast()));
		store.findViewById(R.id.addCard).performClick();
		assertEquals(HomeActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
	}
}
