package com.brinetor.wevip.cardmain;

import android.os.Bundle;

import com.brinetor.wevip.base.BaseActivity;

/**
 * 查看消费记录列表
 * 
 */
public class CardConsumeActivity extends BaseActivity {
	
	/**
	 * Sets no content view of its own; BaseActivity's onCreate is all that runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
