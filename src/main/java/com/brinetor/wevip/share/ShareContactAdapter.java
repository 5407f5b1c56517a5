/*
 * Shows sorted contacts with an alphabetical index: each row has name, phone and an optional
 * photo. A catalog header appears only on the first row for each sort letter. Section numbers are
 * the character codes of sort letters, so the letter bar can jump to the first row with that
 * letter.
 */
package com.brinetor.wevip.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brinetor.http.info.SortContactInfo;
import com.brinetor.wevip.R;

import java.util.ArrayList;

final class ShareContactAdapter extends BaseAdapter implements SectionIndexer {
    final ShareContactActivity activity;
    private Context context;
    /**
     * A null list means no rows; getCount returns 0.
     */
    ArrayList<SortContactInfo> contacts;

    ShareContactAdapter(ShareContactActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public final Object getItem(int position) {
        // With no list this returns Integer 0, not a contact, so callers that cast to
        // SortContactInfo need the list set.
        return contacts == null ? Integer.valueOf(0) : contacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    // 根据分类首字母的char ASCII值获取第一次出现该首字母的位置
    @Override
    public final int getPositionForSection(int section) {

        // Linear scan where the first match wins; with letters A, A, B the section 'B' (66)
        // returns 2. Sort letters must be non-empty for charAt(0).
        for (int i = 0, len = getCount(); i < len; i++) {
            // 用大写字符对比
            char ch = contacts.get(i).getSortLetters().toUpperCase()
                    .charAt(0);

            // A letter with no contacts falls through to -1.
            if (ch == section) {
                return i;
            }
        }

        return -1;
    }

    // 根据ListView的当前位置获取分类的首字母的char ASCII值
    @Override
    public final int getSectionForPosition(int position) {
        // Returns the raw first char, while getPositionForSection upper-cases. Headers therefore
        // show only when the sort letters are already upper case.
        return contacts.get(position).getSortLetters().charAt(0);
    }

    @Override
    public final Object[] getSections() {
        // No section array is supplied; lookups go by letter code instead.
        return null;
    }

    /** 刷新ListView显示 */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ShareContactViewHolder holder;

        if ((convertView != null) && (convertView.getTag() != null)) {
            holder = (ShareContactViewHolder) convertView.getTag();
        } else {
            holder = new ShareContactViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.share_contact_list_item, null);
            holder.imageView = (ImageView) view.findViewById(R.id.contact_image);
            holder.nameView = (TextView) view.findViewById(R.id.contact_name);
            holder.phoneView = (TextView) view.findViewById(R.id.contact_phone);
            holder.catalogView = (TextView) view.findViewById(R.id.catalog);
            view.setTag(holder);
        }

        SortContactInfo contact = contacts.get(position);
        int section = getSectionForPosition(position);

        // The header shows only on a letter's first row; rows A, A, B get headers at positions 0
        // and 2.
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(contact.getSortLetters());
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }

        holder.nameView.setText(contact.getName());
        holder.phoneView.setText(contact.getPhone());

        // The image view is hidden when there is no photo, so a recycled row never keeps the
        // previous contact's bitmap.
        if (contact.getBitmap() != null) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageBitmap(contact.getBitmap());
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        return view;
    }

}
