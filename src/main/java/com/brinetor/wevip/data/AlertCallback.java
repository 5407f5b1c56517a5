/*
 * No-argument callback that AlertPopup runs from its delete and cancel button handlers.
 */
package com.brinetor.wevip.data;

public interface AlertCallback {
    void onAction();
}
