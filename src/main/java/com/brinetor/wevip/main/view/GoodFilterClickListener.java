/*
 * Click handler for the positive choice in the comment popup. It moves stage 1 to stage 2 and
 * plays the choice animation with smileButton in front of cryButton. It then hands the popup only
 * those comment types whose "type" entry is "good".
 */
package com.brinetor.wevip.main.view;

import android.view.View;

import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class GoodFilterClickListener implements android.view.View.OnClickListener {
    final ConsumeCommentPopup popup;

    GoodFilterClickListener(ConsumeCommentPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        ArrayList arraylist = new ArrayList();
        List list = (List) DataCache.getCommentTypes(popup.cardInfo);
        // Only stage 1 is changed: it becomes 2 and animating is cleared. Any other stage is left
        // as it is.
        if (popup.stage == 1) {
            popup.stage = 2;
            popup.animating = false;
        }
        popup.playChoiceAnimation(popup.smileButton, popup.cryButton);
        // A null or empty list still calls setupCommentPager, with an empty list.
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                Map map = (Map) iterator.next();
                // The literal's equals is used, so a map with no "type" key or a null value is
                // skipped instead of throwing.
                if ("good".equals(map.get("type")))
                    arraylist.add(map);
            } while (true);
        }
        popup.setupCommentPager(arraylist);
    }
}
