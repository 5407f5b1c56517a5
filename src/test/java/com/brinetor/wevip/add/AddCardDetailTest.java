/*
 * One Robolectric test logs in a member with a card, opens company "2"'s store page so that page
 * fetches the company's offers into DataCache, and then starts AddCardDetailActivity directly with
 * the first offer as its extra. It checks three rows of the offer's list, that tapping the company
 * row starts that company's store page with the same id, and that the add button returns to the
 * home screen.
 */
package com.brinetor.wevip.add;

import static com.brinetor.testsupport.AppFlow.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brinetor.http.info.AddCardInfo;
import com.brinetor.testsupport.AppFlow;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.main.HomeActivity;
import com.brinetor.wevip.store.StoreDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A card offer (fetched by the store page, task 48): its rows, its company's page, and adding it. */
@RunWith(RobolectricTestRunner.class)
public class AddCardDetailTest {

	@Test
	public void showsTheOfferOpensItsCompanyAndAddsIt() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				AppFlow.logIn(AppFlow.newMemberWithCard(), "abc123", false)).setup().get();
		StoreDetialActivity.start(home, "2");
		AppFlow.follow(StoreDetialActivity.class);
		// Each part of the condition guards the next, so get(0) below never meets a missing or
		// empty list.
		AppFlow.await(() -> DataCache.getAddCards() != null && DataCache.getAddCards().getList("2") != null
				&& !DataCache.getAddCards().getList("2").isEmpty());
		AddCardInfo offer = DataCache.getAddCards().getList("2").get(0);
		AddCardDetailActivity detail = Robolectric.buildActivity(AddCardDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AddCardDetailActivity.class)
						.putExtra(AppConstants.keyAddCardInfo, offer)).setup().get();
		ListView list = detail.findViewById(R.id.list_view);
		assertEquals("味道会员卡", text(list, 0, R.id.card_type));
		assertEquals("About 味道餐厅", text(list, 1, R.id.title_label));
		assertEquals("Recharge 100 to 3000", text(list, 3, R.id.recharge_label));

		// Row 1 is the company row; the item click is what starts the store page.
		list.performItemClick(null, 1, 1);
		Intent company = AppFlow.nextStarted();
		assertEquals(StoreDetialActivity.class.getName(), company.getComponent().getClassName());
		assertEquals("2", company.getStringExtra(AppConstants.keyBusId));

		// The add button sits in the same row as the recharge range.
		row(list, 3).findViewById(R.id.add_card_button).performClick();
		assertEquals(HomeActivity.class.getName(), AppFlow.nextStarted().getComponent().getClassName());
	}

	/**
	 * Builds a new view for the position through the adapter, so rows can be read and clicked
	 * without the list being laid out.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
