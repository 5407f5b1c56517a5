/*
 * Flattens the activity's store data into one list of section titles and store rows, then renders
 * them. buildItems walks the optional current-city stores and then every key of storesByCity,
 * adding one ReserveItem per title (view type 0) and per store (view type 1); each item carries
 * only indices. getView turns those indices back into data by reading the same activity fields
 * again. The activity's city, cityStores and storesByCity must therefore keep the contents and key
 * order buildItems saw until it runs again.
 */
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

    public final void buildItems() {
        // Empties activity.listAdapter before this adapter is refilled; items are appended with
        // add in display order.
        activity.listAdapter.clear();
        // the current city's section comes first when present, shifting the other sections by one
        int sectionOffset;
        // A null or empty city, or a null or empty cityStores, drops the city section; getView
        // tests the same four conditions to decide whether section 0 means the current city.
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
        if (activity.storesByCity == null || activity.storesByCity.keySet().size() == 0) {
            return;
        }
        // Sections follow the map's key iteration order. For example, cityStores of 2 and keys A
        // (1 store) and B (2 stores) give title 0, rows 0/0 and 0/1, title 1, row 1/0, title 2,
        // rows 2/0 and 2/1: eight items.
        Object cities[] = activity.storesByCity.keySet().toArray();
        for (int i = 0; i < cities.length; i++) {
            String city = (String) cities[i];
            List stores = activity.storesByCity.get(city);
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

    @Override
    public final long getItemId(int position) {
        // The position is the id, so an id changes whenever buildItems reorders the items.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns 0 for titles and 1 for store rows, matching getViewTypeCount, so the list only
        // hands back a recycled view of the same kind.
        return getItem(position).viewType;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ReserveItem item = getItem(position);
        if (item.viewType == 0) {
            ReserveViewHolder holder;
            // A title view keeps a ReserveViewHolder in its tag; a missing tag means it is
            // inflated fresh.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ReserveViewHolder();
                convertView = LinearLayout.inflate(context, R.layout.reserve_store_section_cell, null);
                holder.titleLabel = (TextView) convertView.findViewById(R.id.title_label);
                convertView.setTag(holder);
            } else {
                holder = (ReserveViewHolder) convertView.getTag();
            }
            // Without a city section, sectionIndex indexes the storesByCity keys directly; with
            // one, index 0 is the current city and every other index is shifted down by one, so
            // sectionIndex 2 reads key 1.
            if (activity.city == null || activity.city.length() == 0 || activity.cityStores == null || activity.cityStores.size() == 0) {
                String city = (String) activity.storesByCity.keySet().toArray()[item.sectionIndex];
                List stores = activity.storesByCity.get(city);
                holder.titleLabel.setText(activity.getString(R.string.reserve_store_section_title, city, Integer.valueOf(stores.size())));
            } else {
                if (item.sectionIndex == 0) {
                    holder.titleLabel.setText(activity.getString(R.string.reserve_store_section_title, activity.city, Integer.valueOf(activity.cityStores.size())));
                } else {
                    String city = (String) activity.storesByCity.keySet().toArray()[item.sectionIndex - 1];
                    List stores = activity.storesByCity.get(city);
                    holder.titleLabel.setText(activity.getString(R.string.reserve_store_section_title, city, Integer.valueOf(stores.size())));
                }
            }
        } else if (item.viewType == 1) {
            SelectCellView cellView;
            ReserveStore store;
            if (convertView == null || convertView.getTag() == null) {
                cellView = new SelectCellView(context);
                cellView.setHeight(HomeHelpCardManager.getInstance().scaleDp(50.0F));
                // Store rows use the cell itself as the tag, so a recycled row view yields the
                // cell directly.
                cellView.setTag(cellView);
                convertView = cellView;
            } else {
                cellView = (SelectCellView) convertView.getTag();
            }
            // Finds the city list the same way as the title branch, then takes rowIndex within it.
            if (activity.city == null || activity.city.length() == 0 || activity.cityStores == null || activity.cityStores.size() == 0) {
                String city = (String) activity.storesByCity.keySet().toArray()[item.sectionIndex];
                store = activity.storesByCity.get(city).get(item.rowIndex);
            } else {
                if (item.sectionIndex == 0) {
                    store = activity.cityStores.get(item.rowIndex);
                } else {
                    String city = (String) activity.storesByCity.keySet().toArray()[item.sectionIndex - 1];
                    store = activity.storesByCity.get(city).get(item.rowIndex);
                }
            }
            cellView.setTitleText(store.getName());
            // The check mark shows only when a store is selected and its id equals this store's
            // id, compared as int values.
            if (activity.selectedStore == null || activity.selectedStore.getId().intValue() != store.getId().intValue()) {
                cellView.setSelectImageViewShow(false);
            } else {
                cellView.setSelectImageViewShow(true);
            }
        }
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        // Two kinds, title and store row, as built by buildItems.
        return 2;
    }
}
