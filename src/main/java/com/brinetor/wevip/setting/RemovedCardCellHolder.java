/*
 * Caches a removed-card cell's child views on inflation: the normal layout with its text and
 * image, and the selected strip with its two buttons.
 */
package com.brinetor.wevip.setting;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RemovedCardCellHolder {
	LinearLayout	normalLayout;

	TextView		cardName;
	TextView		cardDesc;
	TextView		cardPrice;
	ImageView		cardImage;

	LinearLayout	selectedLayout;
	Button			reuseButton;
	Button			removeButton;
}
