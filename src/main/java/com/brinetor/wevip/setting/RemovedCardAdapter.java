/*
 * Fills the removed-cards list. setCards rebuilds the rows from a card list, and getView inflates
 * either a header layout or a card cell, filling each cell from cards at its cardIndex. The row
 * whose cardIndex equals the activity's selectedIndex also shows an action strip, with reuse and
 * remove buttons wired to new listeners on each bind. Card pictures load through the shared
 * ImageLoader, using the activity's display options and loading listener.
 */
package com.brinetor.wevip.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.wevip.R;
import com.brinetor.widget.commonUI.ObservableArrayAdapter;

import java.util.List;

/**
 * Lists removed cards as one header row followed by one row per card, each cell pointing at its
 * card through RemovedCardItem.cardIndex.
 */
final class RemovedCardAdapter extends ObservableArrayAdapter<RemovedCardItem>
{

    /**
     * This is the list the cell rows index into; it is null after an empty or null setCards, and
     * then no rows exist to read it.
     */
    private List<InsertCardInfo> cards;
    private Context              context;
    private ImageLoader      imageLoader = ImageLoader.getInstance();
    /**
     * The owning screen supplies the adapter instance, selectedIndex, resources and image options
     * that getView reads.
     */
    final RemovedCardActivity activity;

    public RemovedCardAdapter(RemovedCardActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
        this.context = context;
    }

    // one header item (type 0) followed by one cell (type 3) per card
    public void setCards(List<InsertCardInfo> cardList)
    {
        // Empties the activity's adapter, which getView also reads items from, before rebuilding,
        // so a repeated call does not append after old rows.
        this.activity.adapter.clear();
        // Null or empty input leaves the list with no rows at all, not even the header.
        if ((cardList == null) || (cardList.size() == 0))
            this.cards = null;
        else {
            this.cards = cardList;
            // Three cards give four items: the header, then cells with cardIndex 0, 1 and 2.
            RemovedCardItem header = new RemovedCardItem(0);
            header.first = 0;
            add(header);
            int i = 0;
            while (i < this.cards.size()) {
                RemovedCardItem cell = new RemovedCardItem(3);
                cell.first = 0;
                cell.cardIndex = i;
                add(cell);
                i++;
            }
        }
    }

    /**
     * setCards only produces types 0 and 3; the count just has to stay above the largest type in
     * use.
     */
    public int getViewTypeCount()
    {
        return 4;
    }

    public int getItemViewType(int position)
    {
        // The item's viewType field serves as the view type and must stay below getViewTypeCount.
        return getItem(position).viewType;
    }

    /**
     * The row position doubles as the id, so ids do not survive a setCards rebuild.
     */
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressLint({ "NewApi" })
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The recycled view is kept as is when it already carries a tag; only untagged or missing
        // views are inflated again.
        View cellView = convertView;
        RemovedCardItem item = this.activity.adapter.getItem(position);

