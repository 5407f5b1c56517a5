/*
 * Single no-argument callback that a caller implements to react to an action.
 */
package com.brinetor.wevip.data;

public interface ActionCallback {
    void onAction();
}
