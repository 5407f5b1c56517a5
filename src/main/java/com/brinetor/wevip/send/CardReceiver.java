package com.brinetor.wevip.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CardReceiver extends BroadcastReceiver {
    final SendCardSelectorLayout host;
    CardReceiver(SendCardSelectorLayout layout) {
        super();
        this.host = layout;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast received is forwarded unchanged to handleResponse, with the activity that
        // registered the receiver as its context (Android hands onReceive that activity).
        host.handleResponse(host.activity, intent);
    }
}
