package com.brinetor.wevip.cardmain;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

/**
 * Coupon version of the card use page. It adds a store image and a send description, with the same
 * empty handlers.
 */
public class CouponUseActivity extends BaseActivity {

	private ImageView storeImage;
	private ImageView qrImage;
	private TextView storeName;
	private TextView numText;
	private TextView couponSendDesc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_use_layout);
		
		// The id is spelled stroe_image in the layout too, so renaming one means renaming both.
		storeImage = (ImageView) findViewById(R.id.stroe_image);
		qrImage = (ImageView) findViewById(R.id.qr_image);
		storeName = (TextView) findViewById(R.id.store_name);
		numText = (TextView) findViewById(R.id.num_text);
		couponSendDesc = (TextView) findViewById(R.id.coupon_send_desc);
	}
	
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
