/*
 * Shows the current user's name, avatar and a member code that changes every minute, drawn as a QR
 * code or a barcode. scheduleRefresh starts a Timer aligned to minute boundaries counted from the
 * account's creation time. Each tick calls refreshCode, which posts the text to QrCodeHandler so
 * the views are updated on the handler's thread. Server replies arrive as broadcasts that reload
 * the profile or restart the timer. While the activity is visible, brightness is held at maximum,
 * and automatic brightness is switched back on when leaving if it was on before.
 */
package com.brinetor.wevip.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.util.BrightnessHelper;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class PersonalActivity extends BaseActivity {
	
	ImageButton avatarButton, qrButton;
	TextView nameLabel, codeLabel;
	Bitmap qrBitmap;
	CustomerInfo customer;
	/**
	 * qrSize is the side of the square code image; qrMode chooses MODE_PLAIN (QR code) or
	 * MODE_WIDE (barcode) in QrCodeHandler.
	 */
	int qrSize, qrMode;
	static int MODE_PLAIN = 0, MODE_WIDE = 1;
	private Timer refreshTimer;
	
	@SuppressLint({ "NewApi", "HandlerLeak" })
	private Handler handler = new QrCodeHandler(this);
	/**
	 * True when automatic brightness was on at the last onResume and was switched off, so leaving
	 * must switch it back on.
	 */
	private boolean brightnessAdjusted;
	
	public PersonalActivity() {
		super();
	}
	
    public static void start(Context context){
        Intent it = new Intent(context, PersonalActivity.class);
        context.startActivity(it);
    }
    
    @SuppressLint("NewApi")
	private void loadProfile()
    {
    	qrMode = MODE_PLAIN;
    	// The QR button's layout height sets the size of the square code image.
    	qrSize = ((RelativeLayout.LayoutParams)qrButton.getLayoutParams()).height;
    	
    	customer = DataCache.getCurrentUser();
        // A null or empty name falls back to the phone number.
        String name = customer.getName() != null && customer.getName().length() > 0 ? 
        		customer.getName() : customer.getPhone();
        nameLabel.setText(name);
        
        if (customer.getPhoto() != null && customer.getPhoto().length() != 0) {
	        // The returned bitmap is set at once; AvatarImageCallback replaces it when the loader
	        // reports a non-null bitmap.
	        Bitmap headerBitmap = ImageLoader.getInstance().load(customer.getPhoto(), new AvatarImageCallback(this));
	        @SuppressWarnings("deprecation")
			BitmapDrawable bd = new BitmapDrawable(headerBitmap);
	        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	        	avatarButton.setBackground(bd);
	        } else {
	        	avatarButton.setBackgroundDrawable(bd);
	        }
        }
    }
    
    @SuppressLint("SimpleDateFormat")
	private void scheduleRefresh()
    {
    	String dateString = DataCache.getCurrentUser().getCreateDate();
    	
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    	Date past = null;
		try {
			// If parsing fails, past stays null and elapsed time is counted from the epoch
			// instead.
			past = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	Date now = new Date();

    	// seconds into the current minute, counted from the account's creation date
    	int secondsIntoMinute = (int) ((past != null ? now.getTime() - past.getTime() : now.getTime()) / 1000 % 60);
    	
    	this.refreshCode();
    	
        // Cancelling any earlier timer keeps repeated key responses from stacking several timers.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        refreshTimer = new Timer();
        // The first run waits out the rest of the current minute, e.g. 25 seconds in gives 35000
        // ms. It then repeats every 60000 ms, so ticks land where refreshCode's minute count
        // changes.
        refreshTimer.schedule(new RefreshTimerTask(this), (60 - secondsIntoMinute) * 1000, 60 * 1000);
    }
    
    @SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
	final void refreshCode()
    {
    	CustomerInfo customer = DataCache.getCurrentUser();
    	String dateString = customer.getCreateDate();
    	
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    	Date past = null;
		try {
			past = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	Date now = new Date();

    	int minutesSinceCreation = (int) ((past != null ? now.getTime() - past.getTime() : now.getTime()) / 1000 / 60);
    	
    	// The stored code advances by one each minute, e.g. code "1000" after 90 minutes gives
    	// 1090. getCode and getId must hold decimal integers, or parseInt throws
    	// NumberFormatException.
    	long currentCode = Integer.parseInt(customer.getCode()) + minutesSinceCreation;
    	String code = HomeHelpCardManager.formatCode(Integer.parseInt(customer.getId()), currentCode);
    	// Doubling makes the trailing digit even; the final text is "E", then the formatted code,
    	// then that digit.
    	int evenDigit = HomeHelpCardManager.randomInt(0, 4);
    	evenDigit *= 2;
    	String codeString = String.format("E%s%d", code, evenDigit);
    	
		// The timer calls this on its own thread, so the text goes to the handler rather than to
		// the views directly.
		Message m = new Message();
		m.what = 1;
		m.obj = codeString;
		handler.sendMessage(m);
    }

	@Override
	public final void handleBroadcast(Intent it) {
		if (it.getAction().equals("com.brinetor.wevip.kCBFetchRandomKeyResponse")) { 
			String ret = it.getStringExtra("kResponseRet");
			if (ret.equals("0")) {
				customer = DataCache.getCurrentUser();
				if (customer == null || customer.getCode() == null)
					return;
				// With a code present, the key response restarts the minute timer and shows a
				// fresh code at once.
				this.scheduleRefresh();
			}
			else {
				showToast(it.getStringExtra("kResponseMsg"));
			}   
        } else if (it.getAction().equals("com.brinetor.wevip.kCBFetchPersonalInfoResponse")){
        	String ret = it.getStringExtra("kResponseRet");
			if (ret.equals("0")) {
				customer = DataCache.getCurrentUser();
				if (customer == null || customer.getCode() == null)
					return;
				loadProfile();
			}
			else {
				showToast(it.getStringExtra("kResponseMsg"));
			}
        }
	}

	@Override
	public final void registerFilters(IntentFilter filter) {
		filter.addAction("com.brinetor.wevip.kCBFetchRandomKeyResponse");
		filter.addAction("com.brinetor.wevip.kCBFetchPersonalInfoResponse");
	}
	
	/**
	 * Toggles between QR code and barcode, and redraws the current label text without generating a
	 * new code.
	 */
	public void didQRCodeClick(View sender)
	{
		if (qrMode == MODE_PLAIN) {
			qrMode = MODE_WIDE;
		}
		else if (qrMode == MODE_WIDE) {
			qrMode = MODE_PLAIN;
		}
		
		String codeString = codeLabel.getText().toString();
		Message m = new Message();
		m.what = 1;
		m.obj = codeString;
		handler.sendMessage(m);
	}
	
	@Override
	public void finish() {
		super.finish();
		if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
		if (brightnessAdjusted) {
		    BrightnessHelper.enableAutoBrightness(this);
		}
	}
    
    public void onBack(View sender){
        finish();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_activity);
		
		avatarButton = (ImageButton) findViewById(R.id.avatar_image);
		qrButton = (ImageButton) findViewById(R.id.qr_image);
		nameLabel = (TextView) findViewById(R.id.name_label);
		codeLabel = (TextView) findViewById(R.id.code_label);
		
		loadProfile();
		// The timer starts here only when a code is already cached; otherwise a successful random
		// key response starts it.
		if (customer.getCode() != null)
			scheduleRefresh();
		
		WVApplication application = WVApplication.getInstance();
		if (!application.isNetworkAvailable())
			showToast(R.string.no_network);
		else
		{
			HttpRequest httpTask = HttpTaskFactory.getInstance().createTask(22);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// This request carries the current local time, in the same format used to parse
			// creation dates.
			httpTask.setData(new String[] { sdf.format(new Date()) });
			HttpTaskFactory.getInstance().execute(httpTask);
		}
		
		if (!application.isNetworkAvailable())
			showToast(R.string.no_network);
		else
		{
			HttpRequest httpTask = HttpTaskFactory.getInstance().createTask(25);
			httpTask.setData(new String[] {  });
			HttpTaskFactory.getInstance().execute(httpTask);
		}
	}
	
	public void onDetail(View sender)
	{
        // Opens the full-size avatar only when a photo URL exists, restoring automatic brightness
        // first if it had been on.
        if (customer.getPhoto() != null && customer.getPhoto().length() > 0) {
            if (brightnessAdjusted) {
                BrightnessHelper.enableAutoBrightness(this);
            }
            AvatarActivity.start(this);
        }
	}
	
	@Override
    protected void onPause() {
		
        dismissProgressDialog();
        if (brightnessAdjusted) {
            BrightnessHelper.enableAutoBrightness(this);
        }
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		super.onDestroy();
	}
	
	@Override
    protected void onResume() {
        // Records whether automatic brightness was on so leaving can restore it, then sets the
        // maximum value 255.
        brightnessAdjusted = BrightnessHelper.isAutoBrightness(getContentResolver());
        if (brightnessAdjusted) {
            BrightnessHelper.disableAutoBrightness(this);
        }
        BrightnessHelper.setBrightness(this, 255);
        super.onResume();
    }
}
