/*
 * Callback that receives a string, used by CardHintPopup's buttons to report input.
 */
package com.brinetor.wevip.data;

public interface InputCallback {
    void onInput(String str);
}
