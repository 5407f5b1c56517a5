/*
 * Four-digit verification code screen. An on-screen keypad feeds appendDigit, which fills the
 * boxes in order, moves the highlight to the next empty box and submits as soon as the fourth
 * digit arrives; the delete key steps back one box. A 60-second countdown driven by
 * VerifCodeHandler ticks while the screen is resumed and then shows a resend link that requests a
 * new code and restarts the count. Server replies arrive as broadcasts: an accepted code moves on
 * to PassWordActivity with the intent extras, and a confirmed phone change signs out and returns
 * to MainActivity.
 */
package com.brinetor.wevip.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.HomeHelpCardManager;

public class VerifCodeActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Each box shows one digit, and the selected box marks where the next digit will land.
	 */
	private EditText box1, box2, box3, box4;
	/**
	 * Digits typed so far, at most four; created in onCreate, and again by appendDigit if missing.
	 */
	private StringBuilder input;
	/**
	 * Replaced on each resend; VerifCodeHandler posts each following tick through whichever
	 * instance this field holds.
	 */
	Handler countdownHandler;
	private TextView promptText;
	TextView countdownText;
	TextView resendText;
	private String phone = "";
	/**
	 * type comes from the keyType extra and selects the submit task and the resend parameters;
	 * secondExtra and thirdExtra carry the card number and answer on to PassWordActivity.
	 */
	private String type = "", secondExtra = "", thirdExtra = "";
	
	/**
	 * Seconds left before resend is offered; VerifCodeHandler decrements it once per tick.
	 */
	int countdown = 60;
	
	private void clearSelection()
	{
		box1.setSelected(false);
		box2.setSelected(false);
		box3.setSelected(false);
		box4.setSelected(false);
	}

	/**
	 * Digits are ignored once four are held. The fourth digit submits at once: type "2" sends task
	 * 65 after a network check, and any other type sends task 24 with the type attached. The
	 * buffer is not cleared after sending, so a retry needs a delete first.
	 */
	private void appendDigit(int digit)
	{
		if (input == null)
		{
			input = new StringBuilder();
			// resetInput empties every box and highlights box1, so the display matches the fresh
			// buffer.
			resetInput();
		}
		if (input.length() < 4)
		{
			input.append(digit);
			// Highlights are cleared, then the box after the last filled one is selected. Example:
			// with "3" held, typing 7 gives "37", the first two boxes show 3 and 7, and box3 is
			// highlighted; after the fourth digit no box is highlighted.
			clearSelection();
			if (input.length() == 1)
			{
				box1.setText(String.valueOf(input.charAt(0)));
				box2.setSelected(true);
			}
			else if (input.length() == 2)
			{
				box1.setText(String.valueOf(input.charAt(0)));
				box2.setText(String.valueOf(input.charAt(1)));
				box3.setSelected(true);
			}
			else if (input.length() == 3)
			{
				box1.setText(String.valueOf(input.charAt(0)));
				box2.setText(String.valueOf(input.charAt(1)));
				box3.setText(String.valueOf(input.charAt(2)));
				box4.setSelected(true);
			}
			else if (input.length() == 4)
			{
				box1.setText(String.valueOf(input.charAt(0)));
				box2.setText(String.valueOf(input.charAt(1)));
				box3.setText(String.valueOf(input.charAt(2)));
				box4.setText(String.valueOf(input.charAt(3)));
				
				// A null or empty type takes the else branch and sends task 24.
				if(!TextUtils.isEmpty(type) && "2".equals(type))	
				{
					if(!WVApplication.getInstance().isNetworkAvailable())
					{
						showToast(R.string.please_check_netwrok);
		 			}else {
		 				HttpRequest task = HttpTaskFactory.getInstance().createTask(65);
		 				task.setParams(new String[]{phone,input.toString()});
						HttpTaskFactory.getInstance().execute(task);
						showProgressDialog();
					}
				}else {
					HttpRequest task = HttpTaskFactory.getInstance().createTask(24);
					task.setParams(new String[] { phone, input.toString() ,type});
					HttpTaskFactory.getInstance().execute(task);
					showProgressDialog();
				}
				
			}
		}
	}

	@Override
	public final void handleBroadcast(Intent intent)
	{
		dismissProgressDialog();
		// For this response only a failure is shown; success needs no action here.
		if (intent.getAction().equals("com.brinetor.wevip.kCBFetchAuthCodeResponse"))
		{
			{
				if (!intent.getStringExtra("kResponseRet")
						.equals("0"))
				{
					String msg = intent
							.getStringExtra("kResponseMsg");
					System.out.println("error: " + msg);
					showToast(msg);
				}
			}
		}
		else if (intent.getAction().equals("com.brinetor.wevip.kCBAuthCodeResponse"))
		{
			if (intent.getStringExtra("kResponseRet")
					.equals("0"))
			{
				// Uses the four digits still held in input, which appendDigit leaves in place
				// after sending.
				PassWordActivity.start(this, phone, input.toString(), type,
						secondExtra, thirdExtra);
			}
			else
			{
				String msg = intent
						.getStringExtra("kResponseMsg");
				System.out.println("error: " + msg);
				showToast(msg);
			}
		}else if (intent.getAction().equals("com.brinetor.wevip.kCBEditPhoneResponse"))
		{
			if (intent
					.getStringExtra("kResponseRet").equals("0"))
			{
				showToast(R.string.edit_sucess_repeat_login);
				// After a phone change, task 4 (sign-out) runs with no parameters while the user's
				// token is still cached; then stored preferences are cleared and MainActivity opens.
				HttpRequest task = HttpTaskFactory.getInstance().createTask(4);
				task.setParams(new String[]{});
				HttpTaskFactory.getInstance().execute(task);
				HomeHelpCardManager.clearPreferences();
				MainActivity.start(this);
			}
			else
			{
				String msg = intent
						.getStringExtra("kResponseMsg");
				System.out.println("error: " + msg);
				showToast(msg);
			}
		}
	}

	@Override
	public final void registerFilters(IntentFilter filter)
	{
		filter.addAction("com.brinetor.wevip.kCBFetchAuthCodeResponse");
		filter.addAction("com.brinetor.wevip.kCBAuthCodeResponse");
		filter.addAction("com.brinetor.wevip.kCBEditPhoneResponse");
	}

	private void resetInput()
	{
		clearSelection();
		box1.setSelected(true);
		box1.setText("");
		box2.setText("");
		box3.setText("");
		box4.setText("");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn0:
			appendDigit(0);
			break;
		case R.id.btn1:
			appendDigit(1);
			break;
		case R.id.btn2:
			appendDigit(2);
			break;
		case R.id.btn3:
			appendDigit(3);
			break;
		case R.id.btn4:
			appendDigit(4);
			break;
		case R.id.btn5:
			appendDigit(5);
			break;
		case R.id.btn6:
			appendDigit(6);
			break;
		case R.id.btn7:
			appendDigit(7);
			break;
		case R.id.btn8:
			appendDigit(8);
			break;
		case R.id.btn9:
			appendDigit(9);
			break;
		case R.id.btn_delete:
			// Delete removes the last digit and highlights its now-empty box. Example: with "123"
			// held, box3 is emptied and selected and input becomes "12". With one digit the case
			// falls through to resetInput, so box1 ends up empty and highlighted; with none,
			// resetInput runs directly.
			clearSelection();
			if (input != null)
			{
				if (input.length() == 1)
				{
					input.deleteCharAt(0);
					box1.setText("");
				}
				else if (input.length() == 2)
				{
					input.deleteCharAt(1);
					box2.setText("");
					box2.setSelected(true);
					break;
				}
				else if (input.length() == 3)
				{
					input.deleteCharAt(2);
					box3.setText("");
					box3.setSelected(true);
					break;
				}
				else if (input.length() == 4)
				{
					input.deleteCharAt(3);
					box4.setText("");
					box4.setSelected(true);
					break;
				}
				else
				{
					resetInput();
					break;
				}
			}
			resetInput();
			break;
		case R.id.verify_prompt4:
			// Resend restarts the count at 60, requests task 1 with the phone and type, and hides
			// the resend link behind the countdown text until VerifCodeHandler reaches zero again.
			countdown = 60;
			HttpRequest task = HttpTaskFactory.getInstance().createTask(1);
			task.setParams(new String[] { phone, type });
			showProgressDialog();
			HttpTaskFactory.getInstance().execute(task);
			
			// A fresh handler receives the first tick; later ticks are chained by VerifCodeHandler
			// through this field.
			countdownHandler = new VerifCodeHandler(this);
			if (countdown > 0) {
				countdownHandler.sendEmptyMessageDelayed(2, 1000);
			}
			
			countdownText.setVisibility(View.VISIBLE);
			resendText.setVisibility(View.GONE);	
			String maskedPhone = phone.substring(0, 3) + "***" + phone.substring(6);
			promptText.setText(String.format(getResources().getString(R.string.verify_prompt1), maskedPhone));
			countdownText.setText(String.format(getResources().getString(R.string.verify_prompt3), countdown+""));			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_code_layout);

		box1 = (EditText) findViewById(R.id.edit1);
		box2 = (EditText) findViewById(R.id.edit2);
		box3 = (EditText) findViewById(R.id.edit3);
		box4 = (EditText) findViewById(R.id.edit4);
		promptText = (TextView) findViewById(R.id.verify_prompt1);
		countdownText = (TextView) findViewById(R.id.verify_prompt3);
		resendText = (TextView) findViewById(R.id.verify_prompt4);
		resendText.setOnClickListener(this);
		findViewById(R.id.btn0).setOnClickListener(this);
		findViewById(R.id.btn1).setOnClickListener(this);
		findViewById(R.id.btn2).setOnClickListener(this);
		findViewById(R.id.btn3).setOnClickListener(this);
		findViewById(R.id.btn4).setOnClickListener(this);
		findViewById(R.id.btn5).setOnClickListener(this);
		findViewById(R.id.btn6).setOnClickListener(this);
		findViewById(R.id.btn7).setOnClickListener(this);
		findViewById(R.id.btn8).setOnClickListener(this);
		findViewById(R.id.btn9).setOnClickListener(this);
		findViewById(R.id.btn0).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
		// The buffer and handler are created here, but the countdown itself starts in onResume,
		// which posts the first tick.
		input = new StringBuilder();
		countdownHandler = new VerifCodeHandler(this);
		phone = getIntent().getStringExtra(AppConstants.keyPhoneNum);
		type = getIntent().getStringExtra(AppConstants.keyType);
		secondExtra = getIntent().getStringExtra(AppConstants.keyCardNo);
		thirdExtra = getIntent().getStringExtra(AppConstants.keyAnswerStr);
		// Masks characters four to six; for example "12345678901" becomes "123***78901". phone
		// must be present and at least six characters long, or this line throws.
		String maskedPhone = phone.substring(0, 3) + "***" + phone.substring(6);
		promptText.setText(String.format(getResources().getString(R.string.verify_prompt1), maskedPhone));
		countdownText.setText(String.format(getResources().getString(R.string.verify_prompt3), countdown+""));			
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Pending ticks are dropped while the screen is paused, which freezes the countdown;
		// onResume posts a new tick one second later.
		if (countdown > 0) {
			countdownHandler.removeMessages(2);
		}
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		if (countdown > 0) {
			countdownHandler.sendEmptyMessageDelayed(2, 1000);
		}
	}

	/**
	 * Leaves the card-number and answer extras unset, so secondExtra and thirdExtra become null.
	 */
	public static void startVerify(Context context, String phone, String type) {
		Intent intent = new Intent(context, VerifCodeActivity.class);
		intent.putExtra(AppConstants.keyPhoneNum, phone);
		intent.putExtra(AppConstants.keyType, type);
		context.startActivity(intent);
	}
	
	public static void startVerify(Context context, String phone, String type, String cardNo, String answerStr) {
		Intent intent = new Intent(context, VerifCodeActivity.class);
		intent.putExtra(AppConstants.keyPhoneNum, phone);
		intent.putExtra(AppConstants.keyType, type);
		intent.putExtra(AppConstants.keyCardNo, cardNo);
		intent.putExtra(AppConstants.keyAnswerStr, answerStr);
		context.startActivity(intent);
	}
}
