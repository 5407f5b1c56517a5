/*
 * Turns grouped consumption records into a flat list of row models for a pinned-section list: one
 * balance header, then for each group a caption row followed by one row per record, then a footer.
 * buildItems stores each group in the sections map under its zero-based index as a string, while
 * the rows it adds carry one-based section numbers, so getView looks groups up with section - 1.
 * getView inflates or reuses a view per row type through a tag-held holder and fills in the
 * balance, the group's month, or a record's date, time, user name, store and amount. buildItems
 * must run before any caption or item row is drawn, since those rows read the map it fills.
 */
package com.brinetor.wevip.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.http.info.ConsumeInfo;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.widget.commonUI.ObservableArrayAdapter;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter that shows items and sections
 */
final class ConsumeAdapter extends ObservableArrayAdapter<RowModel> implements PinnedSectionAdapter {

    /**
     * Groups of records keyed by zero-based group index in string form ("0", "1", ...); created on
     * first use by getSections or buildItems.
     */
    private Map<String, List<ConsumeInfo>> sections;
    final ConsumeActivity activity;
    /**
     * Card whose money value is shown in the header row.
     */
    private InsertCardInfo cardInfo;
    /**
     * Used both to inflate row layouts and to read format strings and colours from resources.
     */
    private Context context;

    public ConsumeAdapter(ConsumeActivity activity,
                          final Context context, final InsertCardInfo card) {
        super(context);
        this.activity = activity;
        this.cardInfo = card;
        this.context = context;
    }

    /**
     * Never returns null: an empty map is created on the first call.
     */
    public Map<String, List<ConsumeInfo>> getSections() {
        if (sections == null)
            sections = new HashMap<String, List<ConsumeInfo>>();
        return sections;
    }

    // Row view types: 0 header, 1 footer, 2 section caption, 3 item
    public void buildItems(List<?> value) {
        // The sections map is not emptied here, so keys left from an earlier, longer list stay in
        // it, but no new row points at them.
        activity.adapter.clear();
        if (sections == null)
            sections = new HashMap<String, List<ConsumeInfo>>();
        // Header row comes first; an empty value list yields only header and footer.
        RowModel model = new RowModel(0);
        model.section = 0;
        add(model);
        // The header holds section 0, so group i gets section i + 1.
        int sectionIndex = 1;
        for (int i = 0; i < value.size(); i++) {
            // Unchecked cast: each element must be a List and its entries ConsumeInfo, or a
            // ClassCastException arises here or when getView reads them.
            List<ConsumeInfo> items = (List<ConsumeInfo>) value.get(i);
            sections.put(i + "", items);
            // Caption row for the group; getView reads the group's first record to build its date.
            model = new RowModel(2);
            model.section = sectionIndex;
            model.position = 0;
            add(model);
            // Example: value = [[a, b], [c]] yields header, caption(1), item(1,0), item(1,1),
            // caption(2), item(2,0), footer(3).
            for (int j = 0; j < items.size(); j++) {
                model = new RowModel(3);
                model.section = sectionIndex;
                model.position = j;
                add(model);
            }
            sectionIndex++;
        }
        // The footer's section number is set but getView does not read it.
        model = new RowModel(1);
        model.section = sectionIndex;
        add(model);
    }

    // Section captions and the footer are pinned
    @Override
    public boolean isItemPinned(final int itemViewType) {
        return itemViewType == 2
                || itemViewType == 1;
    }

