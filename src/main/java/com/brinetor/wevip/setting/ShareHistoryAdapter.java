/*
 * Flattens the activity's share history into list rows. historyMap is keyed by section number as a
 * string, and each section becomes an opening spacer, then one cell per entry with separator
 * spacers between cells, with one closing spacer after the last section. getView draws spacer
 * items as an interval_cell layout, whose background depends on type and row, and draws each cell
 * from its entry's last ShareHistoryInfo plus status lines from all of its records. Cells look up
 * their data in historyMap at bind time, so buildItems must run again whenever that map changes.
 */
package com.brinetor.wevip.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinetor.http.info.ShareHistoryInfo;
import com.brinetor.http.info.ShareHistoryList;
import com.brinetor.wevip.R;
import com.brinetor.widget.commonUI.ObservableArrayAdapter;

import java.util.List;

final class ShareHistoryAdapter extends ObservableArrayAdapter<ShareHistoryItem>
{
    private Context   context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The owning screen provides historyMap, customerInfo, the image options and listener, and the
     * status text builder used while binding.
     */
    final ShareHistoryActivity activity;

    public ShareHistoryAdapter(ShareHistoryActivity activity,
                               Context context)
    {
        super(context);
        this.activity = activity;

        this.context = context;
    }

    // view types: 0 section top, 1 list bottom, 2 separator, 3 history cell
    public void buildItems()
    {
        // The list is emptied first, so a null or empty historyMap leaves no rows at all.
        clear();
        if (activity.historyMap == null
                || activity.historyMap.size() == 0)
        {

        }
        else
        {
            // historyMap must hold the keys "0" up to size-1 as strings; each section is fetched
            // by its index in order.
            for (int i = 0; i < activity.historyMap.size(); i++)
            {
                List<ShareHistoryList> history = activity.historyMap
                                                 .get(String.valueOf(i));

                // The first section opens with row 0, which getView draws as the top edge; later
                // sections use row 1, which is drawn as a section divider.
                if (i == 0)
                {
                    ShareHistoryItem item = new ShareHistoryItem(0);
                    item.section = i;
                    item.row = 0;
                    add(item);
                }
                else
                {
                    ShareHistoryItem item = new ShareHistoryItem(0);
                    item.section = i;
                    item.row = 1;
                    add(item);
                }

                // A section with 3 entries adds cell 0, separator, cell 1, separator, cell 2, with
                // no separator after the last cell.
                for (int j = 0; j < history.size(); j++)
                {
                    ShareHistoryItem cell = new ShareHistoryItem(3);
                    cell.section = i;
                    cell.row = j;
                    add(cell);

                    if (j != (history.size() - 1))
                    {
                        add(new ShareHistoryItem(2));
                    }
                }

                // After the last section, one bottom spacer closes the list: two sections of 1 and
                // 2 entries give top, cell, section, cell, separator, cell, bottom.
                if (i == activity.historyMap.size() - 1)
                {
                    ShareHistoryItem item = new ShareHistoryItem(1);
                    item.section = activity.historyMap.size() - 1;
                    add(item);
                }
            }
        }
    }

