/*
 * Submits the popup's rating when finishedText is clicked. It records the chosen and other buttons
 * on the popup and builds a request map. The map holds a fixed comment, a type entry with 6, false
 * and the selected keyword ids from params, and a score taken from the chosen button. It also
 * holds an operate_id from the consume record for the current mode. If the network is available it
 * then sends a CommentRequest with the card info.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.widget.Button;

import com.brinetor.application.WVApplication;
import com.brinetor.http.request.activity.CommentRequest;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class SubmitScoreClickListener implements android.view.View.OnClickListener {

    final KeywordFadeInListener parent;
    private final Button selectedButton;
    private final Button otherButton;

    SubmitScoreClickListener(KeywordFadeInListener parent, Button selectedButton, Button otherButton) {
        this.parent = parent;
        this.selectedButton = selectedButton;
        this.otherButton = otherButton;
    }

    @Override
    public final void onClick(View view) {
        parent.popup.smileChoice = selectedButton;
        parent.popup.cryChoice = otherButton;
        // Prints a fixed prefix followed by the params map to standard output.
        System.out.println((new StringBuilder("\u5B8C\u6210")).append(parent.popup.params).toString());
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("active", true);
        mapParams.put("comment", "\u8C22\u8C22\u60E0\u987E");
        List<Object> typeIds = new ArrayList<Object>();
        List<Object> typeEntry = new ArrayList<Object>();
        // Each type entry is a list of 6, false, and then the keyword id list when at least one
        // keyword is selected. With none selected, the entry holds only 6 and false.
        typeEntry.add(Integer.valueOf(6));
        typeEntry.add(Boolean.valueOf(false));
        List<Object> keywordIds = new ArrayList<Object>();
        if (parent.popup.params != null && parent.popup.params.size() > 0) {
            for (Iterator iterator = parent.popup.params.entrySet().iterator(); iterator
                    .hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Every params key must be a decimal integer string, because parseInt throws on
                // anything else. For example, keys "12" and "7" become ids 12 and 7, in the map's
                // iteration order.
                keywordIds.add(Integer.valueOf(Integer.parseInt(entry.getKey().toString())));
            }

            typeEntry.add(keywordIds);
        }
        typeIds.add(typeEntry);
        mapParams.put("type_ids", typeIds);
        // When selectedButton is the cry button the score is "3"; any other button gives "5".
        if (selectedButton.getId() == R.id.cryButton) {
            mapParams.put("score", "3");
        } else {
            mapParams.put("score", "5");
        }
        // consumeMode 0 takes the id from unreadMessage and mode 1 from consumeInfo. Any other
        // mode sends no operate_id, and the chosen id must parse as an int.
        if (parent.popup.consumeMode == 0) {
            mapParams.put("operate_id",
                    Integer.parseInt(parent.popup.unreadMessage.getConsumeID()));
        } else if (parent.popup.consumeMode == 1) {
            mapParams.put("operate_id",
                    Integer.parseInt(parent.popup.consumeInfo.getConsumeID()));
        }

        // Without a network connection only a toast appears and the request is dropped. The context
        // must be a BaseActivity for these casts.
        if (!WVApplication.getInstance().isNetworkAvailable()) {
            ((BaseActivity) parent.popup.context)
                    .showToast(((BaseActivity) parent.popup.context).getResources().getString(R.string.please_check_netwrok));
        } else {
            CommentRequest comment = new CommentRequest();
            comment.setRequestData(parent.popup.cardInfo, mapParams);
            comment.execute();
        }
    }
}
