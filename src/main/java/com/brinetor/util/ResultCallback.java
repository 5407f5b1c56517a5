/*
 * Receives a dialog's result text or, on failure, an error message.
 */
package com.brinetor.util;

public interface ResultCallback {
    void onConfirm(String msg);

    void onError(String msg);
}
