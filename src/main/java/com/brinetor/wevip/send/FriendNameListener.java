/*
 * Input callback for the friend name. It stores the text on the layout's customer, sends HTTP task
 * 19 with the name, the customer's sex and a null third field, then asks the layout to send.
 */
package com.brinetor.wevip.send;

import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.wevip.data.InputCallback;

final class FriendNameListener implements InputCallback {

    final SendCardFriendLayout layout;

    FriendNameListener(final SendCardFriendLayout sendCardFriendLayout) {
        layout = sendCardFriendLayout;
    }

    @Override
    public final void onInput(final String input) { // 编辑完朋友名字
        layout.customer.setName(input);
        HttpRequest request = HttpTaskFactory.getInstance().createTask(19);
        request.setData(new String[] { input, layout.customer.getSex(), null });
        HttpTaskFactory.getInstance().execute(request);
        // requestSend runs right after execute is called, so it does not wait for the task 19
        // request to finish.
        layout.requestSend();
    }
}
