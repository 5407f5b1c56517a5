/*
 * Plain holder for a card item's views: a top row with an image and two texts, a bottom row with
 * an image and a text, and two buttons.
 */
package com.brinetor.wevip.add;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CardItemHolder
{
	LinearLayout topLayout;
	ImageView topImage;
	TextView topText;
	TextView subText;
	LinearLayout bottomLayout;
	ImageView bottomImage;
	TextView bottomText;
	
	Button leftButton;
	Button rightButton;
	
	CardItemHolder() {}
}
