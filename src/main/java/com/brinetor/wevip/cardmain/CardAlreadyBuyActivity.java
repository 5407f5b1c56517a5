package com.brinetor.wevip.cardmain;

import android.os.Bundle;
import android.widget.TextView;

import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

/**
 * 已购买的微名片列表
 * 
 */
public class CardAlreadyBuyActivity extends BaseActivity {
	
	private TextView countText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout for the list of bought cards; only the count view is bound.
		setContentView(R.layout.already_buy_card_list);
		
		countText = (TextView) findViewById(R.id.count);
	}

}