        if (item.viewType == 0) {
            // A new header layout gets an empty holder as its tag only so that later recycling
            // sees a non-null tag.
            if ((convertView == null) || (convertView.getTag() == null)) {
                RemovedCardHeaderHolder headerHolder = new RemovedCardHeaderHolder();
                cellView = LinearLayout.inflate(this.context, R.layout.removed_card_header, null);
                cellView.setTag(headerHolder);
            }
        }
        else if (item.viewType == 3)
        {
            // Cell views reuse the holder in their tag; a fresh inflation looks up every child
            // view once and stores the result.
            RemovedCardCellHolder holder;
            if ((convertView == null) || (convertView.getTag() == null)) {
                holder = new RemovedCardCellHolder();
                cellView = LinearLayout.inflate(this.context, R.layout.removed_card_cell, null);
                holder.normalLayout = (LinearLayout)cellView.findViewById(R.id.normal_layout);
                holder.cardName = ((TextView)cellView.findViewById(R.id.card_name));
                holder.cardDesc = ((TextView)cellView.findViewById(R.id.card_desc));
                holder.cardPrice = ((TextView)cellView.findViewById(R.id.card_price));
                holder.cardImage = ((ImageView)cellView.findViewById(R.id.card_image));
                holder.selectedLayout = ((LinearLayout)cellView.findViewById(R.id.selected_layout));
                holder.reuseButton = ((Button)cellView.findViewById(R.id.selected_reuse_card));
                holder.removeButton = ((Button)cellView.findViewById(R.id.selected_remove_card));
                cellView.setTag(holder);
            } else {
                holder = (RemovedCardCellHolder)convertView.getTag();
            }

            // setCards set cardIndex to the card's position in cards, so this lookup pairs the row
            // with its own card.
            InsertCardInfo cardInfo = this.cards.get(item.cardIndex);
            // The first card gets top padding and the top-edge background, and the others get zero
            // padding and the middle background; both are set on every bind, because a recycled
            // view may carry the other style.
            if (item.cardIndex == 0)
            {
                // Converts 8dp to pixels with rounding: at density 1.5 this is 8 × 1.5 + 0.5 =
                // 12.5, which truncates to 12.
                int topPadding = (int)((8.0F * this.context.getResources().getDisplayMetrics().density) + 0.5F);
                cellView.setPadding(0, topPadding, 0, 0);
                Drawable drawable = this.activity.getResources().getDrawable(R.drawable.cell_top_n);
                // setBackground exists only from API 16 on, so older devices use
                // setBackgroundDrawable, which is why NewApi is suppressed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    cellView.setBackground(drawable);
                else
                    cellView.setBackgroundDrawable(drawable);
            }
            else
            {
                cellView.setPadding(0, 0, 0, 0);
                Drawable drawable = this.activity.getResources().getDrawable(R.drawable.cell_middle_n);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    cellView.setBackground(drawable);
                else {
                    cellView.setBackgroundDrawable(drawable);
                }
            }
            // Only the row matching the activity's selectedIndex shows the action strip; other
            // rows hide it with GONE so that it takes no space.
            if (this.activity.selectedIndex == item.cardIndex) {
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.selectedLayout.setVisibility(View.VISIBLE);

                // The first card's remove button gets the top-edge background image.
                if (item.cardIndex == 0) {
                    Drawable drawable = this.activity.getResources().getDrawable(R.drawable.card_remove_top_n);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        holder.removeButton.setBackground(drawable);
                    else {
                        holder.removeButton.setBackgroundDrawable(drawable);
                    }
                }
                // Listeners are attached again on each bind, so the reuse button carries the card
                // of the row now shown.
                holder.reuseButton.setOnClickListener(new RemovedCardReuseListener(this,cardInfo));
                holder.removeButton.setOnClickListener(new RemovedCardRemoveListener(this));
            } else {
                holder.selectedLayout.setVisibility(View.GONE);
                holder.normalLayout.setVisibility(View.VISIBLE);
            }
            // Selected or not, the row shows its own card, since a recycled view may have shown
            // another one.
            holder.cardName.setText(cardInfo.getCompanyName());

            holder.cardDesc
            .setText(cardInfo.getCardDescription());

            // The price is the currency sign, a space, then the money string unchanged, so money
            // "20" shows as "¥ 20".
            String prefix = "¥ ";
            String money = cardInfo.getMoney();
            String priceText = prefix + money;
            holder.cardPrice.setText(priceText);

            // The default picture is set before the load starts, so a recycled row does not keep
            // showing the previous card's image.
            holder.cardImage
            .setImageResource(R.drawable.card_default);

            this.imageLoader.displayImage(cardInfo.getPicUrl(), holder.cardImage, this.activity.stretchedDisplayOptions, this.activity.imageLoadingListener);
        }
        // Rows of any type other than 0 or 3 return the recycled view unchanged.
        return cellView;
    }
}
