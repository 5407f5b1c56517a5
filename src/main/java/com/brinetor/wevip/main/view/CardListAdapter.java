/*
 * Supplies the rows of the card list view. Positions fall into four bands: position 0 is an
 * invisible placeholder, positions 1 to cardListSize show the owner's cusCardInfo entries,
 * positions after that show help cards from homeHelpCardList, and the last position is a bottom
 * filler. getItemViewType maps these bands to three types, with the placeholder sharing type 0
 * with normal cards, so the list only recycles a row within its own type. getView reuses each
 * row's holder from its tag and leaves sizing to the owner's layoutCard and data binding to
 * bindCard; every count and size is read from the owner.
 */
package com.brinetor.wevip.main.view;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.http.info.HomeHelpCardItem;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.widget.commonUI.BaseListAdapter;

final class CardListAdapter extends BaseListAdapter {

    public CardListAdapter(final CBScrollListView owner,
                           final Context context) {
        this.owner = owner;
        this.context = context;
    }

    /**
     * Context used to inflate every row layout.
     */
    public Context          context;

    /**
     * Owning list view; the adapter reads its counts, card sizes, data lists and flippedPosition,
     * and calls back into it for layout and binding.
     */
    final CBScrollListView  owner;

    /**
     * The row count is the static cardCount on CBScrollListView, not a value held here, so it must
     * be updated before notifyDataSetChanged; RefreshAfterAnimListener calls updateCardCount first
     * for this reason.
     */
    @Override
    public final int getCount() {
        return CBScrollListView.cardCount;
    }

