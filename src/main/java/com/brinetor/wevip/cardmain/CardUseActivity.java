package com.brinetor.wevip.cardmain;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

/**
 * 卡使用页
 * 
 */
public class CardUseActivity extends BaseActivity {

	private ImageView qrImage;
	private TextView numText;
	private TextView storeName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_use_layout);

		qrImage = (ImageView) findViewById(R.id.qr_image);
		numText = (TextView) findViewById(R.id.num_text);
		storeName = (TextView) findViewById(R.id.store_name);
	}

	/**
	 * onCardClose, onDetail and onScanPayfor take a View like layout click handlers, and none of
	 * them does anything.
	 */
	public void onCardClose(View v) {

	}

	public void onDetail(View v) {

	}

	/**
	 * 扫码付钱
	 */
	public void onScanPayfor(View v) {

	}
}
