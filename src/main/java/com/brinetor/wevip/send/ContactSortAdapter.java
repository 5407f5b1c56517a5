/*
 * Backs the contact list of SendContactLayout with SortContactInfo rows grouped by sort letter.
 * getView reuses a CardListHolder kept in the row's tag and fills in the name, the phone and an
 * optional photo. A letter header appears only on the first row of each letter, which
 * getPositionForSection finds by a linear scan. The contacts list is assigned from outside, and
 * while it is null the adapter reports zero rows.
 */
package com.brinetor.wevip.send;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetor.http.info.SortContactInfo;
import com.brinetor.widget.commonUI.BaseListAdapter;
import com.brinetor.wevip.R;

import java.util.ArrayList;

final class ContactSortAdapter extends BaseListAdapter {

    private Context context;
    ArrayList<SortContactInfo> contacts;
    final SendContactLayout layout;
    
    ContactSortAdapter(SendContactLayout contactLayout, Context context) {
		super();
		layout = contactLayout;
		this.context = context;
	}
    
    /**
     * Scans from the top and returns the index of the first contact whose upper-cased first sort
     * letter equals section, or -1 if there is none. With sort letters A, A, B, section 'B' gives
     * 2. Because the scan is linear, each row bind costs O(n).
     */
    public final int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = contacts.get(i).getSortLetters().toUpperCase();
			char firstChar = sortStr.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

    @Override
	public final int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return contacts == null ? Integer.valueOf(0) : contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CardListHolder holder = null;
		// A recycled view without a tag is handled like a missing one and inflated fresh.
		if (convertView == null || convertView.getTag() == null) {
			holder = new CardListHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.share_contact_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.contact_image);
			holder.title = (TextView) convertView.findViewById(R.id.contact_name);
			holder.company = (TextView) convertView.findViewById(R.id.contact_phone);
			// The price field of the holder carries the catalog letter header view.
			holder.price = (TextView) convertView.findViewById(R.id.catalog);
			convertView.setTag(holder);
		} else {
			holder = (CardListHolder) convertView.getTag();
		}
		SortContactInfo contact = contacts.get(position);

		// 获取该分类首字母第一次出现的位置
		int firstPosition = getPositionForSection(contacts.get(position).getSortLetters().charAt(0));
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == firstPosition) {
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(contact.getSortLetters());
		} else {
			holder.price.setVisibility(View.GONE);
		}

		holder.title.setText(contact.getName());
		holder.company.setText(contact.getPhone());
		// Rows without a photo hide the image view, so a recycled row never keeps the previous
		// contact's picture.
		if(contact.getBitmap() != null) {
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setImageBitmap(contact.getBitmap());
		} else {
			holder.image.setVisibility(View.GONE);
		}

		return convertView;
	}
}
