package com.brinetor.wevip.main.view;

import android.view.View;

import com.brinetor.wevip.data.DataCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shows only the popup card's comment types whose "type" entry equals "good".
 */
final class GoodFilterClickListener implements android.view.View.OnClickListener {
    final ConsumeCommentPopup letterView;

    GoodFilterClickListener(ConsumeCommentPopup consumecommentpopup) {
        letterView = consumecommentpopup;
    }

    @Override
    public final void onClick(View view) {
        ArrayList arraylist = new ArrayList();
        List list = (List) DataCache.getCommentTypes(letterView.cardInfo);
        // The first filter click moves the popup from stage 1 to stage 2 and clears animating.
        if (letterView.stage == 1) {
            letterView.stage = 2;
            letterView.animating = false;
        }
        // Argument order matters: BadFilterClickListener passes the same two buttons swapped.
        letterView.playChoiceAnimation(letterView.smileButton, letterView.cryButton);
        // A null or empty list still calls setupCommentPager, with an empty list.
        if (list != null && list.size() > 0) {
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                Map map = (Map) iterator.next();
                if ("good".equals(map.get("type")))
                    arraylist.add(map);
            } while (true);
        }
        letterView.setupCommentPager(arraylist);
    }
}
