/*
 * Full-screen popup that shows smile and cry buttons for rating a consumption, then steps through
 * animated stages as comment responses arrive. The constructor inflates the layout, fills in the
 * company name and amount, registers a ResponseReceiver for the comment broadcasts, and sends a
 * CommentTypeRequest when the network is up. Taps go to GoodFilterClickListener and
 * BadFilterClickListener, and playChoiceAnimation branches on the stage field. The animation
 * listeners it creates read and write this object's package-private fields and views when each
 * animation ends. setupCommentPager fills the comment pager and its indicator, and
 * DismissClickListener unregisters the receiver the constructor registered.
 */
package com.brinetor.wevip.main.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.request.activity.CommentTypeRequest;
import com.brinetor.http.info.ConsumeInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.UnReadMessage;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.AnimationTimer;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.widget.PointsView;
import com.brinetor.widget.ScrollViewPager;

import java.util.HashMap;
import java.util.List;

public final class ConsumeCommentPopup extends PopupWindow {
	Context context;
	private View contentView;
	private TextView companyNameText;
	HashMap<String, Object> params;

	Button smileButton;
	Button cryButton;
	TextView smileSelectText;
	FrameLayout smileCryLayout;
	TextView smileThankYouText;

	ConsumeInfo consumeInfo;
	InsertCardInfo cardInfo;
	UnReadMessage unreadMessage;
	/**
	 * Chooses where the finished amount comes from: 0 reads unreadMessage and 1 reads consumeInfo;
	 * the constructor sets 1.
	 */
	int consumeMode;
	private TextView finishedMoneyText;
	LinearLayout finishedLayout;
	ScrollViewPager commentPager;
	PointsView pointsView;
	/** Held here while the pager expands: the timer's handler keeps only a weak reference to it. */
	AnimationTimer expandTimer;
	private TextView consumeText;
	TextView finishedText;
	/**
	 * Selects the playChoiceAnimation branch: 0 at start, 1 after a choice is centred, 2 to reset.
	 * Stage 1 moves it on to 3, and ButtonResetListener puts it back to 0.
	 */
	int stage;
	/**
	 * Guards playChoiceAnimation against re-entry: stages 0 and 1 set it, and ResponseReceiver
	 * clears it when a comment response arrives.
	 */
	Boolean animating;
	/**
	 * ResponseReceiver passes these back into playChoiceAnimation, and replays the choice only
	 * when both are non-null.
	 */
	public Button smileChoice;
	public Button cryChoice;

	/**
	 * Created with the popup and registered in the constructor; DismissClickListener unregisters
	 * it.
	 */
	BroadcastReceiver responseReceiver = new ResponseReceiver(this);
	SimpleCallback dismissListener;

