/*
 * Tests open card 5001's consumption records from the home screen's detail panel and check the
 * month-sectioned list, its money colours, a record's detail with foldable products, and posting a
 * comment. records() waits until the list is visible, and open() taps a position and follows the
 * detail it starts. record() reads a consumption from AppFlow.state() by id, and the colour
 * helpers compare a row's money colour with a resolved resource colour.
 */
package com.brinetor.wevip.card;

import static com.brinetor.testsupport.AppFlow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinetor.testsupport.AppFlow;
import com.brinetor.wevip.R;
import com.brinetor.wevip.main.view.ConsumeCommentPopup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 3 and 4: a card's consumption records from the ERP stand-in (list), a record's detail and comment. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeTest {

	@Test
	public void listsRecordsByMonthAndOpensOne() {
		ConsumeActivity records = records();
		ListView list = records.findViewById(R.id.list_view);
		// 8 = 1 balance row + 3 months × (date header + one record) + 1 footer.
		assertEquals(8, list.getCount()); // balance, then 3 months of one record each, footer
		// The balance is formatted with the app's own money string so the check does not depend on
		// its format.
		assertEquals(String.format(records.getString(R.string.money), 356.5f), text(list, 0, R.id.overage));
		assertEquals("2024-03", text(list, 1, R.id.section_date));
		assertEquals("周末活动", text(list, 2, R.id.item_label));
		assertEquals("@丝域美发港汇店", text(list, 2, R.id.store_label));
		// Spending is shown in orange and the recharge in green.
		assertEquals(colour(R.color.minus_orange), colour(list, 2));
		// Month headers sit at positions 1, 3 and 5, with their records at 2, 4 and 6.
		assertEquals("2024-01", text(list, 5, R.id.section_date));
		assertEquals(colour(R.color.plus_green), colour(list, 6)); // the recharge

		// Position 4 is the second month's record.
		ConsumeDetailActivity detail = open(records, 4);
		ListView rows = detail.findViewById(R.id.list_view);
		AppFlow.await(() -> detail.adapter.getCount() == 6); // header, 2 items, 2 products, footer
		assertEquals("Consume", ((TextView) detail.findViewById(R.id.navi_title)).getText().toString());
		assertEquals("Order: XS2024021002", text(rows, 1, R.id.order_label));
		assertEquals("精剪", text(rows, 2, R.id.item_label));
		assertEquals("卡扣:", text(rows, 6, R.id.payment_style_label));
		assertEquals("021-64000011", text(rows, 6, R.id.phone_label));
		rows.getAdapter().getView(5, null, rows).findViewById(R.id.button).performClick(); // unfold 护理套餐
		// Unfolding the package adds its two items, so 6 becomes 8.
		assertEquals(8, detail.adapter.getCount());
		assertEquals("头皮护理 (x1)", text(rows, 6, R.id.item_label));
	}

	@Test
	public void recordOfATypeWithoutALabelOpensWithAnEmptyTitle() {
		ConsumeActivity records = records();
		RowModel row = records.adapter.getItem(6); // the recharge, which has no lines
		// A record is reached through the adapter's sections map, keyed by the row's section minus
		// one, and then its position in that section. Its type is changed before opening, so the
		// detail is built from the changed type.
		records.adapter.getSections().get(String.valueOf(row.section - 1)).get(row.position).setConsumeType("transfer");
		ConsumeDetailActivity detail = open(records, 6);
		ListView rows = detail.findViewById(R.id.list_view);
		// A type with no label gives an empty item label instead of failing.
		assertEquals("", text(rows, 2, R.id.item_label));
	}

	@Test
	public void commentsARecordAndTheDetailShowsTheRating() throws Exception {
		ConsumeActivity records = records();
		// Position 6 is the recharge, record 9001 in the server's list.
		ConsumeDetailActivity detail = open(records, 6); // the recharge, 9001
		Button comment = detail.findViewById(R.id.navi_right);
		AppFlow.await(() -> "Comment".equals(comment.getText().toString()));
		comment.performClick();
		View popup = ((ConsumeCommentPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getContentView();
		popup.findViewById(R.id.smileButton).performClick();
		View done = popup.findViewById(R.id.select_comment_finished_textview);
		AppFlow.play(() -> done.getVisibility() == View.VISIBLE);
		done.performClick();
		// Once commented, the button hides until the rating is known.
		AppFlow.await(() -> comment.getVisibility() == View.GONE); // commented, rating not yet known
		// The smile choice is stored on the server as score "5".
		assertEquals("5", record("9001").getJSONObject("comment").getString("score"));

		Button again = open(records, 6).findViewById(R.id.navi_right);
		AppFlow.await(() -> again.getVisibility() == View.VISIBLE);
		// Opening the record again shows the button with the favorable drawable.
		assertEquals(R.drawable.comment_favorable, shadowOf(again.getBackground()).getCreatedFromResId());
	}

	/** The records of card 5001, opened from the detail panel of the home screen, once the ERP's list has come. */
	private static ConsumeActivity records() {
		AppFlow.homeDetail("13800000001", "abc123", "5001").findViewById(R.id.detail_records_row).performClick();
		ConsumeActivity records = AppFlow.follow(ConsumeActivity.class);
		AppFlow.await(() -> records.findViewById(R.id.list_view).getVisibility() == View.VISIBLE);
		return records;
	}

	/** Taps the record at position of the list and returns the detail it opens. */
	private static ConsumeDetailActivity open(ConsumeActivity records, int position) {
		((ListView) records.findViewById(R.id.list_view)).performItemClick(null, position, 0);
		return AppFlow.follow(ConsumeDetailActivity.class);
	}

	private static JSONObject record(String id) throws Exception {
		JSONArray all = AppFlow.state().getJSONArray("consumes");
		for (int i = 0; i < all.length(); i++) {
			if (id.equals(all.getJSONObject(i).getString("id"))) {
				return all.getJSONObject(i);
			}
		}
		throw new AssertionError("no record " + id);
	}

	private static int colour(ListView list, int position) {
		// Reads the money label of a freshly built row at position.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.money_label)).getCurrentTextColor();
	}

	private static int colour(int id) {
		// Resolves the colour resource to the same ARGB int that a TextView reports.
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}
}
