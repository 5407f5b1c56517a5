/*
 * Shows the user's member cards and help cards as a stacked, pull-to-refresh list in which each
 * row is sized and offset by its distance from the first visible row, and a tapped card flips over
 * to a detail face. The list has one padding row at each end, so card i sits at row i + 1.
 * updateCardCount sets that total, and scrollToPosition, flipCard and layoutCard all work in row
 * positions. flippedPosition records the one flipped row, and flipCard toggles it with
 * FlipAnimation whose end listeners are helper classes. Several fields are static, and the methods
 * act on currentInstance, which only the attribute-taking constructor sets, so that constructor
 * must run before any scroll or animation method.
 */
package com.brinetor.wevip.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinetor.http.info.CusCardInfo;
import com.brinetor.http.info.HomeHelpCardList;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.SharePersonInfo;
import com.brinetor.util.DebugLog;
import com.brinetor.anim.FlipAnimation;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;

import java.util.HashMap;
import java.util.Timer;

/**
 * Row views carry a CardViewHolder in their tag; flipCard and layoutCard read it back and branch
 * between help-card and member-card handling on its viewType.
 */
@SuppressLint("NewApi")
public class CBScrollListView extends BNPullToRefreshListView {

    /**
     * Relative card sizes by stack slot; unlike the offset and margin tables below, they are not
     * converted or scaled at construction.
     */
    final static float[] cardScales = new float[]{0.8f, 1.0f, 0.77f, 0.66f, 0.55f, 0.55f, 0.55f, 0.55f};
    /**
     * Duration in milliseconds of both the forward and the reverse flip started by flipCard.
     */
    private final static int flipDuration = 200;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    
    /**
     * Held statically; each attribute-taking constructor replaces it with a listener bound to the
     * new view.
     */
    private static ParallaxScrollListener scrollListener;

    /**
     * Per-slot horizontal offsets in dp, converted in place to pixels and multiplied by
     * displayScale in the constructor; from slot 2 on, layoutCard uses cardOffsets[index - 1] as
     * the caption's left margin.
     */
    final float[] cardOffsets = new float[]  {0.0f, 0.0f, 9.0f, 14.0f, 16.0f, 16.0f, 16.0f, 16.0f};
    /**
     * Per-slot pair of top-margin parts, also converted to scaled pixels in the constructor;
     * layoutCard adds the pair into one top offset, e.g. slot 2 gives 12 + (-12) = 0 dp and slot 3
     * gives -5 + 17 = 12 dp before scaling.
     */
    final float[][] cardMargins = new float[][]{
            {-15.0f, 15.0f},
            {0.0f, -15.0f},
            {12.0f, -12.0f},
            {-5.0f, 17.0f},
            {-29.0f, 24.0f},
            {-29.0f, 0.0f},
            {-29.0f, 0.0f},
            {-29.0f, 0.0f}
    };

    /**
     * Supplies rendered bitmaps for valid, unopened received gift cards in bindCard, which calls
     * it directly, so it must be set before such cards are bound.
     */
    CardActionListener callback;
    float cardWidth, cardHeight;
    float tagWidth, tagHeight;
    float closeWidth;
    Point closePadding;
    /**
     * Start offset for slideListIn as a fraction of the parent width, derived in the constructor
     * from showDetailMoveDistance.
     */
    float slideRatio = 0.0f;
    private float showDetailMoveDistance = 0.0f;//显示详细卡片时，左右移动的距离
    int screenWidth, screenHeight;
    int frameTopOffset;
    /**
     * Number of member cards only, without help cards or padding rows.
     */
    int cardListSize;
    /**
     * Total row count, shared across instances: member cards plus help cards plus two padding
     * rows, or 0 when there are no cards.
     */
    static int cardCount;
    int lastFirstVisibleItem, lastFirstTop;
    /**
     * Multiplier from HomeHelpCardManager applied to every dimension the constructor reads.
     */
    float displayScale = 1.5f;
    /**
     * Row position of the card currently showing its detail face or close button, -1 when none.
     */
    int flippedPosition = -1;

    static CardListAdapter cardAdapter;
    static Boolean needsRefresh;
    static CBScrollListView currentInstance;
    /**
     * Row the list was last told to scroll toward by scrollToPosition, -1 when none is pending.
     */
    static int targetPosition = -1;
    static Handler uiHandler = new ScrollRefreshHandler();
    /**
     * Follow-up timer for the pre-Honeycomb scroll path; scrollToPosition cancels any earlier one
     * before scheduling a new tick.
     */
    static Timer scrollTimer;
    HashMap<String, Bitmap> bitmapCache; // member card background cache, keyed by card's id

