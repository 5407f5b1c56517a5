/*
 * Runs the detail panel's animation steps on the thread that created it, since the no-argument
 * Handler constructor binds to that thread's Looper, while the timer tasks that send the messages
 * run on Timer threads. The message code picks the step: 1 and 6 apply a new height carried in
 * msg.obj, 2 to 4 reveal and fade in groups of views, 5 does nothing, and 7 closes the panel.
 * CollapseTask, GrowHeightTask, HeightStepTask and ToggleHeightTask send 1, ToggleHeightTask ends
 * with 2 or 4, HeightStepTask ends with 3 or 5, and ExpandToScreenTask sends 6 and then 7.
 */
package com.brinetor.wevip.add;

import android.content.Context;
import android.os.Build.VERSION;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.brinetor.wevip.R;

final class CardAnimHandler extends Handler
{
	final AddCardActivity activity;
	
	CardAnimHandler(final AddCardActivity activity) {this.activity = activity;}
	
	@Override
	public final void handleMessage(final Message msg)
	{
		// Runs for every message code, including 5 and unknown codes.
		this.activity.detailLayout.setBackgroundResource(R.drawable.add_card_detail);
		if (msg.what == 1)
		{
			// msg.obj must be a non-null Integer; each sender boxes the current height plus its
			// step.
			final int height = (Integer) msg.obj;
			final LayoutParams layoutParams = (LayoutParams) this.activity.detailLayout.getLayoutParams();
			
			layoutParams.height = height;
			this.activity.detailLayout.setLayoutParams(layoutParams);
		} else if (msg.what == 2)
		{
			final TextView companyText = (TextView) this.activity.detailLayout.findViewById(R.id.company_card);
			final ImageView firstLine = (ImageView) this.activity.detailLayout.findViewById(R.id.line_3);
			
			// Before Honeycomb there is no setAlpha, so visibility is used to make the views
			// visible before the fade-in.
			if (VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				companyText.setAlpha(1);
				firstLine.setAlpha(1);
			} else
			{
				companyText.setVisibility(View.VISIBLE);
				firstLine.setVisibility(View.VISIBLE);
			}
			
			// One shared set fades both views from 0 to 1 together over 300 ms; fillAfter keeps
			// them at full alpha after it ends.
			final AnimationSet animationSet = new AnimationSet(true);
			final AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
			
			animationSet.addAnimation(alphaAnim);
			animationSet.setDuration(300);
			animationSet.setFillAfter(true);
			companyText.startAnimation(animationSet);
			firstLine.startAnimation(animationSet);
			
			// The listener is set after the animation has started.
			alphaAnim.setAnimationListener(new AnimEndListener(this));
		}
		else if (msg.what == 3)
		{
			final TextView inputTextField = (TextView) this.activity.detailLayout.findViewById(R.id.input_text_field);
			if (VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				inputTextField.setAlpha(1);
			} else
			{
				inputTextField.setVisibility(View.VISIBLE);
			}
			
			final InputMethodManager imManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			// The soft input is asked for with the field's window token before the fade-in begins.
			imManager.showSoftInputFromInputMethod(inputTextField.getWindowToken(), 0);
			final AnimationSet animationSet = new AnimationSet(true);
			final AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
			
			animationSet.addAnimation(alphaAnim);
			animationSet.setDuration(300);
			// The 120 ms start offset delays the fade, so it ends 420 ms after startAnimation.
			animationSet.setStartOffset(120);
			animationSet.setFillAfter(true);
			inputTextField.startAnimation(animationSet);
			
			// FocusAnimListener focuses the field and toggles the keyboard when this fade ends.
			alphaAnim.setAnimationListener(new FocusAnimListener(this, inputTextField));
		}
		else if (msg.what == 4)
		{
			final ImageView firstLine = (ImageView) this.activity.detailLayout.findViewById(R.id.line_4);
			final TextView detailText = (TextView) this.activity.detailLayout.findViewById(R.id.detail_info);
			final ImageView secondLine = (ImageView) this.activity.detailLayout.findViewById(R.id.line_5);
			final Button addButton = (Button) this.activity.detailLayout.findViewById(R.id.add_card_button);
			
			if (VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				firstLine.setAlpha(1);
				detailText.setAlpha(1);
				secondLine.setAlpha(1);
				addButton.setAlpha(1);
			} else
			{
				firstLine.setVisibility(View.VISIBLE);
				detailText.setVisibility(View.VISIBLE);
				secondLine.setVisibility(View.VISIBLE);
				addButton.setVisibility(View.VISIBLE);
			}
			// Marks the panel as fully shown. While this is set, DetailInputWatcher hides the panel
			// on any text change.
			this.activity.detailPanelShown = true;
			// One set animates all four views, so the lines, the text and the button fade in at
			// the same time.
			final AnimationSet animationSet = new AnimationSet(true);
			final AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
			
			animationSet.addAnimation(alphaAnim);
			animationSet.setDuration(300);
			animationSet.setFillAfter(true);
			firstLine.startAnimation(animationSet);
			detailText.startAnimation(animationSet);
			secondLine.startAnimation(animationSet);
			addButton.startAnimation(animationSet);
			
			alphaAnim.setAnimationListener(new EmptyAnimListener(this));
		}
		else if (msg.what == 5)
		{
			// height animation finished, nothing to update
		}
		else if (msg.what == 6)
		{
			this.activity.detailLayout.setBackgroundResource(R.drawable.add_card_detail);
			
			// ExpandToScreenTask sends this height, and it keeps growing until it passes the
			// screen height.
			final int height = (Integer) msg.obj;
			final LayoutParams layoutParams = (LayoutParams) this.activity.detailLayout.getLayoutParams();
			
			layoutParams.height = height;
			this.activity.detailLayout.setLayoutParams(layoutParams);
		}
		else if (msg.what == 7)
		{
			// ExpandToScreenTask sends code 7 once the panel is taller than the screen; the detail
			// layout is then swapped for the home layout.
			this.activity.hideKeyboard();
			this.activity.detailLayout.setVisibility(View.GONE);
			this.activity.homeLayout.setVisibility(View.VISIBLE);
		}
	}
}
