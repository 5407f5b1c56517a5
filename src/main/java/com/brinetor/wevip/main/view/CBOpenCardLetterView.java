/*
 * Plays the opening of a received card's letter as a chain of three animations. show resets the
 * layout, sets the sender and card picture, and flips the whole view for 400 ms, passing the card
 * on to FlipStartListener. showLetter then flips the close flap for 1 s, with LetterOpenListener
 * at its end. onLetterOpened fades the whole view for 1 s before ResetAfterAnimationListener runs.
 * Sizes come from HomeHelpCardManager's scale and screen width, which are read once in the
 * constructor.
 */
package com.brinetor.wevip.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetor.anim.FlipAnimation;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.data.ImageLoader;

/**
 * The letter of a received gift or share card: it turns over, opens, shows the card and then tells
 * the listener it is done.
 */
public class CBOpenCardLetterView extends FrameLayout {
	View self;
	FrameLayout letterUpLayout;
	FrameLayout letterDownLayout;
	ImageView closeButton;
	ImageView openButton;
	private TextView fromText;
	int screenWidth;
	float cardWidth;
	float cardHeight;
	float scale;
	ActionCallback listener;

	public CBOpenCardLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.home_receive_letter_view, this);
		self = this;
		letterUpLayout = (FrameLayout) findViewById(R.id.receive_letter_up_layout);
		letterDownLayout = (FrameLayout) findViewById(R.id.receive_letter_down_layout);
		closeButton = (ImageView) findViewById(R.id.receive_letter_close);
		openButton = (ImageView) findViewById(R.id.receive_letter_card);
		fromText = (TextView) findViewById(R.id.receive_letter_from);
		scale = HomeHelpCardManager.getInstance().getScale();
		screenWidth = HomeHelpCardManager.getInstance().getScreenSize().x;
		// Card sizes are the layout dimensions multiplied by the scale; for example, a 300 px
		// width at scale 1.5 gives 450.
		cardWidth = getResources().getDimension(R.dimen.home_card_width) * scale;
		cardHeight = getResources().getDimension(R.dimen.home_card_height) * scale;
	}

	public void setOnLetterDoneCallback(ActionCallback callback) {
		listener = callback;
	}

	// turns the letter over from its face to its back; FlipRunnable and FlipEndListener go on
	public final void show(InsertCardInfo info) {
		// initLayout first restores the closed letter and leaves the view GONE, so a reused view
		// does not show the last card before it becomes visible below.
		initLayout();
		fromText.setText(info.getFromUser());
		openButton.setTag(info.getPicUrl());
		Bitmap b = ImageLoader.getInstance().load(info.getPicUrl(), new OpenCardBitmapListener(this));
		// Until the picture loads, type 4 cards show the coupon default and every other type shows
		// the card default.
		if (b != null)
			openButton.setImageBitmap(b);
		else
			openButton.setImageResource(info.getUserCardType() == 4 ? R.drawable.card_default_coupons : R.drawable.card_default);
		setVisibility(View.VISIBLE);
		FlipAnimation flip = new FlipAnimation(0.0F, -90.0F, screenWidth / 2, cardHeight, cardWidth / 2.0F, true);
		flip.setDuration(400L);
		flip.enableRotateY();
		flip.setInterpolator(new LinearInterpolator());
		flip.setAnimationListener(new FlipStartListener(this, info));
		startAnimation(flip);
	}

	// the back is shown: the flap turns up, then LetterOpenListener opens it
	static void showLetter(CBOpenCardLetterView view, InsertCardInfo info) {
		// Dividing by scale undoes the scaling: a cardWidth of 450 at scale 1.5 gives 150, half
		// the unscaled width.
		FlipAnimation flip = new FlipAnimation(0.0F, 90.0F, view.cardWidth / 2.0F / view.scale, 0.0F, 0.0F, true);
		flip.setDuration(1000L);
		flip.setInterpolator(new LinearInterpolator());
		flip.setAnimationListener(new LetterOpenListener(view, info));
		view.closeButton.startAnimation(flip);
	}

	// the card is out: the letter fades away and ResetAfterAnimationListener reports done
	static void onLetterOpened(CBOpenCardLetterView view) {
		AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
		fade.setDuration(1000L);
		fade.setAnimationListener(new ResetAfterAnimationListener(view));
		// self is this view, so the whole letter fades, not just the flap.
		view.self.startAnimation(fade);
	}

	final void initLayout() {
		letterUpLayout.setVisibility(View.VISIBLE);
		letterDownLayout.setVisibility(View.GONE);
		closeButton.setImageResource(R.drawable.home_letter_close);
		closeButton.setVisibility(View.VISIBLE);
		openButton.setVisibility(View.GONE);
		setVisibility(View.GONE);
	}
}
