/*
 * Walks the store screen for a new member's card. The list loads the company's stores with
 * distances from a fixed test location, and a tapped store expands into address and phone rows.
 * The address row and the navigation button open the map activity with one marker or all of them,
 * and the phone row opens a popup whose call button dials. The star saves a favourite store and
 * sends a broadcast. The helpers build row views straight from the adapter, so rows off screen can
 * still be read.
 */
package com.brinetor.wevip.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.third_party.map.BNBaiduMapActivity;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.main.HomeActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A company's stores with distances; a row's address on the map, its phone menu; all stores on the map; the favourite star. */
@RunWith(RobolectricTestRunner.class)
public class SelectCommonStoreTest {

	@Test
	public void listsStoresShowsThemOnTheMapAndSavesTheFavourite() throws Exception {
		// Fixes the device location so distances can be computed; the wait below relies on the
		// distance label ending in metres.
		LocationClient.setTestLocation(31.1960, 121.4380);
		HomeActivity home = AppFlow.homeDetail(AppFlow.newMemberWithCard(), "abc123", null); // its 丝域美发 card
		home.findViewById(R.id.detail_store_row).performClick();
		SelectCommonStoreActivity screen = AppFlow.follow(SelectCommonStoreActivity.class);
		ListView list = screen.findViewById(R.id.list_view);
		// Both conditions are needed: the rows come with the store reply, but the distances appear
		// only once a location is known.
		AppFlow.await(() -> screen.adapter.getCount() == 4 && text(row(screen, 1), R.id.distance_label).endsWith(" m"));
		assertEquals("2 stores in all", text(row(screen, 0), R.id.total_label));
		assertEquals("丝域美发徐汇店", text(row(screen, 1), R.id.store_name));
		assertEquals("上海市上海市徐汇区", text(row(screen, 1), R.id.store_area));

		// The list's item positions run one ahead of the adapter rows that row() reads, so
		// position 2 is adapter row 1, the first store; once it opens, its address and phone take
		// rows 2 and 3 and the second store moves to row 4.
		list.performItemClick(null, 2, 2); // the first store: address and phone rows open under it
		assertEquals(6, screen.adapter.getCount());
		assertEquals("021-64000011", text(row(screen, 3), R.id.value_label));
		list.performItemClick(null, 3, 3); // address
		assertEquals(1, markers(AppFlow.follow(BNBaiduMapActivity.class)).size());
		list.performItemClick(null, 4, 4); // phone
		// The dial menu is a PopupWindow, not a view of the activity, so it is taken from the
		// application shadow's latest popup.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.popu_call).performClick();
		// The call button must start a dial intent that carries the shown number as a tel: URI.
		Intent dial = AppFlow.nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-64000011", dial.getDataString());

		screen.findViewById(R.id.navi_right).performClick(); // all stores
		List<Marker> all = markers(AppFlow.follow(BNBaiduMapActivity.class));
		assertEquals(2, all.size());
		// Index 1 is the second store of the list; its latitude must match to within 1e-9.
		assertEquals("丝域美发港汇店", all.get(1).getTitle());
		assertEquals(31.1988, all.get(1).getPosition().latitude, 1e-9);
		// Passing null must still open the map, just with no markers on it.
		BNBaiduMapActivity.startForStores(screen, null); // a company without stores
		assertEquals(0, markers(AppFlow.follow(BNBaiduMapActivity.class)).size());

		row(screen, 4).findViewById(R.id.star_button).performClick(); // the second store becomes the favourite
		// The favourite is stored per company ID, here 1, and must now be the starred store's ID,
		// 12.
		assertEquals("12", DataCache.getCompanyStoreFavourite("1").getStoreID());
		// The change must also go out as a broadcast with this action; any broadcast sent during
		// the test may match.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.brinetor.wevip.kCBSelectedFavouriteStore".equals(i.getAction())));
	}

	/**
	 * Builds a fresh row view from the adapter for any position, visible or not, so no layout pass
	 * is needed.
	 */
	static View row(SelectCommonStoreActivity screen, int position) {
		return screen.adapter.getView(position, null, screen.listView);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the markers straight off the map held by the map activity's view.
	 */
	static List<Marker> markers(BNBaiduMapActivity map) {
		return ((MapView) map.findViewById(R.id.map_view)).getMap().getMarkers();
	}
}