    @Override
    public int getItemViewType(final int position) {
        // The stored type selects the branch in getView and must stay within 0 to 3 to agree with
        // getViewTypeCount.
        return getItem(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        final RowModel row = getItem(position);
        View view = convertView;
        // A recycled view is reused only when it carries a tag; the list recycles views per view
        // type, so that tag is the holder for this branch.
        if (row.viewType == 0) {
            NoteHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                holder = new NoteHolder();
                view = LinearLayout.inflate(context, R.layout.consume_header,
                        null);
                holder.label = (TextView) view.findViewById(R.id.overage);
                view.setTag(holder);
            } else {
                holder = (NoteHolder) convertView.getTag();
            }
            // Shows the card balance through the money format string, boxing the card's value as a
            // Float for String.format.
            holder.label
                    .setText(String.format(context.getResources().getString(
                            R.string.money), Float.valueOf(cardInfo.getMoney())));
        } else if (row.viewType == 1) {
            // The footer binds no data; its empty holder only gives the view a tag so it can be
            // reused.
            if (convertView == null || convertView.getTag() == null) {
                EmptyHolder holder = new EmptyHolder();
                view = LinearLayout.inflate(context,
                        R.layout.purchased_item_bill_footer, null);
                view.setTag(holder);
            }
        } else if (row.viewType == 2) {
            // Caption takes its date from the group's first record, so every group must hold at
            // least one record.
            ConsumeInfo item = sections.get(row.section - 1 + "").get(0);
            CaptionHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                holder = new CaptionHolder();
                view = LinearLayout.inflate(context, R.layout.consume_section,
                        null);
                holder.caption = (TextView) view.findViewById(R.id.section_date);
                view.setTag(holder);
            } else {
                holder = (CaptionHolder) convertView.getTag();
            }
            // The raw date is parsed by the activity's helper and shown with the month pattern
            // from resources.
            Date d = ConsumeActivity.parseDate(item.getDate());
            String date = new SimpleDateFormat(context.getResources().getString(
                    R.string.date_format_month)).format(d);
            holder.caption.setText(date);
        } else if (row.viewType == 3) {
            // Section s maps to key s - 1, and position indexes that group's list.
            ConsumeInfo item = sections.get(row.section - 1 + "").get(
                    row.position);
            BillDetailHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                holder = new BillDetailHolder();
                view = LinearLayout
                        .inflate(context, R.layout.consume_cell, null);
                holder.dateView = (TextView) view.findViewById(R.id.date_label);
                holder.itemView = (TextView) view.findViewById(R.id.item_label);
                holder.timeView = (TextView) view.findViewById(R.id.time_label);
                holder.userView = (TextView) view.findViewById(R.id.user_label);
                holder.storeView = (TextView) view
                        .findViewById(R.id.store_label);
                holder.moneyView = (TextView) view
                        .findViewById(R.id.money_label);
                view.setTag(holder);
            } else {
                holder = (BillDetailHolder) convertView.getTag();
            }
            // One parsed date feeds both the day label and the time label below.
            Date date = ConsumeActivity.parseDate(item.getDate());
            String dateStr = new SimpleDateFormat(context.getResources()
                    .getString(R.string.date_format_day)).format(date);
            holder.dateView.setText(dateStr);
            // Read only inside the member-phone branches, which call its getName and getPhone.
            CustomerInfo me = DataCache.getCurrentUser();
            // Item text is hidden when missing or empty, collapsing that line of the cell.
            if (item.getContex() != null && item.getContex().length() != 0) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setText(item.getContex());
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
            holder.timeView.setText(new SimpleDateFormat(context.getResources().getString(R.string.date_format_time)).format(date));
            if (item.getCardInfo().getUserCardType() == 1
                    || item.getCardInfo().getUserCardType() == 0)
                if (item.getWevipMemberPhone() == null
                        || item.getWevipMemberPhone().length() == 0)
                    holder.userView.setText(item.getUserName());
                else if (item.getCardInfo().getFromUserPhoneNumber() == null
                        || item.getCardInfo().getFromUserPhoneNumber()
                        .length() == 0) {
                    if (item.getWevipMemberPhone().equals(me.getName()))
                        holder.userView.setText(me.getName());
                    else
                        holder.userView.setText(item.getShareName());

                } else {
                    if (item.getWevipMemberPhone().equals(
                            item.getCardInfo().getFromUserPhoneNumber())) {
                        if (item.getCardInfo().getFromUser() == null
                                || item.getCardInfo().getFromUser().length() == 0) {
                            holder.userView.setText(item.getCardInfo()
                                    .getFromUser());
                        } else {
                            holder.userView.setText(item.getUserName());
                        }

                    } else {
                        holder.userView.setText(item.getShareName());
                    }
                }
            else {
                if (item.getUserName() != null
                        && item.getUserName().length() != 0)
                    holder.userView.setText(item.getUserName());
                else
                    holder.userView.setText(item.getUserPhoneNumber());
            }
            // Every path in this block sets userView, so its choice is the name shown.
            if (item.getWevipMemberPhone() != null
                    && item.getWevipMemberPhone().length() != 0) {
                if (item.getCardInfo().getFromUserPhoneNumber() == null
                        || item.getCardInfo().getFromUserPhoneNumber()
                        .length() == 0) {
                    if (me.getPhone().equals(item.getWevipMemberPhone())) {
                        // me
                        if (me.getName() == null || me.getName().length() == 0) {
                            holder.userView.setText(item.getUserName());
                        } else {
                            holder.userView.setText(me.getName());
                        }

                    } else if (item.getShareName() != null
                            && item.getShareName().length() != 0)
                        holder.userView.setText(item.getShareName());
                    else
                        holder.userView.setText("");
                } else {
                    // Card has a sender phone: records made by the sender show the card's sender
                    // name, falling back to the record's user name; other records show the share
                    // name or an empty string.
                    if (item.getCardInfo().getFromUserPhoneNumber()
                            .equals(item.getWevipMemberPhone())) {
                        if (item.getCardInfo().getFromUser() == null
                                || item.getCardInfo().getFromUser().length() == 0) {
                            holder.userView.setText(item.getUserName());
                        } else {
                            holder.userView.setText(item.getCardInfo()
                                    .getFromUser());
                        }

                    } else if (item.getShareName() != null
                            && item.getShareName().length() != 0)
                        holder.userView.setText(item.getShareName());
                    else
                        holder.userView.setText("");
                }
            } else {
                // No member phone: the record's own user name is shown.
                holder.userView.setText(item.getUserName());
            }

            // Store name gets an @ prefix; the amount is printed with no decimals, so 12.6 shows
            // as "13".
            holder.storeView.setText(String.format("@%s", item.getStoreName()));
            holder.moneyView.setText(String.format("%.0f", item.getMoney()));
            // Colour by amount: zero is gray, recharges green, other spending orange; the zero
            // check comes first, so a zero-amount recharge is gray.
            if (item.getMoney() == 0) {
                holder.moneyView.setTextColor(context.getResources().getColor(
                        R.color.null_gray));
            } else if (item.isRecharge()) {
                holder.moneyView.setTextColor(context.getResources().getColor(
                        R.color.plus_green));
            } else {
                holder.moneyView.setTextColor(context.getResources().getColor(
                        R.color.minus_orange));
            }
        }
        // A row type outside 0 to 3 matches no branch and returns convertView unchanged, which may
        // be null.
        return view;
    }
}