    CusCardInfo cusCardInfo;
    HomeHelpCardList homeHelpCardList;
    private Context context;
    int scrollState;
    Boolean clickEnabled = true;// 点击一次只能响应一次事件
    Bitmap screenShot;

    public Boolean getIsClickEnable() {
        return clickEnabled;
    }

    public Bitmap getScreenShotCard() {
        return screenShot;
    }

    public float getShowDetailViewMoveDistance() {
        return showDetailMoveDistance;
    }

    public void setIsClickEnable(Boolean isClickEnable) {
        clickEnabled = isClickEnable;
    }

    public void setOnCBScrollListViewListener(CardActionListener listener) {
        callback = listener;
    }

    public CBScrollListView(Context context) {
        super(context, null);
    }

    public CBScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Either DataCache value may be null; updateCardCount then counts that source as empty.
        cusCardInfo = DataCache.getCurrentCard();
        homeHelpCardList = DataCache.getHomeHelpCards();
        // Registers this view as the shared instance that the scroll and animation methods act on.
        currentInstance = this;

        setVerticalScrollBarEnabled(false);
        needsRefresh = true;

        updateCardCount();

        displayScale = HomeHelpCardManager.getInstance().getScale();
        frameTopOffset = HomeHelpCardManager.getInstance().getVisibleFrameTop() - dpToPx(context, 71.0f * displayScale);
        cardWidth = getResources().getDimension(R.dimen.home_card_width) * displayScale;
        cardHeight = getResources().getDimension(R.dimen.home_card_height) * displayScale;
        tagWidth = getResources().getDimension(R.dimen.home_card_tag_width) * displayScale;
        tagHeight = getResources().getDimension(R.dimen.home_card_tag_height) * displayScale;
        closeWidth = getResources().getDimension(R.dimen.home_card_close_width) * displayScale;
        closePadding = new Point(
                (int)getResources().getDimension(R.dimen.home_card_close_padding_x),
                (int)getResources().getDimension(R.dimen.home_card_close_padding_y));
        // closePadding was already truncated to int, and the compound multiply truncates again:
        // 10.6 px at scale 1.5 becomes 10, then 15.
        closePadding.x *= displayScale;
        closePadding.y *= displayScale;

        Point screenSize = HomeHelpCardManager.getInstance().getScreenSize();
        screenHeight = screenSize.y;
        screenWidth = screenSize.x;

        // Runs once per instance on that instance's own copies of the arrays, so a second view
        // does not convert values that are already pixels.
        for (int i = 0; i < cardMargins.length; i++) {
            cardMargins[i][0] = dpToPx(context, cardMargins[i][0]) * displayScale;
            cardMargins[i][1] = dpToPx(context, cardMargins[i][1]) * displayScale;
        }
        for (int i = 0; i < cardOffsets.length; i++) {
            cardOffsets[i] = dpToPx(context, cardOffsets[i]) * displayScale;
        }
        
        // Needs cardWidth and screenWidth set above. It is negative whenever the card is narrower
        // than the screen: at density 3 with a 1080 px screen and a 600 px card it is 120 - 840 =
        // -720, so slideRatio is -720 / 1080 ≈ -0.67.
        showDetailMoveDistance = dpToPx(context, 40) - (cardWidth+ screenWidth) / 2;
        slideRatio = showDetailMoveDistance / screenWidth;
        
        // The adapter is static, so reloadData and reloadCards notify whichever adapter the latest
        // instance created.
        cardAdapter = new CardListAdapter(this, context);
        setAdapter(cardAdapter);
        setDivider(null);

        scrollListener = new ParallaxScrollListener(this);
        setOnScrollListener(scrollListener);
        setOnItemClickListener(new ItemClickListener(this));

