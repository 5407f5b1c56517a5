/*
 * Sends the stored card's ID as the single parameter of request task 32 when the action fires,
 * hands the task to the shared factory to run, then shows the owning activity's progress dialog
 * while the reply is pending.
 */
package com.brinetor.wevip.card;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.wevip.data.ActionCallback;

final class DeleteCardCallback implements ActionCallback {

    final CardInfoDetailActivity activity;
    private final InsertCardInfo cardInfo;

    DeleteCardCallback(CardInfoDetailActivity activity, InsertCardInfo cardInfo) {
        this.activity = activity;

        this.cardInfo = cardInfo;
    }

    @Override
    public final void onAction() {
        HttpRequest req = HttpTaskFactory.getInstance().createTask(32);
        req.setParams(new String[]{cardInfo.getCardID()});
        HttpTaskFactory.getInstance().execute(req);

        activity.showProgressDialog();
    }
}
