/*
 * Shows the current user's photo across the full screen width on a square button. The photo is
 * loaded by the Universal Image Loader with display options and a listener inherited from
 * BaseActivity. When the user has no photo, a black color resource is shown instead.
 */
package com.brinetor.wevip.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.base.BaseActivity;

public class AvatarActivity extends BaseActivity {
	
	ImageButton avatarButton;
	CustomerInfo customer;
	private ImageLoader imageLoader;
	
	public AvatarActivity() {
		super();
	}
	
    public static void start(Context context){
        Intent it = new Intent(context, AvatarActivity.class);
        context.startActivity(it);
    }
    
    public void onBack(View sender){
        finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avatar_activity);
		
		avatarButton = (ImageButton) findViewById(R.id.avatar_image);
		imageLoader = ImageLoader.getInstance();
		customer = DataCache.getCurrentUser();
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width and height are both set to the screen width in pixels, so a 1080-pixel-wide screen
		// gives a 1080×1080 square.
		avatarButton.getLayoutParams().width = dm.widthPixels;
		avatarButton.getLayoutParams().height = dm.widthPixels;
		if (customer.getPhoto() != null) 
			imageLoader.displayImage(customer.getPhoto(), avatarButton, this.stretchedDisplayOptions, this.imageLoadingListener);
		else
			avatarButton.setImageResource(R.color.black);
	}
}