    /**
     * buildItems produces all four types, 0 through 3, so each needs its own recycling pool.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }
    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }
    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever buildItems changes the rows.
        return position;
    }

    public View getView(int position,
                        View convertView,
                        ViewGroup parent)
    {
        View cellView = null;

        ShareHistoryItem item = getItem(position);
        // Types 0, 1 and 2 share the spacer layout and differ only in the background chosen below.
        if (item.viewType == 0
                || item.viewType == 2
                || item.viewType == 1)
        {
            IntervalCellHolder holder = null;

            // ListView hands back views from the same type's pool, so a tagged view here carries
            // an IntervalCellHolder.
            if (convertView == null || convertView.getTag() == null)
            {
                holder = new IntervalCellHolder();
                cellView = LinearLayout.inflate(context,
                           R.layout.interval_cell,
                           null);

                holder.cellImage = (LinearLayout) cellView
                                   .findViewById(R.id.interval_cell_image);
                cellView.setTag(holder);
            }
            else
            {
                cellView = convertView;
                holder = (IntervalCellHolder) convertView.getTag();
            }

            // A section top with row 0 gets interval_cell_top, and one with row 1 gets
            // interval_section; separators get the middle image and the closing item the bottom
            // image.
            if (item.viewType == 0)
            {
                if (item.row == 0)
                {
                    holder.cellImage
                    .setBackgroundResource(R.drawable.interval_cell_top);
                }
                else
                {
                    holder.cellImage
                    .setBackgroundResource(R.drawable.interval_section);
                }
            }
            else if (item.viewType == 2)
            {
                holder.cellImage
                .setBackgroundResource(R.drawable.interval_cell_middle);
            }
            else if (item.viewType == 1)
            {
                holder.cellImage
                .setBackgroundResource(R.drawable.interval_cell_bottom);
            }
            return cellView;
        }
        else if (item.viewType == 3)
        {
            ShareHistoryCellHolder holder = null;

            // Cell views inflate share_history_cell and cache its image and three labels in a
            // ShareHistoryCellHolder tag.
            if (convertView == null || convertView.getTag() == null)
            {
                holder = new ShareHistoryCellHolder();
                cellView = LinearLayout.inflate(context,
                           R.layout.share_history_cell,
                           null);

                holder.cardImage = (ImageView) cellView
                                   .findViewById(R.id.card_image);

                holder.headLabel = (TextView) cellView
                                   .findViewById(R.id.head_label);
                holder.cardLabel = (TextView) cellView
                                   .findViewById(R.id.card_label);
                holder.descLabel = (TextView) cellView
                                   .findViewById(R.id.desc_label);
                cellView.setTag(holder);
            }
            else
            {
                cellView = convertView;
                holder = (ShareHistoryCellHolder) convertView.getTag();
            }

            // The item's section and row are used to look up the entry again here, so historyMap
            // must still match what buildItems saw.
            List<ShareHistoryList> history = activity.historyMap
                                             .get(String.valueOf(item.section));
            ShareHistoryList shareList = history.get(item.row);
            // The entry's last record is the main one; its picture, card name, people and card
            // type fill the top of the cell.
            ShareHistoryInfo mainInfo = shareList.getList()
                                        .get(shareList.getList().size() - 1);

            // The default picture is shown first, so a recycled cell does not display the previous
            // entry's image while the new one loads.
            holder.cardImage.setImageResource(R.drawable.card_default);

            imageLoader.displayImage(mainInfo.getPicUrl(),
                                          holder.cardImage,
                                          activity.stretchedDisplayOptions,
                                          activity.imageLoadingListener);

            holder.cardLabel.setText(mainInfo.getCardName());

            String userName = "";
            String acceptUserName = "";

            // Either party whose id equals the current customer's id is shown as the localized
            // "me" string instead of the stored name.
            if (activity.customerInfo.getId().equals(mainInfo.getUserID()))
            {
                userName = activity.getResources().getString(R.string.me);
            }
            else
            {
                userName = mainInfo.getUserName();
            }

            if (activity.customerInfo.getId().equals(
                    mainInfo.getAcceptUserID()))
            {
                acceptUserName = activity.getResources().getString(R.string.me);
            }
            else
            {
                acceptUserName = mainInfo.getAcceptUserName();
            }

            // cardType must parse as an integer, and a non-numeric value throws
            // NumberFormatException. Types 0 and 1 use the share_to wording and any other value
            // uses give_to, each formatted with the sender first, then the receiver.
            int cardType = Integer.parseInt(mainInfo.getCardType());
            String headText = null;
            if (cardType == 0
                    || cardType == 1)
            {
                headText = String.format(activity.getResources().getString(
                                        R.string.share_to),
                                    userName,
                                    acceptUserName);
            }
            else
            {
                headText = String.format(activity.getResources().getString(
                                    R.string.give_to),
                                userName,
                                acceptUserName);
            }
            holder.headLabel.setText(headText);

            String text = "";
            // Walks the records from last to first and puts each status below the text built so
            // far, with a blank line between. For records A, B and C the label reads C, B, A from
            // top to bottom.
            for (int i = shareList.getList().size() - 1; i >= 0; i--)
            {
                ShareHistoryInfo info = shareList.getList()
                                        .get(i);
                String statusText = ShareHistoryActivity.buildShareStatusText(activity, info, mainInfo);
                if (text.length() > 0)
                {
                    statusText = String.format("%1$s\n\n%2$s", text, statusText);
                }
                text = statusText;
            }
            holder.descLabel.setText(text);
            return cellView;
        }
        // Items of an unknown type get the recycled view back unchanged.
        return convertView;
    }
}
