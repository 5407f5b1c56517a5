/*
 * Row model whose type is fixed at construction; the text fields start empty rather than null, and
 * message may stay unset.
 */
package com.brinetor.wevip.send;

import com.brinetor.http.info.UnReadMessage;

final class RemindListItem {
    public final int type;
    public String title = "";
    public String content = "";
    public String date = "";
    public UnReadMessage message;

    public RemindListItem(int type) {
        this.type = type;
    }
}