    /**
     * Items are identified by position alone; the data for a row is looked up from the owner in
     * getView.
     */
    @Override
    public final Object getItem(final int position) {
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    /**
     * The filler test comes first, so the last position is type 1 even though it lies above
     * cardListSize. With cardListSize 3 and cardCount 7, positions 0 to 3 are type 0, positions 4
     * and 5 are type 2 and position 6 is type 1.
     */
    @Override
    public final int getItemViewType(final int position) {
        if (position == CBScrollListView.cardCount - 1) {
            return 1;
        } else if (position > this.owner.cardListSize) {
            return 2;
        }
        return 0;
    }

    @Override
    public final View getView(final int position,
                              View convertView,
                              final ViewGroup parent) {
        // The filler is its own view type, so it is built once and later calls return the recycled
        // view unchanged; its height is fixed when it is first created.
        if (position == CBScrollListView.cardCount - 1) {
            if (convertView == null || convertView.getTag() == null) {
                final EmptyViewHolder holder = new EmptyViewHolder();
                final View rowView = LinearLayout.inflate(this.context, R.layout.home_empty_item, null);
                holder.image = (ImageView) rowView.findViewById(R.id.home_empty_item_image);

                // This cast requires the image's parent in home_empty_item to be a FrameLayout.
                final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
                // The filler height is screenHeight minus two card heights minus frameTopOffset.
                // For example, 1800 - 2 * 400 - 200 = 800.
                params.height = (int) (this.owner.screenHeight - this.owner.cardHeight * 2.0f - this.owner.frameTopOffset);

                holder.image.setLayoutParams(params);

                // A non-null tag is what marks a row as already built on later calls.
                rowView.setTag(holder);
                return rowView;
            }
            return convertView;
        }
        final CardViewHolder holder;
        // Help-card rows: listeners and sizes are set only when the view is created, while
        // content, visibility and position tags are refreshed on every call.
        if (position > this.owner.cardListSize) {
            if (convertView == null || convertView.getTag() == null) {
                // create new card
                holder = new CardViewHolder();

                final View rowView = LinearLayout.inflate(this.context, R.layout.main_item, null);
                holder.viewType = CardViewHolder.typeHelp;

                holder.closeBtn = (ImageView) rowView.findViewById(R.id.close_btn);
                // The click listeners are created once per row, so the position, which changes as
                // rows are recycled, is carried by the tags set further down.
                holder.closeBtn.setOnClickListener(new HelpCardRemoveListener(this.owner));

                holder.helpCardBtn = (Button) rowView.findViewById(R.id.help_card_btn);
                holder.helpCardBtn.setVisibility(View.VISIBLE);
                holder.helpCardBtn.setOnClickListener(new HelpCardActionListener(this.owner));

                holder.imageLayout = (FrameLayout) rowView.findViewById(R.id.image_layout);
                holder.buttonLayout = (FrameLayout) rowView.findViewById(R.id.button_layout);
                holder.buttonLayoutBackground = (FrameLayout) rowView.findViewById(R.id.button_layout_background);
                holder.detailBtnLeft = (Button) rowView.findViewById(R.id.home_detail_btn_left);
                holder.detailBtnRight = (Button) rowView.findViewById(R.id.home_detail_btn_right);
                holder.cardImage = (ImageView) rowView.findViewById(R.id.card_image);
                holder.tagImage = (ImageView) rowView.findViewById(R.id.tag_image);
                holder.busImage = (ImageView) rowView.findViewById(R.id.bus_image);
                holder.busName = (TextView) rowView.findViewById(R.id.bus_name);
                holder.money = (TextView) rowView.findViewById(R.id.money);
                holder.moneyIcon = (TextView) rowView.findViewById(R.id.money_icon);
                holder.cardListItemLayout = (FrameLayout) rowView.findViewById(R.id.cardlist_item_framelayout);
                holder.invalidBg = (ImageView) rowView.findViewById(R.id.card_invalid_bg);
                holder.normalMoneyLayout = (RelativeLayout) rowView.findViewById(R.id.normal_card_money_layout);
                holder.couponsTitle = (TextView) rowView.findViewById(R.id.couponsCard_title);
                holder.couponsMoney = (TextView) rowView.findViewById(R.id.couponsCard_money);

                // The button face is scaled by displayScale only on HONEYCOMB_MR2 and later; older
                // releases show it unscaled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    holder.buttonLayout.setScaleX(this.owner.displayScale);
                    holder.buttonLayout.setScaleY(this.owner.displayScale);
                }

                FrameLayout.LayoutParams faceParams = null;
                // The button face is forced to the full card width and height, and the image face
                // to the card height; both casts need these layouts to sit directly in a
                // FrameLayout.
                faceParams = (FrameLayout.LayoutParams) holder.buttonLayout.getLayoutParams();
                faceParams.width = (int) this.owner.cardWidth;
                faceParams.height = (int) this.owner.cardHeight;
                holder.buttonLayout.setLayoutParams(faceParams);

                faceParams = (FrameLayout.LayoutParams) holder.imageLayout.getLayoutParams();
                faceParams.height = (int) this.owner.cardHeight;
                holder.imageLayout.setLayoutParams(faceParams);
                rowView.setTag(holder);
                convertView = rowView;

            } else {
                holder = (CardViewHolder) convertView.getTag();
            }

            // The tags are set on every bind because a recycled row may now stand for a different
            // position.
            holder.closeBtn.setTag(position);
            holder.helpCardBtn.setTag(position);

            // Visibility is reset on every bind, so a recycled row does not keep a button face or
            // a hidden wrapper from the position it showed before.
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.buttonLayout.setVisibility(View.GONE);
            // invisible tag
            holder.tagImage.setVisibility(View.GONE);
            holder.cardListItemLayout.setVisibility(View.VISIBLE);

            // get corresponding help card item
            final HomeHelpCardItem item = this.owner.homeHelpCardList.getItemList()
                                                                     .get(position - this.owner.cardListSize - 1);
            // set help card icon
            holder.cardImage.setImageResource(HomeHelpCardManager.getHelpCardIcon(item.getType()));
            // set help card button background
            holder.helpCardBtn.setBackgroundResource(HomeHelpCardManager.getHelpCardBackground(item.getType()));
            // set help card item
            holder.item = item;
            // Help cards go through layoutCard on every bind, not only when the row is created.
            this.owner.layoutCard(holder, position);
        } else {
            // Normal cards and the position-0 placeholder share this branch; the left and right
            // detail buttons get their listeners only when the row is created.
            if (convertView == null || convertView.getTag() == null) {
                // create new card
                holder = new CardViewHolder();

                final View rowView = LinearLayout.inflate(this.context, R.layout.main_item, null);
                holder.viewType = CardViewHolder.typeNormal;
                holder.imageLayout = (FrameLayout) rowView.findViewById(R.id.image_layout);
                holder.buttonLayout = (FrameLayout) rowView.findViewById(R.id.button_layout);
                holder.buttonLayoutBackground = (FrameLayout) rowView.findViewById(R.id.button_layout_background);
                holder.shareFrameLayout = (FrameLayout) rowView.findViewById(R.id.share_frame_layout);
                holder.shareMessage = (TextView) rowView.findViewById(R.id.share_message);
                holder.shareBgImage = (ImageView) rowView.findViewById(R.id.share_bg_id);

                holder.detailBtnLeft = (Button) rowView.findViewById(R.id.home_detail_btn_left);
                holder.detailBtnLeft.setOnClickListener(new InsertCardClickListener(this.owner));
                holder.detailBtnRight = (Button) rowView.findViewById(R.id.home_detail_btn_right);
                holder.detailBtnRight.setOnClickListener(new ScrollPositionClickListener(this.owner));

                holder.detailTextLeft = (TextView) rowView.findViewById(R.id.home_detail_text_left);
                holder.detailTextRight = (TextView) rowView.findViewById(R.id.home_detail_text_right);

                holder.cardImage = (ImageView) rowView.findViewById(R.id.card_image);
                holder.tagImage = (ImageView) rowView.findViewById(R.id.tag_image);
                holder.busImage = (ImageView) rowView.findViewById(R.id.bus_image);
                holder.busName = (TextView) rowView.findViewById(R.id.bus_name);
                holder.money = (TextView) rowView.findViewById(R.id.money);
                holder.moneyIcon = (TextView) rowView.findViewById(R.id.money_icon);
                holder.cardListItemLayout = (FrameLayout) rowView.findViewById(R.id.cardlist_item_framelayout);
                holder.invalidBg = (ImageView) rowView.findViewById(R.id.card_invalid_bg);
                holder.normalMoneyLayout = (RelativeLayout) rowView.findViewById(R.id.normal_card_money_layout);
                holder.couponsTitle = (TextView) rowView.findViewById(R.id.couponsCard_title);
                holder.couponsMoney = (TextView) rowView.findViewById(R.id.couponsCard_money);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                    holder.buttonLayout.setScaleX(this.owner.displayScale);
                    holder.buttonLayout.setScaleY(this.owner.displayScale);
                }

                rowView.setTag(holder);
                convertView = rowView;

                FrameLayout.LayoutParams faceParams = null;
                faceParams = (FrameLayout.LayoutParams) holder.buttonLayout.getLayoutParams();
                faceParams.width = (int) this.owner.cardWidth;
                faceParams.height = (int) this.owner.cardHeight;
                holder.buttonLayout.setLayoutParams(faceParams);

                faceParams = (FrameLayout.LayoutParams) holder.imageLayout.getLayoutParams();
                faceParams.height = (int) this.owner.cardHeight;
                holder.imageLayout.setLayoutParams(faceParams);
                // layoutCard runs when the row is created and, for a reused row, again only below
                // HONEYCOMB; on newer releases a reused row keeps the layout from its earlier
                // bind.
                this.owner.layoutCard(holder, position);
            } else {
                holder = (CardViewHolder) convertView.getTag();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    this.owner.layoutCard(holder, position);
                }
            }

