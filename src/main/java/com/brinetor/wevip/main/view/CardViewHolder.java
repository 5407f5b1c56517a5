package com.brinetor.wevip.main.view;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.http.info.HomeHelpCardItem;

/**
 * view holder for card list adapter
 */
final class CardViewHolder {

    /**
     * Values for viewType. These are not the adapter codes: a normal card is 1 here but 0 in
     * getItemViewType.
     */
    static int               typeNormal = 1;

    static int               typeHelp   = 2;

    /**
     * The card face. Exactly one of imageLayout and buttonLayout is visible, and a flip swaps
     * them.
     */
    FrameLayout              imageLayout;

    FrameLayout              buttonLayout;

    FrameLayout              buttonLayoutBackground;
    /**
     * The share views, detail text views and shareBgImage are set only for normal cards, and stay
     * null in help holders.
     */
    FrameLayout              shareFrameLayout;
    TextView                 shareMessage;

    Button                   detailBtnLeft;

    TextView                 detailTextLeft;

    Button                   detailBtnRight;

    TextView                 detailTextRight;

    ImageView                cardImage;

    ImageView                tagImage;

    ImageView                busImage;

    TextView                 busName;

    TextView                 money;

    TextView                 moneyIcon;

    FrameLayout              cardListItemLayout;

    ImageView                invalidBg;

    RelativeLayout           normalMoneyLayout;
    TextView                 couponsTitle, couponsMoney;

    /**
     * integer type to mark whether this view holder stores normal card info or
     * help card info
     */
    int                      viewType;

    /**
     * button on a help card
     */
    Button                   helpCardBtn;

    /**
     * close btn, used for remove help card
     */
    ImageView                closeBtn;

    /**
     * store help card item
     */
    HomeHelpCardItem         item;

    ImageView                shareBgImage;
}
