/*
 * Shows one unread message over the card list and fades out on request. show keeps the message in
 * the public field, so it is still there when a tap reaches MessageBarClickListener.
 */
package com.brinetor.wevip.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinetor.http.info.UnReadMessage;
import com.brinetor.wevip.R;

/**
 * Bar over the card list showing the newest unread message. A tap reports onMessageClicked to the listener.
 */
public class CBHomeUnReadMessageBar extends FrameLayout {
	View bar;
	private TextView messageText;
	OnMessageClickCallback listener;
	public UnReadMessage message;

	public CBHomeUnReadMessageBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.home_unread_message_bar, this);
		bar = this;
		messageText = (TextView) findViewById(R.id.unread_message_text);
		setOnClickListener(new MessageBarClickListener(this));
	}

	public void setOnMessageClickCallback(OnMessageClickCallback callback) {
		listener = callback;
	}

	public final void show(UnReadMessage aMessage) {
		message = aMessage;
		messageText.setText(aMessage.getMessage());
		bar.setVisibility(View.VISIBLE);
	}

	public final void hide() {
		// The alpha animation does not change visibility by itself; what happens when the 300 ms
		// fade ends is up to MessageBarHideListener.
		AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
		fade.setDuration(300);
		fade.setAnimationListener(new MessageBarHideListener(this));
		bar.startAnimation(fade);
	}
}
