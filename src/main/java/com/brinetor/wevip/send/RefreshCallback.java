/*
 * Single no-argument callback, invoked through onRefresh.
 */
package com.brinetor.wevip.send;

interface RefreshCallback {

    void onRefresh();
}
