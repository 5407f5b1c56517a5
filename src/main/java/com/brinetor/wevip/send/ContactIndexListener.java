/*
 * Scrolls the contact list to the section that matches a letter sent by the index bar.
 */
package com.brinetor.wevip.send;

import com.brinetor.widget.MessageCallback;

final class ContactIndexListener implements MessageCallback
{
    final SendContactLayout layout;
    
    ContactIndexListener(final SendContactLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public final void onMessage(final String s) {
        // Only the first character of the message is used, and -1 means no section. Header views
        // are added because setSelection counts them. Example: position 5 with one header selects
        // 6.
        final int position = this.layout.contactAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            this.layout.contactListView.setSelection(position + this.layout.contactListView.getHeaderViewsCount());
        }
    }
}
