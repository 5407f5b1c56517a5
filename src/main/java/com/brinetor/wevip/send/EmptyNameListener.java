/*
 * Input callback tied to a SendCardFriendLayout whose onInput leaves the entered text and the
 * layout unchanged.
 */
package com.brinetor.wevip.send;

import com.brinetor.wevip.data.InputCallback;

final class EmptyNameListener implements InputCallback {

    final SendCardFriendLayout layout;

    EmptyNameListener(final SendCardFriendLayout sendCardFriendLayout) {
        layout = sendCardFriendLayout;
    }

    @Override
    public final void onInput(String input) { // 编辑完朋友名字
    }

}
