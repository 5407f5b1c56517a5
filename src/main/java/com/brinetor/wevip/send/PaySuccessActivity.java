/*
 * Shows the card that was just bought and reports the user's choice back to the screen that opened
 * it. The static start method puts the card into the intent and opens this screen for a result,
 * and onCreate reads the card back out and loads its picture. Confirming returns result code 100
 * and cancelling returns 101. Both finish the screen.
 */
package com.brinetor.wevip.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

/**
 * 购买成功后显示已经购买好的卡
 */
public class PaySuccessActivity extends BaseActivity {
	private FrameLayout cardFrame;
	private ImageView cardImage;
	private InsertCardInfo insertCardInfo;
    /**
     * The context must be an Activity because of the cast below. The screen is opened with request
     * code 1 so the caller's onActivityResult receives 100 or 101.
     */
    public static void start(Context context, InsertCardInfo dist) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra(AppConstants.keyPaySuccessCard, dist);
        ((Activity) context).startActivityForResult(intent, 1);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success_layout);
		cardImage = (ImageView) findViewById(R.id.btnImg);
		insertCardInfo = (InsertCardInfo) getIntent().getSerializableExtra(AppConstants.keyPaySuccessCard);
		// The bundled default image shows until the remote picture loads, and it stays if the load
		// fails.
		cardImage.setImageResource(R.drawable.card_default);
		imageLoader.displayImage(insertCardInfo.getPicUrl(), cardImage,
				stretchedDisplayOptions, imageLoadingListener);
		cardFrame = (FrameLayout) findViewById(R.id.frameLayout);
		// Sets the frame background to alpha 100 out of 255, so it is partly see-through.
		cardFrame.getBackground().setAlpha(100);
	}
	
	/**
	 * 确定
	 */
	public void sureClicked(View v) {
		System.out.println("sure");
		setResult(100);
		finish();
	}
	
	/**
	 * 取消
	 */
	public void cancleClicked(View v) {
		System.out.println("cancle");
		setResult(101);
		finish();
	}

	/**
	 * 点击卡片图片
	 */
	public void imgClicked(View v) {
		System.out.println("点击图片");
	}
}
