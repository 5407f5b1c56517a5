/*
 * Row model for ActivitiesDetailAdapter. loadList creates types 2 and 1 as the two leading rows,
 * and type 0 with detail set for each cached detail.
 */
package com.brinetor.wevip.activities;

import com.brinetor.http.info.ActivitiesDetailInfo;

final class ActivityListItem {
 public final int type;
 public ActivityListItem(int type) {
	this.type = type;
}
 public String title;
 public ActivitiesDetailInfo detail;
}