        bitmapCache = new HashMap<String, Bitmap>();
    }

    public CBScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
	/**
	 * Rounds to the nearest pixel: 40 dp at density 1.5 is 60 + 0.5 = 60.5, cast to 60; 71 dp at
	 * density 1.5 is 106.5 + 0.5, cast to 107.
	 */
	private static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

    // takes a snapshot of the view through its drawing cache
    static Bitmap getViewBitmap(View view) {
        // Destroying the old cache first makes getDrawingCache render the view's current state
        // instead of handing back an earlier snapshot.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        return Bitmap.createBitmap(view.getDrawingCache(true));
    }
    
    /**
     * Slides the stack left before a received, unopened gift card is removed: child 0 moves only
     * when fromPosition is above 0, and every child from index 2 on moves; child 1 is not animated
     * here.
     */
    private void slideCardsOut(int fromPosition, InsertCardInfo aCard) {
        View firstView = currentInstance.getChildView(0);
        if (fromPosition > 0) {
            firstView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.card_normal_to_left_1));
        }

        CardRemovedListener listener = new CardRemovedListener(this,aCard);
        for (int i = 2; i < currentInstance.getChildCount(); i++) {
            View v = currentInstance.getChildView(i);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.card_normal_to_left_2);
            v.startAnimation(anim);
            // Only child 2's animation carries CardRemovedListener, so it fires once; with two or
            // fewer children no listener is attached at all.
            if (i == 2) {
                anim.setAnimationListener(listener);
            }
        }
    }
    
    /**
     * Fills the share banner from the card status: 4, 6 and 7 use the blue background (shared or
     * given to the user), 3 and 5 the yellow one (the user shared or gave); any other status hides
     * the banner.
     */
    private void bindCardStatus(InsertCardInfo card, CardViewHolder holder) {
        if (card.getUserCardStatus() == 4) {
            holder.shareBgImage.setImageResource(R.drawable.tag_bg_blue);
            holder.shareFrameLayout.setVisibility(View.VISIBLE);
            // An invalid shared card shows the card's reason text instead of the sender's name.
            if (card.getIsValid()) {
                holder.shareMessage.setText(String.format(getResources().getString(R.string.Someone_share_to_me), card.getFromUser()));
            } else
                holder.shareMessage.setText(card.getReason());
        } else if (card.getUserCardStatus() == 3) {
            holder.shareBgImage.setImageResource(R.drawable.tag_bg_yellow);
            holder.shareFrameLayout.setVisibility(View.VISIBLE);
            // Joins the share recipients with the ideographic comma, so A, B and C become A、B、C;
            // an empty list yields an empty name.
            StringBuilder sb = new StringBuilder();
            int index = 0;
            for (SharePersonInfo person : card.getSharePersons()) {
                if (index == 0) {
                    sb.append(person.getName());
                } else {
                    sb.append("、");
                    sb.append(person.getName());
                }
                index++;
            }
            holder.shareMessage.setText(String.format(getResources().getString(R.string.I_share_to_someone), sb.toString()));
        } else if (card.getUserCardStatus() == 5) {
            holder.shareBgImage.setImageResource(R.drawable.tag_bg_yellow);
            holder.shareFrameLayout.setVisibility(View.VISIBLE);
            holder.shareMessage.setText(String.format(getResources().getString(R.string.I_give_to_Someone), card.getToUser()));
        } else if (card.getUserCardStatus() == 7 || card.getUserCardStatus() == 6) {
            holder.shareBgImage.setImageResource(R.drawable.tag_bg_blue);
            holder.shareFrameLayout.setVisibility(View.VISIBLE);
            holder.shareMessage.setText(String.format(getResources().getString(R.string.Someone_give_to_me), card.getFromUser()));
        } else {
            holder.shareFrameLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * showIndex is a row position (card index + 1). Returns true only when a flip or slide-out
     * animation was started, so callers can delay their own slide. When force is false and no card
     * is flipped, nothing happens and false is returned.
     */
    boolean flipCard(int showIndex, Boolean force) {
    	boolean needSlide = true;
        DebugLog.logInfo("flipCard", String.valueOf(showIndex));
        // With force false this acts only while some card is flipped; scrollToPosition passes true
        // when the target row is already in place.
        if(force || flippedPosition != -1) {
	        // The bottom padding row has no card to flip.
	        if(showIndex == cardCount-1) {
	        	needSlide = false;
	        }
	        else {
	            int firstVisibleIndex = currentInstance.getLocalFirstVisiblePosition();
                DebugLog.logDebug("jimmy", "showindex = " + String.valueOf(showIndex));
                DebugLog.logDebug("jimmy", "firstVisibleIndex = " + String.valueOf(firstVisibleIndex));
	            // Converts the row position to a child index; if that child is null, nothing
	            // animates and no slide is requested.
	            View view = currentInstance.getChildView(showIndex - firstVisibleIndex);
	            if(view == null) {
	            	needSlide = false;
	            }
	            else {
		            CardViewHolder holder = (CardViewHolder) view.getTag();
		            // Acting on the row that is already flipped turns it back.
		            if (flippedPosition == showIndex) {
		                flippedPosition = -1;
		                // Help cards do not flip; showing or hiding their close button stands in
		                // for the flip.
		                if(holder.viewType == CardViewHolder.typeHelp) {
		                    holder.closeBtn.setVisibility(View.GONE);
		                    needSlide = false;
		                } else {
			                // Reverse flip, with -90 instead of 90 as its second argument;
			                // ViewFlipListener is attached to it.
			                FlipAnimation flipAnimation = new FlipAnimation(0 , -90.0f, screenWidth/2, cardHeight/2.0f, cardHeight/2.0f, true);
			                flipAnimation.setDuration(flipDuration);
			                flipAnimation.setInterpolator(new AccelerateInterpolator());
			                flipAnimation.setAnimationListener(new ViewFlipListener(this, view, holder));
			                view.startAnimation(flipAnimation);
		                }
		            } else {
		            	if(holder.viewType == CardViewHolder.typeHelp) {
		            		holder.closeBtn.setVisibility(View.VISIBLE);
		            		flippedPosition = showIndex;
		            		needSlide = false;
		            	}
		            	else {
			                // Row positions start at 1 because row 0 is padding, so row 3 reads
			                // member card 2.
			                InsertCardInfo card = cusCardInfo.getList().get(showIndex - 1);
			                // A valid, unopened gift card that was shared or given to the user
			                // does not flip; the stack slides away instead and flippedPosition
			                // stays -1.
			                if ((card.getUserCardStatus() == 7 ||
			                card.getUserCardStatus() == 4 ||    
			                card.getUserCardStatus() == 6) &&
			                card.getIsValid()&&card.getIsGiftCardNotOpen()) {
			                    flippedPosition = -1;
			                    slideCardsOut(showIndex-1,card);
			                } else {
				                flippedPosition = showIndex;
				           
				                InsertCardInfo detailCardInfo = cusCardInfo.getList().get(showIndex - 1);
				                // Both detail buttons store the card's list index, which is the
				                // row minus one.
				                holder.detailBtnLeft.setTag(showIndex - 1);
				                holder.detailBtnRight.setTag(showIndex - 1);
				                
				                // Valid cards get black text, white button labels and the money
				                // icon; invalid ones turn all four texts light grey and hide the
				                // icon.
				                if (detailCardInfo.getIsValid()) {
									holder.money.setTextColor(getResources().getColor(R.color.black));
									holder.busName.setTextColor(getResources().getColor(R.color.black));
									holder.detailTextLeft.setTextColor(getResources()
											.getColor(R.color.white));
									holder.detailTextRight.setTextColor(getResources()
											.getColor(R.color.white));
									holder.moneyIcon.setVisibility(View.VISIBLE);
								} else {
									holder.money.setTextColor(getResources().getColor(
											R.color.light_gray));
									holder.busName.setTextColor(getResources().getColor(
											R.color.light_gray));
									holder.detailTextLeft.setTextColor(getResources()
											.getColor(R.color.light_gray));
									holder.detailTextRight.setTextColor(getResources()
											.getColor(R.color.light_gray));
									holder.moneyIcon.setVisibility(View.GONE);
								}
								
								holder.busName.setText(detailCardInfo.getCompanyName());
								holder.money.setText(detailCardInfo.getMoney());
								
								Bitmap b = null;
								// Without a logo URL, b stays null and setLogoSize collapses the
								// logo view to zero width.
								if (detailCardInfo.getLogoUrl() != null) {
									holder.busImage.setTag(detailCardInfo.getLogoUrl());
									b = imageLoader.load(detailCardInfo.getLogoUrl(),
									        new ImageTagListener(this));
								}
								setLogoSize(b, holder.busImage);
								holder.busImage.setImageBitmap(b);
				                bindCardStatus(detailCardInfo, holder);
				           
				                // For valid cards the left label depends on type and ownership:
				                // types 2 and 3 are gift cards and 4 are coupons. A non-null
				                // sender ID marks a received card, which is only offered for use,
				                // while an own card with give type 1 is offered for giving.
				                if (detailCardInfo.getIsValid()) {
				                holder.detailBtnLeft.setBackgroundResource(R.drawable.btn_home_detail_left);
				                holder.detailBtnRight.setBackgroundResource(R.drawable.btn_home_detail_right);
				                
				                if (detailCardInfo.getUserCardType() == 2
										|| detailCardInfo.getUserCardType() == 3) {
									if (detailCardInfo.getFromUserID() != null) {
										holder.detailTextLeft.setText(R.string.Use_Gift_Card);
									} else {
										if (detailCardInfo.getGive_type() == 1) {
											holder.detailTextLeft.setText(R.string.Give_Gift_Card);
										} else {
											holder.detailTextLeft.setText(R.string.Use_Gift_Card);
										}
									}
								}else if(detailCardInfo.getUserCardType() == 4){    
								    if (detailCardInfo.getFromUserID() != null) {
										holder.detailTextLeft.setText(R.string.Use_Coupons_Card);
									} else {
										if (detailCardInfo.getGive_type() == 1) {
											holder.detailTextLeft.setText(R.string.Give_Coupons_Card);
										} else {
											holder.detailTextLeft.setText(R.string.Use_Coupons_Card);
										}
									}
								}else {
								        // neither gift nor coupon card
									if (detailCardInfo.getUserCardStatus() == 0
											|| detailCardInfo.getUserCardStatus() == 8) {
										if (detailCardInfo.getUserCardType() == 0) {
											holder.detailTextLeft.setText(R.string.Register_Card);
										} else if(detailCardInfo.getUserCardType() == 1){
											holder.detailTextLeft
													.setText(R.string.Register_Product_Card);
											
										}
									} else {
										if (detailCardInfo.getUserCardType() == 0) {
											holder.detailTextLeft.setText(R.string.Use_Card);
										} else if (detailCardInfo.getUserCardType() == 1) {
											holder.detailTextLeft.setText(R.string.Use_Product_Card);
										} else if(detailCardInfo.getUserCardType() == 0) {
											holder.detailTextLeft.setText(R.string.Use_Card);
										}
									}
								}
							} else {
							    // not valid
								holder.detailBtnLeft
										.setBackgroundResource(R.drawable.btn_home_detail_left_disable);
								holder.detailBtnRight
										.setBackgroundResource(R.drawable.btn_home_detail_right_disable);
												
								// Invalid cards offer deletion; any type other than 0, 1 and 4
								// falls through to the gift-card label.
								if (detailCardInfo.getUserCardType() == 0) {
									holder.detailTextLeft
											.setText(R.string.Delete_Member_Card);
								}else if(detailCardInfo.getUserCardType() == 1){
									holder.detailTextLeft
											.setText(R.string.Delete_Product_Card);
								} else if (detailCardInfo.getUserCardType() == 4) {
									holder.detailTextLeft
									.setText(R.string.Delete_Coupons_Card);
								}else {
									holder.detailTextLeft
											.setText(R.string.Delete_Gift_Card);
								}
							}
							
							// Coupons replace the money line with a title and a formatted value on
							// a coupon background; every other type restores the normal money
							// layout and hides the coupon fields.
							if (detailCardInfo.getUserCardType() == 4) {
								holder.buttonLayoutBackground.setBackgroundResource(R.drawable.home_card_detail_coupon);
								holder.normalMoneyLayout.setVisibility(View.GONE);
								holder.couponsTitle.setVisibility(View.VISIBLE);
								holder.couponsMoney.setVisibility(View.VISIBLE);
								
								holder.couponsTitle.setText(detailCardInfo.getCouponsCardTitle());
								holder.couponsMoney.setText(String.format(getResources().getString(R.string.ValueIs), detailCardInfo.getMoney()));
							}else {
								holder.buttonLayoutBackground.setBackgroundResource(R.drawable.home_card_detail);
								holder.normalMoneyLayout.setVisibility(View.VISIBLE);
								holder.couponsTitle.setVisibility(View.GONE);
								holder.couponsMoney.setVisibility(View.GONE);
							}
							            
					        // Forward flip toward the detail face; CardFlipEndListener is given
					        // the view and holder.
					        FlipAnimation flipAnimation = new FlipAnimation(0 , 90.0f, screenWidth/2, cardHeight/2.0f, cardHeight/2.0f, true);
				            flipAnimation.setDuration(flipDuration);
				            flipAnimation.setInterpolator(new AccelerateInterpolator());
				            flipAnimation.setAnimationListener(new CardFlipEndListener(this, view, holder));
				            view.startAnimation(flipAnimation);
						}
			        }
		        }
	        }
	    }
        } else {
            // Nothing is flipped and the call is not forced: no animation runs, so callers start
            // their own slide at once.
            needSlide = false;
        }
          
        return needSlide;
    }
    
    /**
     * Fixes the logo height at 18 scaled dp and keeps the bitmap's aspect ratio; the 1.0 factor
     * forces floating-point division. A 200x100 logo with a 36 px height becomes 72 px wide. A
     * null bitmap sets width 0 so no space is kept. The view's layout params must be LinearLayout
     * params.
     */
    static void setLogoSize(Bitmap b, ImageView imageView) {
		if (b != null) {
			int h = HomeHelpCardManager.getInstance().scaleDp(18.0f);
			int w = (int) (1.0 * b.getWidth() / b.getHeight() * h);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();
			params.width = w;
			params.height = h;
			imageView.setLayoutParams(params);
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();
			params.width = 0;
			imageView.setLayoutParams(params);
		}
	}
    
    /**
     * Example: 3 member cards and 2 help cards give 5 + 2 = 7 rows, with rows 0 and 6 as padding;
     * with no cards the count stays 0 and no padding is added.
     */
    final void updateCardCount() {
        cardCount = 0;
        cardListSize = 0;
        if (cusCardInfo != null) {
            cardCount = cusCardInfo.getList().size();
            cardListSize = cardCount;
        }
        if (homeHelpCardList != null)
            cardCount += homeHelpCardList.getItemList().size();
        if (cardCount > 0)
            cardCount += 2; // paddings
    }
    
    // a finger scroll drops the pending snap target
    static void clearTargetPosition() {
        targetPosition = -1;
    }

    /**
     * Refreshes only the help cards; member cards keep the list read earlier, unlike in
     * reloadCards.
     */
    public final void reloadData() {
        homeHelpCardList = DataCache.getHomeHelpCards();
        updateCardCount();
        cardAdapter.notifyDataSetChanged();
    }
    
    /**
     * Passes the card's row (index + 1) to flipCard without force, so it acts only while some card
     * is flipped. Child 1 then slides left, waiting 600 ms, longer than the 200 ms flip, when
     * flipCard started an animation. RefreshAfterAnimListener is attached to that slide.
     */
    public final void animateFlipAt(int index) {
        View firstVisibleView = currentInstance.getChildView(1);
        Animation out = AnimationUtils.loadAnimation(context, R.anim.card_normal_to_left_1);
        if (flipCard(index + 1, false))
        	out.setStartOffset(600);
        else
        	out.setStartOffset(0);
        firstVisibleView.startAnimation(out);
        
        out.setAnimationListener(new RefreshAfterAnimListener(this));
    }
    
    /**
     * Reverses the slide-out: children slide back from the left, and the whole list moves from
     * slideRatio of the parent width to its place over 400 ms, keeping its end position through
     * fillAfter. CardDismissListener, holding the card, is attached to the translate.
     */
    public final void slideListIn(InsertCardInfo card) {
        View firstView = currentInstance.getChildView(0);
        if (currentInstance.getLocalFirstVisiblePosition() > 0) {
            firstView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.card_left_to_normal_1));
        }
        
        for (int i = 2; i < currentInstance.getChildCount(); i++) {
            View v = currentInstance.getChildView(i);
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.card_left_to_normal_1));
        }
        
        AnimationSet s = new AnimationSet(true);   
        s.setFillAfter(true);   
         
        TranslateAnimation translateAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, slideRatio,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        s.addAnimation(translateAnim);
        s.setDuration(400);
        currentInstance.startAnimation(s);
        
        translateAnim.setAnimationListener(new CardDismissListener(this, card));
    }

    /**
     * Sizes one row by its slot, index = 1 + position - firstVisible, so the row just above the
     * first visible one is slot 0 and the first visible row is slot 1; rows further up return
     * unchanged. The tables have eight entries, so slots run from 0 to 7.
     */
    final void layoutCard(CardViewHolder holder, int position) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.cardImage.getLayoutParams();

        int firstVisibleIndex = currentInstance.getLocalFirstVisiblePosition();
        int index = 1 + position - firstVisibleIndex;
        if (index < 0)
            return;

        // index 0 is the card just above the first visible one
        float scale;
        // Slots 0 and 1 shrink by 1 - 0.8 = 0.2, giving 0.6 and 0.8. From slot 2 on the expression
        // reduces to cardScales[index - 1], so slot 2 is full size 1.0, slot 3 is 0.77 and slot 4
        // is 0.66.
        if (index <= 1)
            scale = cardScales[index] - (1 - cardScales[0]);
        else
            scale = cardScales[index] + (cardScales[index-1] - cardScales[index]);

        int topOffset = (int) (cardMargins[index][0] + cardMargins[index][1]);
        params.setMargins(0, topOffset, 0, 0);
        params.width = (int)(cardWidth * scale);
        params.height = (int)(cardHeight * scale);

        holder.cardImage.setLayoutParams(params);
        // The invalid overlay takes the same params so it covers exactly the card image.
        holder.invalidBg.setLayoutParams(params);

        // move the whole caption layout
        FrameLayout captionLayout = holder.cardListItemLayout;
        FrameLayout.LayoutParams captionLayoutParams = (FrameLayout.LayoutParams) captionLayout.getLayoutParams();
        // Slots 0 and 1 stay flush left; deeper slots move right by the previous slot's offset.
        float closeRightMargin = index <= 1 ? 0 : cardOffsets[index-1];
        captionLayoutParams.setMargins((int)closeRightMargin, 0, 0, 0);
        captionLayout.setLayoutParams(captionLayoutParams);

        // move the tag
        float tagLeftOffset = params.width / 2;
        FrameLayout.LayoutParams tagParams = (FrameLayout.LayoutParams) holder.tagImage.getLayoutParams();
        tagParams.width = (int) (tagWidth * scale);
        tagParams.height = (int) (tagHeight * scale);
        tagParams.setMargins((int)(tagLeftOffset - (tagParams.width / 2)), topOffset, 0, 0);
        holder.tagImage.setLayoutParams(tagParams);
        
        // Help cards also scale their action button and their square close button by the same
        // factor and top offset as the card image.
        if (holder.viewType == CardViewHolder.typeHelp) {
            FrameLayout.LayoutParams btnParams = (FrameLayout.LayoutParams) holder.helpCardBtn.getLayoutParams();
            btnParams.width = (int)(holder.item.getBtnWidth() * scale);
            btnParams.height = (int)(holder.item.getBtnheight() * scale);
            btnParams.setMargins((int) (scale * holder.item.getPaddingLeft()), (int)(topOffset + scale * holder.item.getPaddingTop()), 0, 0);
            holder.helpCardBtn.setLayoutParams(btnParams);
            
            FrameLayout.LayoutParams closeBtnParams = (FrameLayout.LayoutParams) holder.closeBtn.getLayoutParams();
            closeBtnParams.width = (int)(closeWidth * scale);
            closeBtnParams.height = closeBtnParams.width;
            closeBtnParams.setMargins((int) (closePadding.x * scale), (int)(topOffset + scale * closePadding.y), 0, 0);
            holder.closeBtn.setLayoutParams(closeBtnParams);
        }
    }

    /**
     * Picks the card picture and tag. A valid, unopened gift card with status 4, 6 or 7 shows a
     * bitmap from bitmapCache or the callback and hides the tag. If neither yields a bitmap, or
     * for any other card, the tag stays visible and the picture comes from imageLoader.
     */
    final void bindCard(CardViewHolder holder, InsertCardInfo card) {
        Bitmap b = null;
        boolean needLoad = true;
        // Tags the image view with its picture URL before any load starts.
        holder.cardImage.setTag(card.getPicUrl());
        
        // set up invalid
        if (card.getIsValid())
            holder.invalidBg.setVisibility(View.GONE);
        else {
            holder.invalidBg.setVisibility(View.VISIBLE);
            if(card.getUserCardType() == 4) {
                holder.invalidBg.setImageResource(R.drawable.home_invalidcardbg_coupons);
            } else {
                holder.invalidBg.setImageResource(R.drawable.home_invalidcardbg);
            }
        }
        
        // set up tag image
        if (card.getUserCardStatus() == 1) { // 等级卡未绑定
            if(card.getUserCardType() == 0 ||
               card.getUserCardType() == 1) {
                holder.tagImage.setImageResource(R.drawable.tag_new);
            }
            else {
                holder.tagImage.setImageResource(R.drawable.tag_gift_card);
            }
        } else if (card.getUserCardStatus() == 4 ||
                   card.getUserCardStatus() == 3) {
            
            if (card.getUserCardStatus() == 4) {
                holder.tagImage.setImageResource(R.drawable.tag_member_card_received);
            } else {
                holder.tagImage.setImageResource(R.drawable.tag_member_card);
            }
            
            if (card.getUserCardStatus() == 4 &&
                card.getIsValid()&&card.getIsGiftCardNotOpen()) {
                // Caching by card ID means the callback is asked once per card; a null result is
                // not cached, so the callback is asked again on the next bind.
                b = bitmapCache.get(card.getCardID());
                if (b != null)
                    needLoad = false;
                else {
                    b = callback.getCardBitmap(card);
                    if (b != null) {
                        needLoad = false;
                        bitmapCache.put(card.getCardID(), b);
                    }
                }
            }
        } else if(card.getUserCardStatus() == 5) {
            holder.tagImage.setImageResource(R.drawable.tag_gift_card);
        } else if (card.getUserCardStatus() == 7 || card.getUserCardStatus() == 6) { // 赠送卡被对方接受后显示“已收”
            holder.tagImage.setImageResource(R.drawable.tag_member_card_received);

            if (card.getIsValid()&&card.getIsGiftCardNotOpen()) {
                b = bitmapCache.get(card.getCardID());
                if (b != null)
                    needLoad = false;
                else {
                    b = callback.getCardBitmap(card);
                    if (b != null) {
                        needLoad = false;
                        bitmapCache.put(card.getCardID(), b);
                    }
                }
            }
        } else if (card.getUserCardStatus() == 0 || card.getUserCardStatus() == 8) { // 卡片过期
            holder.tagImage.setImageResource(R.drawable.tag_disabled);
        } else {
            // Unknown statuses clear the tag image, although the tag view is still set visible
            // below.
            holder.tagImage.setImageBitmap(null);
        }
        
        if (needLoad) {
            holder.tagImage.setVisibility(View.VISIBLE);
            // b stays null unless imageLoader returns the picture immediately; the default
            // drawable is shown in that case.
            b = imageLoader.load(card.getPicUrl(), new ImageViewUpdateListener(this));
        } else {
            // The picture is still requested, but its return value is ignored because the custom
            // bitmap is shown.
            imageLoader.load(card.getPicUrl(), new NoopImageListener(this));
            holder.tagImage.setVisibility(View.GONE);
        }

        if(b != null)
            holder.cardImage.setImageBitmap(b);
        else {
            // Coupons (type 4) and all other cards have separate placeholder drawables.
            if(card.getUserCardType() == 4) {
                holder.cardImage.setImageResource(R.drawable.card_default_coupons);
            } else {
                holder.cardImage.setImageResource(R.drawable.card_default);
            }
        }
    }

    /**
     * Jumps to row 1, the first card, then posts SlideInStarter with the given flag on this view
     * after 20 ms.
     */
    public final void scrollToCards(Boolean needIgnoreMargin) {
        currentInstance.setSelection(1);
        postDelayed(new SlideInStarter(this, needIgnoreMargin), 20);
    }
    
    /**
     * Unlike reloadData, this rereads the member cards too and sets needsRefresh; if both sources
     * come back null the list has 0 rows.
     */
    public final void reloadCards() {
        needsRefresh = true;
        cusCardInfo = DataCache.getCurrentCard();
        homeHelpCardList = DataCache.getHomeHelpCards();
        cardListSize = cusCardInfo == null ? 0 : cusCardInfo.getList().size();
        updateCardCount();
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores the padding rows. The list scrolls to moveToIndex = position - 1 so one row stays
     * above the target; for example, row 3 scrolls row 2 to the top.
     */
    public final void scrollToPosition(int position) {
        if(position == 0 || position == cardCount-1)
            return;
        int moveToIndex;

        moveToIndex = (position > 0) ? position - 1 : position;
        View firstVisibleView = currentInstance.getChildView(0);
        // Already in place, with the first child's top at 0 or -1 and the right first row: flip at
        // once, forcing it even when nothing is flipped.
        if((firstVisibleView.getTop() == -1 || firstVisibleView.getTop() == 0) &&
           currentInstance.getLocalFirstVisiblePosition() == moveToIndex) {
            DebugLog.logInfo("jimmy","will not move");
            flipCard(position, true);
        }
        else {
        	// Otherwise any flipped card is turned back first: passing flippedPosition makes
        	// flipCard take its unflip branch, and -1 does nothing.
        	flipCard(flippedPosition, false);
            // Honeycomb and later scroll with scrollToItemTop; older versions jump with
            // setLocalSelectionFromTop and schedule TickTask 100 ms later on a fresh Timer.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                currentInstance.scrollToItemTop(moveToIndex);
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                currentInstance.setLocalSelectionFromTop(moveToIndex);
                if(scrollTimer != null) {
                    scrollTimer.cancel();
                    scrollTimer = null;
                }
                scrollTimer = new Timer();
                scrollTimer.schedule(new TickTask(this), 100);
            }
            // Stored until clearTargetPosition resets it to -1.
            targetPosition = position;
        }
    }
    
    /**
     * Same child slide-in as slideListIn, but without moving the whole list or attaching a
     * listener.
     */
    public final void showCardList() {
        currentInstance.setVisibility(View.VISIBLE);

        View firstView = currentInstance.getChildView(0);
        if (currentInstance.getLocalFirstVisiblePosition() > 0)
            firstView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.card_left_to_normal_1));
        for (int i = 2; i < currentInstance.getChildCount(); i++) {
            View v = currentInstance.getChildView(i);
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.card_left_to_normal_1));
        }
    }
    
    /**
     * Moves the cards left while the whole list animates right. flipCard gets row position + 1
     * without force first, so it acts only while a card is flipped. CardSwipeListener, given the
     * card index, is attached to the list animation.
     */
    public final void slideOutCards(int position) {
        flipCard(position + 1, false);
        
        View firstView = currentInstance.getChildView(0);
        if (position > 0) {
            firstView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.card_normal_to_left_1));
        }
        for (int i = 2; i < currentInstance.getChildCount(); i++) {
            View v = currentInstance.getChildView(i);
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.card_normal_to_left_2));
        }
        Animation out = AnimationUtils.loadAnimation(context,
                R.anim.card_list_normal_to_right_temp);
        currentInstance.startAnimation(out);
        
        out.setAnimationListener(new CardSwipeListener(this, position));
    }
}
