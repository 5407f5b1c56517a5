/*
 * Page with two large buttons. Send opens SendCardTabActivity_N on tab 1, and share opens
 * ShareCardActivity. onCreate sizes both buttons from the screen width.
 */
package com.brinetor.wevip.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.share.ShareCardActivity;

public class SendOrShareActivity extends BaseActivity implements OnClickListener{
	
   private Button sendButton;
   private Button shareButton;
   
 public static void start(Context context) {
    	Intent intent = new Intent(context, SendOrShareActivity.class);
    	context.startActivity(intent);
    }
	
	public void onBack(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_or_share_activity);
		sendButton=(Button)findViewById(R.id.send_btn);
		shareButton=(Button)findViewById(R.id.share_btn);
		sendButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		//根据屏幕宽度计算按钮高度
		HomeHelpCardManager manager = HomeHelpCardManager.getInstance();
		// The button fills the screen width minus 20 scaled dp, and its height keeps a 600:387
		// ratio. For example, if the screen is 1080 px and scaleDp(20) gives 60, the width is 1020
		// and the height is 1020*387/600 = 657.9, which is cut to 657.
		float buttonWidth = manager.getScreenSize().x  - manager.scaleDp(20.0F);
		float buttonHeight = (float) (buttonWidth * 387.0F / 600.0);
		
		// One params object is given to both buttons, so both get the same height. The cast
		// requires the send button to sit in a LinearLayout.
		LinearLayout.LayoutParams buttonParams=(LinearLayout.LayoutParams) sendButton.getLayoutParams();
		buttonParams.height=(int)buttonHeight;
		sendButton.setLayoutParams(buttonParams);
		shareButton.setLayoutParams(buttonParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
		    System.out.println("赠送会员卡");
		    // Send always opens tab 1 without a card, unlike SendMainActivity_N, which can pass
		    // one.
		    SendCardTabActivity_N.launchTab(this, 1);
			break;
		case R.id.share_btn:
			System.out.println("共享会员卡");
			 ShareCardActivity.start(this);
			break;

		default:
			break;
		}
	}
}