            // check card index
            if (position == 0) {
                // set top card invisible
                holder.cardListItemLayout.setVisibility(View.INVISIBLE);
                // The placeholder shows the plain background drawable, and its wrapper is
                // INVISIBLE rather than GONE, so the row still takes up its space.
                holder.cardImage.setImageResource(R.drawable.background);
            } else {
                holder.cardListItemLayout.setVisibility(View.VISIBLE);
                // Position p shows list entry p - 1 because position 0 is the placeholder, so
                // position 3 shows entry 2; setCardIndex stores that index on the info.
                final InsertCardInfo info = this.owner.cusCardInfo.getList().get(position - 1);
                info.setCardIndex(position - 1);
                // The flipped card keeps its button face and skips bindCard, so a rebind during a
                // flip does not redraw its image face; every other card goes back to its image
                // face and is rebound.
                if (this.owner.flippedPosition == position) {
                    holder.imageLayout.setVisibility(View.GONE);
                    holder.buttonLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.imageLayout.setVisibility(View.VISIBLE);
                    holder.buttonLayout.setVisibility(View.GONE);
                    this.owner.bindCard(holder, info);
                }
            }
            // clear card animation
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // A reused row may still carry an animation from a card it showed before; it is
                // cleared here, but only on HONEYCOMB and later.
                convertView.clearAnimation();
            }
        }
        return convertView;
    }

    /**
     * This count must match the types getItemViewType returns, 0, 1 and 2, because every type must
     * lie between 0 and this count minus one.
     */
    @Override
    public final int getViewTypeCount() {
        return 3;
    }

}
