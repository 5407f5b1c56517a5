package com.brinetor.wevip.main.reserve;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.wevip.R;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.data.SelectCellView;
import com.brinetor.widget.commonUI.ObservableArrayAdapter;

import java.util.List;

final class ReserveListAdapter extends ObservableArrayAdapter<ReserveItem> {
    final ReserveActivity activity;
    private Context context;

    public ReserveListAdapter(ReserveActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    /**
     * Rebuilds the flat list as a title item followed by one row item per store, for each section.
     * For example, 3 stores in the current city plus cities with 2 stores and 1 store give 9
     * items.
     */
    public final void buildItems() {
        activity.listAdapter.clear();
        // the current city's section comes first when present, shifting the other sections by one
        int sectionOffset;
        if (activity.city != null && activity.city.length() != 0 && activity.cityStores != null && activity.cityStores.size() != 0) {
            ReserveItem titleItem = new ReserveItem(0);
            titleItem.sectionIndex = 0;
            add(titleItem);
            for (int j = 0; j < activity.cityStores.size(); j++) {
                ReserveItem rowItem = new ReserveItem(1);
                rowItem.sectionIndex = 0;
                rowItem.rowIndex = j;
                add(rowItem);
            }
            sectionOffset = 1;
        } else {
            sectionOffset = 0;
        }
        // With no other cities, the list holds only the current city's section, or nothing at all.
        if (activity.storesByCity == null || activity.storesByCity.keySet().size() == 0) {
            return;
        }
        // Section order follows the key order of storesByCity. getView reads that key order again,
        // so the map must not change without a rebuild.
        Object aobj[] = activity.storesByCity.keySet().toArray();
        for (int i = 0; i < aobj.length; i++) {
            String s = (String) aobj[i];
            List stores = (List) activity.storesByCity.get(s);
            ReserveItem titleItem = new ReserveItem(0);
            titleItem.sectionIndex = (sectionOffset + i);
            add(titleItem);
            for (int k = 0; k < stores.size(); k++) {
                ReserveItem rowItem = new ReserveItem(1);
                rowItem.sectionIndex = (sectionOffset + i);
                rowItem.rowIndex = k;
                add(rowItem);
            }
        }

    }

    /**
     * The id is the position, so ids change whenever the list is rebuilt.
     */
    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * Must return only 0 or 1 to stay within getViewTypeCount.
     */
    @Override
    public final int getItemViewType(int i) {
        return getItem(i).viewType;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        ReserveItem item = getItem(i);
        if (item.viewType == 0) {
            ReserveViewHolder holder;
            String s1;
            // A recycled view without a holder tag is replaced by a newly inflated one.
            if (view == null || view.getTag() == null) {
                holder = new ReserveViewHolder((byte) 0);
                view = LinearLayout.inflate(context, R.layout.reserve_store_section_cell, null);
                holder.titleLabel = (TextView) view.findViewById(R.id.title_label);
                view.setTag(holder);
            } else {
                holder = (ReserveViewHolder) view.getTag();
            }
            // This test must match the one in buildItems, or sectionIndex resolves to the wrong
            // city key.
            if (activity.city == null || activity.city.length() == 0 || activity.cityStores == null || activity.cityStores.size() == 0) {
                String s = (String) activity.storesByCity.keySet().toArray()[item.sectionIndex];
                List stores = (List) activity.storesByCity.get(s);
                holder.titleLabel.setText(activity.getString(R.string.reserve_store_section_title, s, Integer.valueOf(stores.size())));
            } else {
                if (item.sectionIndex == 0) {
                    holder.titleLabel.setText(activity.getString(R.string.reserve_store_section_title, activity.city, Integer.valueOf(activity.cityStores.size())));
                } else {
                    // Section 0 is the current city, so every other section sits one past its key
                    // index.
                    s1 = (String) activity.storesByCity.keySet().toArray()[item.sectionIndex - 1];
                    List stores = (List) activity.storesByCity.get(s1);
                    holder.titleLabel.setText(activity.getString(R.string.reserve_store_section_title, s1, Integer.valueOf(stores.size())));
                }
            }
        } else if (item.viewType == 1) {
            SelectCellView cellView;
            ReserveStore store;
            if (view == null || view.getTag() == null) {
                cellView = new SelectCellView(context);
                cellView.setHeight(HomeHelpCardManager.getInstance().scaleDp(50.0F));
                // The cell is its own tag, which is how a recycled row view is recovered.
                cellView.setTag(cellView);
                view = cellView;
            } else {
                cellView = (SelectCellView) view.getTag();
            }
            if (activity.city == null || activity.city.length() == 0 || activity.cityStores == null || activity.cityStores.size() == 0) {
                String s1 = (String) activity.storesByCity.keySet().toArray()[item.sectionIndex];
                store = (ReserveStore) ((List) activity.storesByCity.get(s1)).get(item.rowIndex);
            } else {
                if (item.sectionIndex == 0) {
                    store = activity.cityStores.get(item.rowIndex);
                } else {
                    String s3 = (String) activity.storesByCity.keySet().toArray()[item.sectionIndex - 1];
                    store = (ReserveStore) ((List) activity.storesByCity.get(s3)).get(item.rowIndex);
                }
            }
            cellView.setTitleText(store.getName());
            // Ids are compared as int values, so separate Integer objects with the same id still
            // mark the row as selected.
            if (activity.selectedStore == null || activity.selectedStore.getId().intValue() != store.getId().intValue()) {
                cellView.setSelectImageViewShow(false);
            } else {
                cellView.setSelectImageViewShow(true);
            }
        }
        return view;
    }

    /**
     * Covers view types 0 and 1 so that views are only recycled into cells of the same type.
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }
}
