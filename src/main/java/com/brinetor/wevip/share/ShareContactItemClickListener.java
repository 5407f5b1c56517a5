/*
 * Handles a tap on a contact and stores it as selectedContact. It rejects, each with a toast, the
 * current user's own phone and, when a card is set, the phone the card came from. Otherwise it
 * returns the name and phone with result code 101 and finishes.
 */
package com.brinetor.wevip.share;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinetor.http.info.SortContactInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;

final class ShareContactItemClickListener implements AdapterView.OnItemClickListener {
    final ShareContactActivity activity;

    ShareContactItemClickListener(ShareContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem yields a contact only while the adapter's list is set, which holds for any row
        // that can be tapped.
        activity.selectedContact = (SortContactInfo) activity.contactAdapter.getItem(position);

        // Phones are compared as exact strings, so the same number written in another format is
        // not caught.
        if (activity.selectedContact.getPhone().equals(DataCache.getCurrentUser().getPhone())) {
            activity.showToast(R.string.notSelectedYourself);
        } else if ((activity.cardInfo != null) && activity.selectedContact.getPhone().equals(activity.cardInfo.getFromUserPhoneNumber())) {
            activity.showToast(R.string.notGiveOrShareSameCard);
        } else {
            // The launching intent is reused as result data, so its original extras travel back as
            // well.
            Intent data = activity.getIntent();
            data.putExtra(AppConstants.keyContactName, activity.selectedContact.getName());
            data.putExtra(AppConstants.keyContactPhone, activity.selectedContact.getPhone());
            activity.setResult(101, data);
            activity.finish();
        }
    }
}
