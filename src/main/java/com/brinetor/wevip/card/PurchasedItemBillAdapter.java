/*
 * Draws the usage history of one purchased item for PurchasedItemBillActivity. setBill turns the
 * bill into rows: a header (type 0), one cell for the purchase itself (section 1), one cell per
 * consume record (section 2), one per exchange record (section 3), then a footer (type 1). getView
 * fills each cell from the bill or from the record at row.index. The purchase gets a green plus
 * and deductions get an orange minus, and the person's label is chosen by comparing phone numbers.
 * setBill must be called first, because getView reads bill and both lists.
 */
package com.brinetor.wevip.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.http.info.CustomerInfo;
import com.brinetor.http.info.ItemConsumeInfo;
import com.brinetor.http.info.ItemExchangeInfo;
import com.brinetor.http.info.PurchasedItemInfo;
import com.brinetor.widget.commonUI.ObservableArrayAdapter;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;

import java.util.List;

final class PurchasedItemBillAdapter extends ObservableArrayAdapter<ListRow>{
	final PurchasedItemBillActivity activity;
	private Context context;
	
	private PurchasedItemInfo bill;
	private List<ItemConsumeInfo> consumeList;
	private List<ItemExchangeInfo> exchangeList;

	public PurchasedItemBillAdapter(PurchasedItemBillActivity activity, Context context) {
		super(context);
		this.activity = activity;
		this.context = context;
	}
	
	public void setBill(PurchasedItemInfo bill) {
		// Clears through activity.adapter, which must be this adapter; bill must not be null, but
		// either of its lists may be null or empty and then adds no rows.
		activity.adapter.clear();
		
		this.bill = bill;
		consumeList = bill.getConsumeList();
		exchangeList = bill.getExchangeList();
		
		ListRow header = new ListRow(0);
		add(header);
		
		// The purchase row is always added, so every bill gives at least three rows; e.g. 2
		// consumes and 1 exchange give header, purchase, consume 0, consume 1, exchange 0, footer.
		ListRow billListRow = new ListRow(3);
		billListRow.section = 1;
		add(billListRow);
		
		if (consumeList != null && consumeList.size() != 0) {
			for(int i=0;i<consumeList.size();i++) {
				ListRow consumeListRow = new ListRow(3);
				consumeListRow.section = 2;
				consumeListRow.index = i;
				add(consumeListRow);
			}
		}
		
		if (exchangeList != null && exchangeList.size() != 0) {
			for(int i=0;i<exchangeList.size();i++) {
				ListRow exchangeListRow = new ListRow(3);
				exchangeListRow.section = 3;
				exchangeListRow.index = i;
				add(exchangeListRow);
			}
		}
		
		ListRow footer = new ListRow(1);
		add(footer);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		return getItem(position).viewType;
	}
	
