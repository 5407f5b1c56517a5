package com.brinetor.widget;

/**
 *  简述:  消息回调
 */
public interface MessageCallback {
    /**
     * @param message
     *            回调消息
     */
    void onMessage(String message);
}
