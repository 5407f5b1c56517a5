/*
 * Opens a product card's purchased-items list from the home detail panel, checks the count line
 * and two item rows, then taps the first item and checks the rows of its bill screen. The list
 * adapter holds four rows: a leading row, the count line at 1 and the two items at 2 and 3.
 */
package com.brinetor.wevip.card;

import static com.brinetor.testsupport.AppFlow.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.brinetor.testsupport.AppFlow;
import com.brinetor.wevip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A product card's purchased items from the ERP stand-in (item), and one item's bill. */
@RunWith(RobolectricTestRunner.class)
public class PurchasedItemTest {

	@Test
	public void listsItemsAndOpensTheBillOfOne() {
		AppFlow.homeDetail("13800000001", "abc123", "5002").findViewById(R.id.detail_records_row).performClick();
		PurchasedItemActivity items = AppFlow.follow(PurchasedItemActivity.class);
		ListView list = items.findViewById(R.id.list_view);
		// The items load asynchronously, so the list only turns visible with four adapter rows
		// once the reply is in; reading rows earlier would find none.
		AppFlow.await(() -> list.getVisibility() == View.VISIBLE && items.adapter.getCount() == 4);
		assertEquals("2 items", text(list, 1, R.id.purchased_item_title));
		assertEquals("洗护疗程", text(list, 2, R.id.item_title));
		assertEquals("6", text(list, 2, R.id.item_times)); // 10 bought, 2 + 1 used, 1 exchanged
		assertEquals("头皮护理", text(list, 3, R.id.item_title));

		// Adapter position 2 is the first item, so the bill that opens below is that item's.
		list.performItemClick(null, 2, 0);
		PurchasedItemBillActivity bill = AppFlow.follow(PurchasedItemBillActivity.class);
		ListView rows = bill.findViewById(R.id.list_view);
		assertEquals(6, bill.adapter.getCount()); // header, purchase, 2 consumes, 1 exchange, footer
		assertEquals("深层清洁加护理", text(rows, 1, R.id.content));
		// Row 2 is the purchase and row 3 the first consume; their times labels carry the bought
		// and used counts.
		assertEquals("10", text(rows, 2, R.id.times_label));
		assertEquals("2", text(rows, 3, R.id.times_label));
		assertEquals(" at 丝域美发港汇店", text(rows, 4, R.id.store_label));
		assertEquals("2024-03-08 10:00:00", text(rows, 5, R.id.date_label));
	}
}
