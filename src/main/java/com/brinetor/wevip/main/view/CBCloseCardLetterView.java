/*
 * Plays an animated letter carrying a received card. show fills the letter's texts and card image,
 * lays out the child images from a precomputed top margin, then flies the card image in from the
 * given screen location while it grows. The later steps are separate methods, each attaching a
 * listener built with this view: the letter rising, the flap opening, the whole view flipping and
 * the upper part sliding right. These steps, most fields and closeListener are package-visible,
 * and the listener classes sit in the same package. Scale, screen width, card size and top margin
 * are fixed at construction from the HomeHelpCardManager singleton.
 */
package com.brinetor.wevip.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetor.anim.FlipAnimation;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.data.ImageLoader;

@SuppressLint({"NewApi"})
public class CBCloseCardLetterView
        extends FrameLayout {

    // Set to this view itself, so the flip turns the whole letter.
    FrameLayout rootLayout;
    FrameLayout upLayout;
    FrameLayout downLayout;
    ImageView closeImage;
    ImageView openImage;
    ImageView bgImage;
    ImageView bodyImage;
    private ImageView cardImage;
    private TextView shareContentText;
    private TextView sharePersonText;
    private ImageView shareCardImage;
    // Screen width from the manager, read once; used as a flip argument.
    int screenWidth;
    // Card width and height from the dimension resources, already multiplied by scale.
    float cardWidth;
    float cardHeight;
    // Scale factor from the manager; applied to upLayout and downLayout and folded into cardWidth
    // and cardHeight.
    float scale;
    // Top offset for upLayout, computed once in the constructor; the child images get it divided
    // by scale.
    private int topMargin;
    // Set through setCloseCardLetterViewListener; this class only stores it.
    OnFinishCallback closeListener;

    // This constructor and the two-argument one inflate the layout and bind the child views;
    // the three-argument one leaves them unset.
    public CBCloseCardLetterView(Context context) {
        this(context, null);
    }

    public CBCloseCardLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is inflated and the singleton is never read, so every child
        // field stays null there.
        if (isInEditMode())
            return;
        else {
            LayoutInflater.from(context).inflate(R.layout.home_open_card_letter_view, this);
            rootLayout = this;
            upLayout = (FrameLayout) findViewById(R.id.letter_up_layout);
            sharePersonText = (TextView) findViewById(R.id.home_letter_share_person);
            shareContentText = (TextView) findViewById(R.id.home_letter_share_content);
            shareCardImage = (ImageView) findViewById(R.id.home_letter_share_card);
            downLayout = (FrameLayout) findViewById(R.id.letter_down_layout);
            downLayout.setOnClickListener(new CloseCardLetterClickListener(this));
            closeImage = (ImageView) findViewById(R.id.home_letter_close);
            openImage = (ImageView) findViewById(R.id.home_letter_open);
            cardImage = (ImageView) findViewById(R.id.home_letter_card);
            bgImage = (ImageView) findViewById(R.id.home_letter_bg);
            bodyImage = (ImageView) findViewById(R.id.home_letter_boddy);
            scale = HomeHelpCardManager.getInstance().getScale();//比例
            screenWidth = HomeHelpCardManager.getInstance().getScreenSize().x;//屏幕宽度
            // The cast covers the whole bracketed term before subtraction. For example,
            // scaleDp(101 * scale) of 300, a visible height (screen height minus frame top) of
            // 1800 and scaleDp(86) * scale of 250 give 300 - (900 - 250) = -350.
            topMargin = HomeHelpCardManager.getInstance().scaleDp(101.0F * scale) -

                    (int) ((HomeHelpCardManager.getInstance().getScreenSize().y - HomeHelpCardManager.getInstance().getVisibleFrameTop()) / 2 - HomeHelpCardManager.getInstance().scaleDp(86F) * scale);

            // Below API level 13 the two layouts keep their natural size, while cardWidth and
            // cardHeight still include scale.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                upLayout.setScaleX(HomeHelpCardManager.getInstance().getScale());
                upLayout.setScaleY(HomeHelpCardManager.getInstance().getScale());
                downLayout.setScaleX(HomeHelpCardManager.getInstance().getScale());
                downLayout.setScaleY(HomeHelpCardManager.getInstance().getScale());
            }

            cardWidth = getResources().getDimension(R.dimen.home_card_width) * scale;
            cardHeight = getResources().getDimension(R.dimen.home_card_height) * scale;// 页面卡片的高度
            return;
        }
    }

    public CBCloseCardLetterView(Context context,
            AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 信封从下方升起的动画
    static void playLetterRiseAnimation(CBCloseCardLetterView view) {
        // show hides these images, so they are made visible before they move.
        view.openImage.setVisibility(View.VISIBLE);
        view.bgImage.setVisibility(View.VISIBLE);
        view.bodyImage.setVisibility(View.VISIBLE);
        AnimationSet bgAnimationSet = new AnimationSet(true);
        // One translate, starting 1.3 parent heights below its end, is shared by all three sets so
        // they move in lockstep; each set's 1500 ms applies to it.
        TranslateAnimation riseAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F,
                Animation.RELATIVE_TO_PARENT, 1.3F, Animation.RELATIVE_TO_PARENT, 0.0F);
        bgAnimationSet.addAnimation(riseAnimation);
        bgAnimationSet.setDuration(1500L);
        AnimationSet openAnimationSet = new AnimationSet(true);
        openAnimationSet.addAnimation(riseAnimation);
        openAnimationSet.setDuration(1500L);
        AnimationSet bodyAnimationSet = new AnimationSet(true);
        bodyAnimationSet.addAnimation(riseAnimation);
        bodyAnimationSet.setDuration(1500L);
        view.bgImage.startAnimation(bgAnimationSet);
        view.openImage.startAnimation(openAnimationSet);
        view.bodyImage.startAnimation(bodyAnimationSet);
        // Attached after startAnimation, which only schedules the animations, so the listener is
        // in place before the first frame.
        riseAnimation.setAnimationListener(new LetterAnimationEndListener(view));
    }

    // 设置图片信息显示
    private void setCardInfomation(InsertCardInfo info) {
        // A null info leaves the previous image untouched.
        if (info != null) {
            // The image is tagged with the URL it is about to request; the listener receives this
            // view for an image that arrives later.
            cardImage.setTag(info.getPicUrl());
            // 请求图片
            Bitmap bitmap = ImageLoader.getInstance().load(info.getPicUrl(), new CloseCardBitmapListener(this));// 用户卡片图片
            // A non-null result is shown at once; otherwise a local placeholder stands in, the
            // coupon one for type 4 and the generic one for any other type.
            if (bitmap != null) {
                cardImage.setImageBitmap(bitmap);
            } else {
                if (info.getUserCardType() == 4) {
                    cardImage.setImageResource(R.drawable.card_default_coupons);// 本地图像
                } else {
                    cardImage.setImageResource(R.drawable.card_default);// 本地图像
                }
            }
        }
    }

    // 设置信封上面的文字信息
    private void setLetterUpViewInfo(InsertCardInfo info) {
        if (info != null) {
            // The person line is cleared and not refilled here; only the content line gets text.
            sharePersonText.setText(null);

            // 设置分享语句
            String cardTypeString = "";
            if (info.getUserCardType() == 2) {
                cardTypeString = getResources().getString(R.string.CardGift);
            } else if (info.getUserCardType() == 3) {
                cardTypeString = getResources().getString(R.string.CardTimes);
            } else if (info.getUserCardType() == 1) {
                cardTypeString = getResources().getString(R.string.CardProduct);
            } else if (info.getUserCardType() == 0) {
                cardTypeString = getResources().getString(R.string.CardCustomer);
            } else if (info.getUserCardType() == 4) {
                cardTypeString = getResources().getString(R.string.CardCoupon);
            }
            // Types 2, 3 and 4 use the gift image and the give wording; 0, 1 and any other type
            // use the share image and wording. Type 3, for example, fills LetterGive_Card with
            // getToUser() and the CardTimes string.
            if (info.getUserCardType() == 2 || info.getUserCardType() == 3
                    || info.getUserCardType() == 4) {
                shareCardImage.setImageResource(R.drawable.home_letter_gift_card);
                shareContentText.setText(String.format(getResources().getString(
                        R.string.LetterGive_Card), info.getToUser(), cardTypeString));
            } else {
                shareCardImage.setImageResource(R.drawable.home_letter_share_card);
                shareContentText.setText(String.format(getResources().getString(
                        R.string.LetterShare_Card), info.getToUser(), cardTypeString));
            }
        }
    }

    // 信封拆开的动画
    final void startOpenAnimation() {
        openImage.setVisibility(View.VISIBLE);
        // Keeps the opening flap drawn above its siblings while it turns.
        openImage.bringToFront();

        // Turns the flap from 0 to -90 degrees over one second; cardWidth already includes scale,
        // so dividing by it removes the scale before the half width is passed on.
        FlipAnimation rotation = new FlipAnimation(0.0f, -90.0f, cardWidth / 2.0f / scale,
                HomeHelpCardManager.getInstance().scaleDp(126F), 0.0f, true);
        rotation.setDuration(1000L);// 持续事件
        rotation.setInterpolator(new LinearInterpolator());// LinearInterpolator为匀速效果
        rotation.setAnimationListener(new LetterOpenAnimationListener(this));
        openImage.startAnimation(rotation);
    }

    // Needs a view built by the one- or two-argument constructor and a location array holding at
    // least the card's x and y.
    public final void show(InsertCardInfo info, int[] location) {
        setLetterUpViewInfo(info);
        setCardInfomation(info);
        // Only the lower part starts visible; the upper part is hidden but still repositioned.
        downLayout.setVisibility(View.VISIBLE);
        upLayout.setVisibility(View.GONE);

        FrameLayout.LayoutParams upParams = (FrameLayout.LayoutParams) upLayout.getLayoutParams();// 设置布局参数
        // left，top，right，bottom
        upParams.setMargins(0, topMargin, 0, 0);
        upLayout.setLayoutParams(upParams);

        FrameLayout.LayoutParams bgImageParams = (FrameLayout.LayoutParams) bgImage.getLayoutParams();
        // The child images use topMargin divided by scale, so a topMargin of 300 with scale 1.5
        // gives 200.
        bgImageParams.setMargins(0, (int) (topMargin / scale), 0, 0);
        bgImage.setLayoutParams(bgImageParams);

        FrameLayout.LayoutParams cardImageParams =
                (FrameLayout.LayoutParams) cardImage.getLayoutParams();
        cardImageParams.setMargins(0, (int) (topMargin / scale), 0, 0);
        cardImage.setLayoutParams(cardImageParams);

        FrameLayout.LayoutParams bodyImageParams =
                (FrameLayout.LayoutParams) bodyImage.getLayoutParams();
        bodyImageParams.setMargins(0, (int) (topMargin / scale), 0, 0);
        bodyImage.setLayoutParams(bodyImageParams);

        FrameLayout.LayoutParams closeImageParams =
                (FrameLayout.LayoutParams) closeImage.getLayoutParams();
        // The closed flap sits scaleDp(24) minus one above the images, truncated to int after the
        // sum.
        closeImageParams
                .setMargins(0, (int) (topMargin / scale - HomeHelpCardManager.getInstance()
                        .scaleDp(24F) + 1.0F), 0, 0);
        closeImage.setLayoutParams(closeImageParams);
        closeImage.setImageResource(R.drawable.home_letter_close);

        FrameLayout.LayoutParams openImageParams = (FrameLayout.LayoutParams) openImage.getLayoutParams();
        openImageParams.setMargins(0, (int) (topMargin / scale - HomeHelpCardManager.getInstance().scaleDp(149F)), 0, 0);
        openImage.setLayoutParams(openImageParams);

        // All four envelope images are hidden, so only the card is seen flying in;
        // playLetterRiseAnimation and startOpenAnimation show some of them again.
        closeImage.setVisibility(View.GONE);
        openImage.setVisibility(View.GONE);
        bgImage.setVisibility(View.GONE);
        bodyImage.setVisibility(View.GONE);

        // Start offset as a fraction of parent height, doubled by dividing by 0.5. For example,
        // card y 900, frame top 50, scaleDp(101 * scale) 300 and screen height 1800 give 550 /
        // 1800 / 0.5 ≈ 0.61.
        float fromYDelta = (float) (location[1] - HomeHelpCardManager.getInstance().getVisibleFrameTop() - HomeHelpCardManager.getInstance().scaleDp(101F * scale)) / HomeHelpCardManager.getInstance().getScreenSize().y / 0.5F;// 卡片left和上面空白的比例

        AnimationSet set = new AnimationSet(true);
        // The x start uses the same doubling: screen width 1080, card x 100 and cardWidth 600 give
        // -(540 - 100 - 300) / 0.5 / 1080 ≈ -0.26, a start left of the end; the end x is an
        // absolute 0.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                -(HomeHelpCardManager.getInstance().getScreenSize().x / 2 - location[0] - cardWidth / 2.0F) / 0.5F / HomeHelpCardManager.getInstance().getScreenSize().x, Animation.ABSOLUTE,
                0.0F, Animation.RELATIVE_TO_PARENT, fromYDelta, Animation.RELATIVE_TO_PARENT, 0.0F);
        // Grows from 0.5 / scale to full size around the top-left corner, e.g. from 0.25 when
        // scale is 2; the set's 2500 ms applies to both the move and the growth.
        ScaleAnimation localScaleAnimation = new ScaleAnimation(0.5F / scale, 1.0F,
                0.5F / scale, 1.0F);
        set.addAnimation(translate);
        set.addAnimation(localScaleAnimation);
        set.setDuration(2500L);// 2500毫秒
        cardImage.startAnimation(set);

        // The listener sits on the translate, not on the set.
        translate.setAnimationListener(new LetterCloseAnimationListener(this));
    }

    public void setCloseCardLetterViewListener(OnFinishCallback closeCallback) {
        // Replaces any earlier callback; passing null clears it.
        closeListener = closeCallback;
    }

    // 信封和卡片旋转弹开的动画
    final void playFlipAnimation() {
        // Turns the whole view about the Y axis from 0 to -90 degrees in 400 ms; screenWidth / 2
        // is integer division.
        FlipAnimation flip = new FlipAnimation(0.0F, -90.0F, screenWidth / 2, cardHeight, cardWidth / 2.0F, true);
        flip.setDuration(400L);// 持续事件
        flip.enableRotateY();
        flip.setInterpolator(new LinearInterpolator());// LinearInterpolator为匀速效果
        flip.setAnimationListener(new LetterFlipListener(this));
        rootLayout.startAnimation(flip);
    }

    final void playSlideRightAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Moves upLayout right by one full parent width over 1500 ms, with no vertical movement.
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
        set.addAnimation(translate);
        set.setDuration(1500L);// 1500毫秒
        upLayout.startAnimation(set);
        translate.setAnimationListener(new LetterDismissListener(this));
    }
}
