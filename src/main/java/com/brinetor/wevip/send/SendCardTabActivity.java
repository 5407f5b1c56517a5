/*
 * Opens the send-card tab screen. start passes only a flag, while startWithCard also sets
 * keyIsReturnCard to true and attaches cardInfo under keyOtherPeopleGiveCard. onCreate only sets
 * the send_card_tab layout and reads none of these extras.
 */
package com.brinetor.wevip.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

public class SendCardTabActivity extends BaseActivity {

	/**
	 * Uses plain startActivity, so no result comes back to the caller.
	 */
	public static void start(Context context , int flag){
		
		Intent intent = new Intent(context, SendCardTabActivity.class);
		intent.putExtra(AppConstants.keyFlag, flag);
		
		context.startActivity(intent);
	}
	public static void startWithCard(Context context , int flag,InsertCardInfo cardInfo){
		Intent intent = new Intent(context, SendCardTabActivity.class);
		intent.putExtra(AppConstants.keyFlag, flag);
		//传递一个标记
		intent.putExtra(AppConstants.keyIsReturnCard, true);
		intent.putExtra(AppConstants.keyOtherPeopleGiveCard, cardInfo);
		context.startActivity(intent);
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_card_tab);
	}

	
	
}
