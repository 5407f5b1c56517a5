/*
 * One test opens the featured stores from the home screen's best-store help card and checks the
 * three-to-a-row layout, filtering by category, searching, and that a tapped store starts its page
 * with its id. stores() and name() read the activity's private adapter by reflection. stores()
 * returns 0 while the adapter has no list yet, so it can be polled in waits.
 */
package com.brinetor.wevip.boutique;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.brinetor.http.info.HomeHelpCardItem;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.wevip.store.StoreDetialActivity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Featured stores three to a row, by category and by search; a tap opens the store's page. */
@RunWith(RobolectricTestRunner.class)
public class BoutiqueStoresTest {

	@Test
	public void listsFeaturedStoresByCategoryAndSearch() throws Exception {
		HomeActivity home = AppFlow.home(AppFlow.newMemberWithCard(), "abc123");
		// Without the saved first-launch cards, the best-store card could not be tapped.
		HomeHelpCardManager.getInstance().initFirstLaunch(); // the help cards a first launch saves
		AppFlow.tapHelpCard(home, HomeHelpCardItem.HomeHelpCardItem_BestStore);
		BotiqueStoreListActivity list = AppFlow.follow(BotiqueStoreListActivity.class);
		AppFlow.await(() -> stores(list) == 4);
		ListView rows = list.findViewById(R.id.list_view);
		// Four stores at three per row need two rows, since four divided by three rounds up to 2.
		assertEquals(2, rows.getAdapter().getCount()); // 3 + 1
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("丝域美发", ((TextView) first.findViewById(R.id.text1)).getText().toString());
		// The first row is full, so its third slot shows.
		assertEquals(View.VISIBLE, first.findViewById(R.id.frame3).getVisibility());
		// The second row holds one store, so its second slot is hidden but still takes its place.
		assertEquals(View.INVISIBLE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.frame2).getVisibility());

		list.findViewById(R.id.cate_food).performClick();
		AppFlow.await(() -> stores(list) == 1);
		assertEquals("味道餐厅", name(list));

		list.findViewById(R.id.cate_all).performClick();
		AppFlow.await(() -> stores(list) == 4);
		list.findViewById(R.id.navi_right).performClick(); // search
		// The search field is given focus, as a finger tap would, before typing.
		shadowOf(list).setCurrentFocus(list.searchEdit); // the person taps the field
		list.searchEdit.setText("茶语");
		list.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppFlow.await(() -> stores(list) == 1 && name(list).equals("茶语咖啡"));

		rows.getAdapter().getView(0, null, rows).findViewById(R.id.frame1).performClick();
		Intent detail = AppFlow.nextStarted();
		assertEquals(StoreDetialActivity.class.getName(), detail.getComponent().getClassName());
		// The searched store's page is opened with its id "3".
		assertEquals("3", detail.getStringExtra(AppConstants.keyBusId));
	}

	static int stores(BotiqueStoreListActivity list) {
		StoreListAdapter adapter = ReflectionHelpers.getField(list, "adapter");
		// A list not yet loaded counts as zero stores instead of throwing.
		return adapter.stores == null ? 0 : adapter.stores.size();
	}

	static String name(BotiqueStoreListActivity list) {
		StoreListAdapter adapter = ReflectionHelpers.getField(list, "adapter");
		// Assumes at least one store; callers check the count first.
		return adapter.stores.get(0).getCompanyName();
	}
}
