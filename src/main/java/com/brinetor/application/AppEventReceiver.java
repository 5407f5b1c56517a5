/*
 * Handles three app-wide broadcasts that WVApplication registers it for. A kicked-user response
 * sends a logged-in user in the main process back to the login screen and shows the message that
 * came with the broadcast. A push-notification click brings the home screen forward. A push client
 * id is stored once in WVApplication.pushToken and, for a logged-in user, uploaded through an HTTP
 * task.
 */
package com.brinetor.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.third_party.getui.GeTuiPushReceiver;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.login.MainActivity;
import com.brinetor.wevip.main.HomeActivity;

final class AppEventReceiver extends BroadcastReceiver {

    final WVApplication application;

    AppEventReceiver(WVApplication application) {
        super();
        this.application = application;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.brinetor.wevip.kCBUserKickedResponse".equals(intent.getAction())) {
            // Both checks gate the logout, so a broadcast handled in another process, or one that
            // arrives with no current user, does nothing.
            if (HomeHelpCardManager.getInstance().isMainProcess()
                    && DataCache.currentUser != null) {
                HomeHelpCardManager.clearPreferences();
                String msg = intent.getStringExtra("kResponseMsg");
                Toast.makeText(WVApplication.instance, msg, Toast.LENGTH_LONG)
                        .show();
                MainActivity.start(WVApplication.instance);
            }
        } else if (GeTuiPushReceiver.CLICK_ACTION.equals(intent.getAction())) {
            HomeActivity.launchClearTop(context);

        } else if (GeTuiPushReceiver.DEVICE_TOKEN_ACTION.equals(intent
                .getAction())) {
            String token = intent.getStringExtra(GeTuiPushReceiver.clientKey);
            System.out.println("push_token:" + WVApplication.pushToken);
            DebugLog.logError("1", "push_token:" + WVApplication.pushToken);
            // Only the first id is kept. Later id broadcasts find pushToken set, so they change
            // nothing and send nothing.
            if (WVApplication.pushToken == null) {
                WVApplication.pushToken = token;
                CustomerInfo customerInfo = DataCache.getCurrentUser();
                // The upload needs a user holding a session token and runs only in the main
                // process. Otherwise the id is only stored.
                if (customerInfo != null && customerInfo.getToken() != null
                        && HomeHelpCardManager.getInstance().isMainProcess()) {

                    System.out.println("token:" + token);

                    HttpRequest request = HttpTaskFactory.getInstance()
                            .createTask(49);
                    // The task receives the id as its single data element.
                    request.setData(new String[]{token});

                    HttpTaskFactory.execute(request);
                }
            }
        }
    }
}