	/**
	 * info must yield a non-null card info, because cardInfo is dereferenced at once for the
	 * company name.
	 */
	public ConsumeCommentPopup(Activity context, ConsumeInfo info) {
		this.context = context;
		this.consumeInfo = info;
		this.cardInfo = consumeInfo.getCardInfo();
		this.consumeMode = 1;
		params = new HashMap<String, Object>();
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflater.inflate(
				R.layout.membercard_unreadmessage_view, null);
		companyNameText = (TextView) contentView
				.findViewById(R.id.company_name);
		smileCryLayout = (FrameLayout) contentView
				.findViewById(R.id.smile_cry_layout);
		smileSelectText = (TextView) contentView
				.findViewById(R.id.smileSelect_textview);
		smileButton = (Button) contentView.findViewById(R.id.smileButton);
		cryButton = (Button) contentView.findViewById(R.id.cryButton);
		smileThankYouText = (TextView) contentView
				.findViewById(R.id.smileThankYou_textview);
		commentPager = (ScrollViewPager) contentView
				.findViewById(R.id.select_comment_viewpage);
		pointsView = (PointsView) contentView
				.findViewById(R.id.select_comment_pointsview);
		finishedText = (TextView) contentView
				.findViewById(R.id.select_comment_finished_textview);
		finishedMoneyText = (TextView) contentView
				.findViewById(R.id.select_comment_finished_money);
		finishedLayout = (LinearLayout) contentView
				.findViewById(R.id.select_comment_finished_layout);
		consumeText = (TextView) contentView
				.findViewById(R.id.select_consume_textview);

		// Underlines the text whose tap runs DismissClickListener.
		consumeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		consumeText.setOnClickListener(new DismissClickListener(this));

		smileThankYouText.setVisibility(View.GONE);
		stage = 0;
		animating = false;

		finishedText.setVisibility(View.GONE);

		smileButton.setOnClickListener(new GoodFilterClickListener(this));
		cryButton.setOnClickListener(new BadFilterClickListener(this));

		// An empty name or the literal text "null" shows "0" instead.
		if (!TextUtils.isEmpty(cardInfo.getCompanyName())
				&& !"null".equals(cardInfo.getCompanyName()))
			companyNameText.setText(cardInfo.getCompanyName());
		else
			companyNameText.setText("0");

		if (this.consumeMode == 0) {

			if (!TextUtils.isEmpty(unreadMessage.getConsumeMoney())
					&& !"null".equals(unreadMessage.getConsumeMoney()))
				finishedMoneyText.setText(unreadMessage.getConsumeMoney());
			else
				finishedMoneyText.setText("0");
		} else if (consumeMode == 1) {
			// Formats to two decimals, so "12.5" becomes "12.50"; Float.valueOf throws on text
			// that is not a number.
			finishedMoneyText.setText(String.format("%.2f",
					Float.valueOf(consumeInfo.getConsumeMoney())));
		}

		// Receives both comment-type and comment responses; ResponseReceiver acts only on the
		// comment response.
		IntentFilter filter = new IntentFilter("com.brinetor.wevip");
		filter.addAction("kFetchCommentTypeResponse");
		filter.addAction("kFetchCommentResponse");
		this.context.registerReceiver(responseReceiver, filter);

		// The context must be a BaseActivity here. Without a network connection no request is sent, and no
		// comment response arrives to advance the stages.
		if (!WVApplication.getInstance().isNetworkAvailable()) {
			((BaseActivity) this.context)
					.showToast(((BaseActivity) this.context).getResources()
							.getString(R.string.please_check_netwrok));
		} else {
			CommentTypeRequest request = new CommentTypeRequest();
			request.setCardInfo(cardInfo);
			request.execute();
		}

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.dialog_nodim);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

	}

	/**
	 * Runs the transition for the current stage: 0 moves the chosen button to
	 * the centre, 1 finishes the comment, 2 resets the selection.
	 */
	void playChoiceAnimation(Button selected, Button other) {
		// A call made while a stage is still animating is dropped. Branches 0 and 1 move stage on
		// first, so the next call takes a later branch.
		if (!animating) {
			if (stage == 0) {
				stage = 1;
				animating = true;
				selected.setSelected(true);

				// Sizes are scaled from dp values. If scaleDp returned 290 and 68 unchanged,
				// targetX = (290 - 68) / 2 = 111, which centres a 68-wide span in a 290-wide
				// container.
				int containerWidth = HomeHelpCardManager
						.getInstance().scaleDp(290.0f);
				int containerButtonHeight = HomeHelpCardManager
						.getInstance().scaleDp(148.0f);

				LayoutParams params = selected.getLayoutParams();
				// startMargin is read before the margin is changed, so the slide can start from
				// the old spot.
				float startMargin = ((FrameLayout.LayoutParams) params).leftMargin;
				int targetX = (containerWidth - HomeHelpCardManager
						.getInstance().scaleDp(68.0f)) / 2;
				((FrameLayout.LayoutParams) params).leftMargin = targetX;
				// The button is laid out at its target first. The translation then starts offset
				// by the old distance and runs to 0, so it ends where the layout already puts it.
				selected.setLayoutParams(params);

				AnimationSet animationSet = new AnimationSet(true);
				// The start offset is this fraction times the parent's width. With startMargin 20
				// and targetX 111 it is (20 - 111) / 290 ≈ -0.314, which is -91 px when the parent
				// is 290 wide.
				TranslateAnimation translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT,
						(float) (1.0 * (startMargin - targetX) / containerWidth),
						Animation.RELATIVE_TO_PARENT, 0.0f,
						Animation.ABSOLUTE, 0.0f,
						Animation.ABSOLUTE, 0.0f);
				animationSet.addAnimation(translateAnimation);
				animationSet.setDuration(300);

				selected.startAnimation(animationSet);
				// DelayedExpandAnimationListener gets the scaled 148 height to use when this slide
				// ends.
				translateAnimation
						.setAnimationListener(new DelayedExpandAnimationListener(
								this, containerButtonHeight));

				// fade out the other button, the prompt and the finished layout
				animationSet = new AnimationSet(true);
				AlphaAnimation alphaAnimation = new AlphaAnimation(
						1.0f, 0.0f);
				animationSet.addAnimation(alphaAnimation);
				animationSet.setDuration(300);
				other.startAnimation(animationSet);
				smileSelectText.startAnimation(animationSet);
				finishedLayout.startAnimation(animationSet);

				// fade in the finished text and the page indicator
				AnimationSet fadeInSet = new AnimationSet(true);
				fadeInSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
				fadeInSet.setDuration(300);
				finishedText.startAnimation(fadeInSet);
				pointsView.startAnimation(fadeInSet);

				alphaAnimation
						.setAnimationListener(new KeywordFadeInListener(
								this, other, selected));
			} else if (stage == 1) {
				// Stage 3 matches no branch here, so further calls do nothing until stage is
				// changed elsewhere.
				stage = 3;
				animating = true;

				commentPager.setVisibility(View.GONE);
				pointsView.setVisibility(View.GONE);

				int layoutHeight = HomeHelpCardManager
						.getInstance().scaleDp(148.0f);
				int buttonMargin = HomeHelpCardManager
						.getInstance().scaleDp(54.0f);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) smileCryLayout
						.getLayoutParams();
				float topMargin = params.topMargin;
				// The layout slides up by its current top margin, so a margin of 200 gives a
				// toYDelta of -200 and brings it to where a top margin of 0 would place it.
				float toYDelta = 0 - topMargin;

				// move the button layout back to the top
				AnimationSet animationSet = new AnimationSet(true);
				TranslateAnimation translateAnimation = new TranslateAnimation(
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
						0, Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, toYDelta);

				animationSet.addAnimation(translateAnimation);
				// With fill-after off, the translation is not kept after it ends, and the layout's
				// own params decide where it then draws.
				animationSet.setFillAfter(false);
				animationSet.setDuration(300);
				smileCryLayout.startAnimation(animationSet);
				// ButtonSlideAnimationListener gets the layout params, the scaled 148 height, the
				// chosen button and the scaled 54 margin for its end-of-slide work.
				translateAnimation
						.setAnimationListener(new ButtonSlideAnimationListener(
								this, params, layoutHeight,
								selected, buttonMargin));

				animationSet = new AnimationSet(true);
				AlphaAnimation alphaAnimation = new AlphaAnimation(
						1.0f, 0.0f);
				animationSet.addAnimation(alphaAnimation);
				animationSet.setDuration(300);
				finishedText.startAnimation(animationSet);

				animationSet = new AnimationSet(true);
				alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
				animationSet.addAnimation(alphaAnimation);
				animationSet.setDuration(300);
				finishedLayout.startAnimation(animationSet);

				alphaAnimation
						.setAnimationListener(new FadeInAnimationListener(
								this));
			} else if (stage == 2) {
				// Stage stays 2 in this branch; ButtonResetListener sets it to 0 when the slide
				// ends.
				commentPager.setVisibility(View.GONE);
				pointsView.setVisibility(View.GONE);

				selected.setSelected(false);

				int layoutHeight = HomeHelpCardManager
						.getInstance().scaleDp(148.0f);
				int buttonMargin = HomeHelpCardManager
						.getInstance().scaleDp(54.0f);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) smileCryLayout
						.getLayoutParams();
				float topMargin = params.topMargin;
				float toYDelta = 0 - topMargin;

				// move the button layout back to the top
				AnimationSet animationSet = new AnimationSet(true);
				TranslateAnimation translateAnimation = new TranslateAnimation(
						Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
						0, Animation.ABSOLUTE, 0,
						Animation.ABSOLUTE, toYDelta);
				animationSet.addAnimation(translateAnimation);
				animationSet.setDuration(300);
				smileCryLayout.startAnimation(animationSet);
				// ButtonResetListener commits a top margin of 0 and the 148 height, then slides
				// the buttons back, with buttonMargin as the chosen button's end margin.
				translateAnimation
						.setAnimationListener(new ButtonResetListener(
								this, params, layoutHeight,
								selected, buttonMargin, other));

				animationSet = new AnimationSet(true);
				AlphaAnimation alphaAnimation = new AlphaAnimation(
						1.0f, 0.0f);
				animationSet.addAnimation(alphaAnimation);
				animationSet.setDuration(300);
				// setAnimation attaches the fade to play with these views' next draw, rather than
				// starting it now as startAnimation does.
				smileSelectText.setAnimation(animationSet);
				finishedText.setAnimation(animationSet);

				animationSet = new AnimationSet(true);
				alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
				animationSet.addAnimation(alphaAnimation);
				animationSet.setDuration(300);
				finishedLayout.startAnimation(animationSet);

				// When the finished layout's fade-in ends, ThankYouAnimationListener puts the
				// prompt back.
				alphaAnimation
						.setAnimationListener(new ThankYouAnimationListener(
								this));
			}
		}
	}

	/**
	 * The adapter is given the indicator as well as the pager. The pager starts on its first page,
	 * and PagerIndexListener follows later page changes.
	 */
	void setupCommentPager(List list) {
		ScrollPagerAdapter adapter = new ScrollPagerAdapter(this, pointsView, commentPager);
		adapter.setItems(list);
		commentPager.setAdapter(adapter);
		commentPager.setCurrentItem(0);
		// setOverScrollMode exists only from API 9 (Gingerbread), so older devices skip the call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			commentPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		commentPager.setOnPageChangeListener(new PagerIndexListener(this));
	}

	/**
	 * DismissClickListener calls this callback when the underlined text is tapped, and skips it
	 * while it is null.
	 */
	public final void setDismissListener(SimpleCallback listener) {
		dismissListener = listener;
	}

}