	@Override
	public int getViewTypeCount() {
		// The types in use are 0, 1 and 3, and each view type must be below this count, so 4
		// covers type 3.
		return 4;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads the row through activity.adapter rather than getItem, so it depends on that field
		// being this adapter.
		final ListRow row = activity.adapter.getItem(position);
		
		View view = convertView;
		if (row.viewType == 0) {
			BillHeaderHolder holder = null;
			if ( view==null || view.getTag()==null ) {
				holder = new BillHeaderHolder();
				view = LinearLayout.inflate(context, R.layout.purchased_item_bill_header, null);
				
				holder.titleView = (TextView) view.findViewById(R.id.title);
				holder.contentView = (TextView) view.findViewById(R.id.content);
				holder.lastTimesView = (TextView) view.findViewById(R.id.last_times);
				
				view.setTag(holder);
			}
			else {
				holder = (BillHeaderHolder)view.getTag();
			}
			
			holder.titleView.setText(bill.getItemName());
			// A description that is null or the literal text "null" is shown as empty.
			if ( bill.getItemDescription() == null || "null".equals(bill.getItemDescription())) {
				holder.contentView.setText("");
			}else {
				holder.contentView.setText(bill.getItemDescription());
			}
			holder.lastTimesView.setText(String.valueOf(bill.getLeftTimes()));
		}
		else if (row.viewType == 1) {
			BillFooterHolder holder = null;
			if ( view==null || view.getTag()==null ) {
				holder = new BillFooterHolder();
				view = LinearLayout.inflate(context, R.layout.purchased_item_bill_footer, null);
				view.setTag(holder);
			}
			else {
				holder = (BillFooterHolder) view.getTag();
			}
		}
		else if (row.viewType == 3) {
			BillCellHolder holder = null;
			// Inflate only when there is no tagged view to reuse; one holder caches all five child
			// views of the cell.
			if ( view==null || view.getTag()==null ) {
				holder = new BillCellHolder();
				view = LinearLayout.inflate(context, R.layout.purchased_item_bill_cell, null);
				
				holder.imageView = (ImageView) view.findViewById(R.id.head_image);
				holder.timesView = (TextView) view.findViewById(R.id.times_label);
				holder.dateView = (TextView) view.findViewById(R.id.date_label);
				holder.userView = (TextView) view.findViewById(R.id.user_label);
				holder.storeView = (TextView) view.findViewById(R.id.store_label);
				
				view.setTag(holder);
			}
			else {
				holder = (BillCellHolder) view.getTag();
			}
			
			// The current user cached in DataCache; when a row's phone matches theirs, the row
			// shows their own name.
			final CustomerInfo user = DataCache.getCurrentUser();
			
			// Purchase row: shows the bill's own initial times and creation date.
			if (row.section == 1) {
				holder.imageView.setBackgroundResource(R.drawable.plus_green);
				holder.timesView.setTextColor(activity.getResources().getColor(R.color.plus_green));
				holder.timesView.setText(String.valueOf(bill.getInitialTimes()));
				holder.dateView.setText(bill.getCreateDate());
				
				// For card types 0 and 1, the label is chosen in order: the current user's name if
				// the phones match; else, if the phone is the card's from-user phone, the
				// from-user name, or that phone when the name is empty; else the member name,
				// falling back to the mobile. Other card types skip both phone checks.
				if (bill.getCardInfo().getUserCardType() == 1 || bill.getCardInfo().getUserCardType() == 0) {
					if (bill.getMemberMobile().equals(user.getPhone())) {
						holder.userView.setText(user.getName());
					}
					else if (bill.getMemberMobile().equals(bill.getCardInfo().getFromUserPhoneNumber())) {
						if (bill.getCardInfo().getFromUser() != null && bill.getCardInfo().getFromUser().length() != 0) {
							holder.userView.setText(bill.getCardInfo().getFromUser());
						}
						else {
							holder.userView.setText(bill.getCardInfo().getFromUserPhoneNumber());
						}
					}
					else {
						if (bill.getMemberName() == null || bill.getMemberName().length() == 0) {
							holder.userView.setText(bill.getMemberMobile());
						}
						else {
							holder.userView.setText(bill.getMemberName());
						}
					}
				}
				else {
					if (bill.getMemberName() == null || bill.getMemberName().length() == 0) {
						holder.userView.setText(bill.getMemberMobile());
					}
					else {
						holder.userView.setText(bill.getMemberName());
					}
				}
				
				// The store name comes first; a null or empty name falls back to the company name,
				// and both get an " at " prefix.
				if ( bill.getCardInfo().getStoreName() == null ||  bill.getCardInfo().getStoreName().length() == 0) {
					holder.storeView.setText( String.format(" at %s", bill.getCardInfo().getCompanyName()));
				}else {
					holder.storeView.setText (String.format(" at %s", bill.getCardInfo().getStoreName()));
				}
			}
			// Consume row: same label rules as the purchase row, but using the record's own mobile
			// and getWevipMemberName.
			if (row.section == 2) {
				holder.imageView.setBackgroundResource(R.drawable.minus_orange);
				holder.timesView.setTextColor(activity.getResources().getColor(R.color.minus_orange));
				
				ItemConsumeInfo info;
				info = consumeList.get(row.index);
				holder.timesView.setText(String.valueOf(info.getConsumeTimes()));
				holder.dateView.setText(info.getCreateDate());
				
				if (bill.getCardInfo().getUserCardType() == 1 || bill.getCardInfo().getUserCardType() == 0) {
					if (info.getMemberMobile().equals(user.getPhone())) {
						holder.userView.setText(user.getName());
					}
					else if (info.getMemberMobile().equals(bill.getCardInfo().getFromUserPhoneNumber())) {
						if (bill.getCardInfo().getFromUser() != null && bill.getCardInfo().getFromUser().length() != 0) {
							holder.userView.setText(bill.getCardInfo().getFromUser());
						}
						else {
							holder.userView.setText(bill.getCardInfo().getFromUserPhoneNumber());
						}
					}
					else {
						if (info.getWevipMemberName() == null || info.getWevipMemberName().length() == 0) {
							holder.userView.setText(info.getMemberMobile());
						}
						else {
							holder.userView.setText(info.getWevipMemberName());
						}
					}
				}
				else {
					if (info.getWevipMemberName() == null || info.getWevipMemberName().length() == 0) {
						holder.userView.setText(info.getMemberMobile());
					}
					else {
						holder.userView.setText(info.getWevipMemberName());
					}
				}
				
				// The store label comes from the record alone, with no fallback to the company
				// name.
				holder.storeView.setText( String.format(" at %s", info.getStoreName()));
			}
			else if (row.section == 3){
				holder.imageView.setBackgroundResource(R.drawable.minus_orange);
				holder.timesView.setTextColor(activity.getResources().getColor(R.color.minus_orange));
				
				ItemExchangeInfo info;
				info = exchangeList.get(row.index);
				holder.timesView.setText(String.valueOf(info.getExchangeTimes()));
				holder.dateView.setText(info.getCreateDate());
				
				if (info.getMemberMobile().equals(user.getPhone())) {
					holder.userView.setText(user.getName());
				}
				else if (info.getMemberMobile().equals(bill.getCardInfo().getFromUserPhoneNumber())) {
					if (bill.getCardInfo().getFromUser() != null && bill.getCardInfo().getFromUser().length() != 0) {
						holder.userView.setText(bill.getCardInfo().getFromUser());
					}
					else {
						holder.userView.setText(bill.getCardInfo().getFromUserPhoneNumber());
					}
				}
				else {
					holder.userView.setText(info.getMemberMobile());
				}
				
				holder.storeView.setText( String.format(" at %s", info.getStoreName()));
			}
		}
		
		return view;
	}

}
