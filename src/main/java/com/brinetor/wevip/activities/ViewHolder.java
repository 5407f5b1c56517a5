/*
 * Holds the child views of one row of the activity detail list, together with the adapter that
 * made it. The constructor sets only the adapter; each view field stays null until code outside
 * this class assigns it.
 */
package com.brinetor.wevip.activities;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one row of the activity detail list: the header image row, or a card/activity row.
 */
final class ViewHolder {
	/**
	 * Fixed at construction; this is the only field the constructor fills.
	 */
	final ActivitiesDetailAdapter adapter;

	ViewHolder(ActivitiesDetailAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView activityImage;
	TextView peopleNum;
	LinearLayout contentLayout;
	LinearLayout cardLayout;
	TextView titleText;
	TextView companyName;
	TextView priceText;
	TextView tipsLabel;
	Button getMoneyButton;
	ImageView cardImage;
	LinearLayout transitionLayout;
	ImageButton cardButton;
	ImageButton activitiesButton;
	ImageView upDownImage;
	FrameLayout hideFrame;
	TextView productDescription;
	TextView warmPrompt;
	LinearLayout warmPromptLayout;
	LinearLayout productDescriptionLayout;
	LinearLayout activityTimeLayout;
	TextView startTimeText;
	TextView endTimeText;
}
