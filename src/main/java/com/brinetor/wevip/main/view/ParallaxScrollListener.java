/*
 * Re-lays out the visible cards as the list scrolls, so the stack appears to shrink and shift.
 * onScroll derives a pageRatio from how far the first visible row has moved above the top, then
 * interpolates each visible card's scale, top margin and left offset from the owner's cardScales,
 * cardMargins and cardOffsets tables and resizes the card image, tag and help-card buttons to
 * match. onScrollStateChanged records the scroll state, unflips the card on a touch scroll and,
 * once the list is idle, scrolls to any pending target position.
 */
package com.brinetor.wevip.main.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.brinetor.util.DebugLog;
import com.brinetor.widget.commonUI.RefreshHeaderView;

final class ParallaxScrollListener implements AbsListView.OnScrollListener {

    final CBScrollListView owner;

    ParallaxScrollListener(final CBScrollListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(final AbsListView view,
                               final int firstVisibleItem,
                               final int visibleItemCount,
                               final int totalItemCount) {
        // pageRatio stays 1 unless row 0 sets it, and every later row in the same pass reuses that
        // value; if child 0 is null, the early-exit check is skipped as well.
        float pageRatio = 1.0f;
        int index = 0;
        for (index = 0; index < visibleItemCount; ++index) {
            // The last adapter row is never processed, which keeps the filler and its
            // EmptyViewHolder tag out of the CardViewHolder cast below.
            if (index + firstVisibleItem >= totalItemCount - 1) {
                break;
            }
            final View rowView = CBScrollListView.currentInstance.getChildView(index);

            if (rowView == null) {
                continue;
            }

            if (index == 0) {
                final float base = rowView.getHeight();
                final int firstTop = rowView.getTop();
                // Nothing is laid out again when neither the first visible position nor its top
                // has moved since the last pass, unless needsRefresh forces it; the flag is
                // cleared here once used.
                if (this.owner.lastFirstVisibleItem != firstVisibleItem || this.owner.lastFirstTop != firstTop ||
                    CBScrollListView.needsRefresh) {
                    CBScrollListView.needsRefresh = false;
                    this.owner.lastFirstVisibleItem = firstVisibleItem;
                    this.owner.lastFirstTop = firstTop;
                } else {

                    return;
                }
                // When the list is scrolled to its end and the first visible row is the one just
                // before the filler, the ratio is pinned to 0. Otherwise it is the fraction of
                // that row above the top: a top of -100 on a 400-high row gives 0.25.
                if (firstVisibleItem + visibleItemCount == totalItemCount &&
                    CBScrollListView.cardCount == firstVisibleItem + 2) {
                    pageRatio = 0.0f;
                } else {
                    pageRatio = 0 - firstTop / base;
                }
                // Only the upper bound is clamped, so a positive top gives a negative ratio; a
                // refresh header as the first row forces the ratio to 1.
                if (pageRatio > 1.0) {
                    pageRatio = 1.0f;
                }
                if (rowView instanceof RefreshHeaderView) {
                    pageRatio = 1.0f;
                }
            }

            final CardViewHolder holder = (CardViewHolder) rowView.getTag();
            if (holder != null) {

                // cardScales, cardMargins and cardOffsets need an entry for every visible index
                // the loop reaches, or this pass throws ArrayIndexOutOfBoundsException.
                final FrameLayout.LayoutParams cardParam = (FrameLayout.LayoutParams) holder.cardImage.getLayoutParams();
                float scaleRatio = 0.0f;
                // The first two rows shrink from their own scale by up to 1 - cardScales[0], and
                // deeper rows grow toward the row above. With cardScales[1] 0.9, cardScales[2] 0.8
                // and a ratio of 0.25, row 2 gets 0.8 + 0.1 * 0.25 = 0.825.
                if (index <= 1) {
                    scaleRatio = CBScrollListView.cardScales[index] - (1.0f - CBScrollListView.cardScales[0]) *
                                                                                       pageRatio;
                } else {
                    scaleRatio = CBScrollListView.cardScales[index] + (CBScrollListView.cardScales[index - 1] -
                                                                                 CBScrollListView.cardScales[index]) *
                                                                                                        pageRatio;
                }
                // The top margin is a base plus an extra scaled by the ratio: a cardMargins entry
                // of {20, 40} at ratio 0.25 gives 30.
                final int topSpace = (int) (this.owner.cardMargins[index][0] + this.owner.cardMargins[index][1] * pageRatio);
                cardParam.setMargins(0, topSpace, 0, 0);
                cardParam.width = (int) (this.owner.cardWidth * scaleRatio);
                cardParam.height = (int) (this.owner.cardHeight * scaleRatio);
                holder.cardImage.setLayoutParams(cardParam);
                // The invalid overlay is given the same params object as the card image, so both
                // share size and margins.
                holder.invalidBg.setLayoutParams(cardParam);
                float leftMargin = 0.0f;
                final FrameLayout cardWrapper = holder.cardListItemLayout;
                final FrameLayout.LayoutParams itemParam = (FrameLayout.LayoutParams) cardWrapper.getLayoutParams();
                // Rows 0 and 1 get no left margin. Deeper rows move from their own offset toward
                // the previous row's as the ratio rises: offsets 10 and 30 at ratio 0.25 give 10 +
                // 20 * 0.75 = 25.
                if (index > 1) {
                    leftMargin = this.owner.cardOffsets[index - 1] +
                                 (this.owner.cardOffsets[index] - this.owner.cardOffsets[index - 1]) * (1.0f - pageRatio);
                }
                itemParam.setMargins((int) leftMargin, 0, 0, 0);
                cardWrapper.setLayoutParams(itemParam);

                // The tag is centred over the scaled card: a 600-wide card and a 100-wide tag give
                // a left margin of 250.
                final float cardHalfWidth = cardParam.width / 2;
                final FrameLayout.LayoutParams tagParam = (FrameLayout.LayoutParams) holder.tagImage.getLayoutParams();
                tagParam.width = (int) (this.owner.tagWidth * scaleRatio);
                tagParam.height = (int) (this.owner.tagHeight * scaleRatio);
                tagParam.setMargins((int) (cardHalfWidth - tagParam.width / 2), topSpace, 0, 0);
                holder.tagImage.setLayoutParams(tagParam);

                // Help rows also scale their action button from the item's size and padding, and
                // their square close button from closeWidth and closePadding, both offset by
                // topSpace.
                if (holder.viewType == CardViewHolder.typeHelp) {
                    final FrameLayout.LayoutParams helpBtnParams = (FrameLayout.LayoutParams) holder.helpCardBtn.getLayoutParams();
                    helpBtnParams.width = (int) (holder.item.getBtnWidth() * scaleRatio);
                    helpBtnParams.height = (int) (holder.item.getBtnheight() * scaleRatio);
                    helpBtnParams.setMargins((int) (holder.item.getPaddingLeft() * scaleRatio),
                                             (int) (topSpace + holder.item.getPaddingTop() * scaleRatio),
                                             0,
                                             0);
                    holder.helpCardBtn.setLayoutParams(helpBtnParams);

                    final FrameLayout.LayoutParams closeBtnParams = (FrameLayout.LayoutParams) holder.closeBtn.getLayoutParams();
                    closeBtnParams.width = (int) (this.owner.closeWidth * scaleRatio);
                    closeBtnParams.height = closeBtnParams.width;
                    closeBtnParams.setMargins((int) (this.owner.closePadding.x * scaleRatio),
                                              (int) (topSpace + this.owner.closePadding.y * scaleRatio),
                                              0,
                                              0);
                    holder.closeBtn.setLayoutParams(closeBtnParams);
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // owner.scrollState stores the scroll state constant, not a distance.
        this.owner.scrollState = scrollState;
        // A finger-driven scroll unflips the flipped card and calls clearTargetPosition.
        if (this.owner.scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            this.owner.flipCard(this.owner.flippedPosition, false);
            CBScrollListView.clearTargetPosition();
        } else if (this.owner.scrollState == SCROLL_STATE_IDLE) {
            DebugLog.logInfo("m_willFlipIndex", String.valueOf(CBScrollListView.targetPosition));
            if (CBScrollListView.targetPosition != -1) {
                this.owner.scrollToPosition(CBScrollListView.targetPosition);
            }
        }
    }

}
