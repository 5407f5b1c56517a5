/*
 * Holds the views of one list row together with the ActivitiesInfo bound to it. getView stores it
 * as the row's tag, and ListRefreshTask reads it back, skipping holders whose info is null.
 */
package com.brinetor.wevip.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetor.http.info.ActivitiesInfo;

final class ActivityViewHolder {
	final ActivitiesActivity activity;
	ActivityViewHolder(ActivitiesActivity activity) {
		this.activity = activity;
	}
	TextView nameText;
	ActivityProgressLayout progressLayout;
	Button actionButton;
	ImageView picture;
	ActivitiesInfo info;
	TextView peopleText;
}
