/*
 * Handles a tap on a contact. A contact whose number is the current user's own, or the number a
 * shared card came from, is rejected with a toast. Otherwise the keyboard is hidden and the
 * contact goes to the layout's listener. The contact is stored on the layout before any check, so
 * it stays set even when rejected.
 */
package com.brinetor.wevip.send;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinetor.http.info.SortContactInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;

final class ContactItemClickListener implements AdapterView.OnItemClickListener
{
    final SendContactLayout layout;
    private final Context context;
    
    ContactItemClickListener(final SendContactLayout layout, final Context context) {
        this.layout = layout;
        this.context = context;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        this.layout.selectedContact = (SortContactInfo)this.layout.contactAdapter.getItem(position);
        // The toast calls cast the context, so it must be a BaseActivity.
        if (this.layout.selectedContact.getPhone().equals(DataCache.getCurrentUser().getPhone())) {
            ((BaseActivity)this.context).showToast(R.string.notSelectedYourself);
            return;
        }
        // This check only applies while a shared card is set on the layout.
        if (this.layout.shareCardInfo != null && this.layout.selectedContact.getPhone().equals(this.layout.shareCardInfo.getFromUserPhoneNumber())) {
            ((BaseActivity)this.context).showToast(R.string.notGiveOrShareSameCard);
            return;
        }
        this.layout.hideKeyboard();
        final Intent intent = new Intent();
        intent.putExtra(AppConstants.keyContactName, this.layout.selectedContact.getName());
        intent.putExtra(AppConstants.keyContactPhone, this.layout.selectedContact.getPhone());
        System.out.println("选择联系人" + this.layout.selectedContact.getName() + ":" + this.layout.selectedContact.getPhone());
        // Without a listener, the selection only remains in the layout's field.
        if (this.layout.listener != null) {
            this.layout.listener.onContactSelected(this.layout.selectedContact);
        }
    }
}
