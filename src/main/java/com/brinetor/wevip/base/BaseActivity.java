/*
 * Base for the app's activities. Its constructor builds six Universal Image Loader display option
 * sets. onCreate registers a receiver for the "com.brinetor.wevip" action plus any actions
 * subclasses add in registerFilters; broadcasts reach handleBroadcast. onStop records when the
 * app's process is no longer in the foreground. The next onResume then sends HTTP task 46 for a
 * logged-in user and, after more than 60 seconds away, opens gesture or password login. It also
 * provides a shared toast and a progress dialog.
 */
package com.brinetor.wevip.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinetor.util.DebugLog;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.login.PasswordLoginActivity;
import com.brinetor.widget.GestureUnlockActivity;
import com.brinetor.widget.LoadingDialog;
import com.d.a.f;

import java.util.Date;
import java.util.List;

public class BaseActivity extends Activity {

	public static String defaultTypeCode = "10";
	public static String fallbackTypeCode = "9";
	/**
	 * A single static toast is shared by all activities, so a new message replaces the text on
	 * screen instead of queuing another toast.
	 */
	private static Toast toast = null;
	/**
	 * Set in onStop only when the app left the foreground; read in onResume to measure the time
	 * away.
	 */
	private Date backgroundTime;
	/**
	 * Set to this in onCreate. isTopActivity and showProgressDialog use it, so they need onCreate
	 * to have run.
	 */
	public BaseActivity currentActivity;
	public ProgressDialog progressDialog;
	/**
	 * Lets a subclass skip the login check for one return from background. onResume clears it
	 * after that return.
	 */
	public boolean skipLoginCheck;
	private boolean wasInBackground = false;
	public com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadingListener = new ImageLoadingListener(this);
	public ImageLoader imageLoader;

	// Image Loader
	public DisplayImageOptions roundedDisplayOptions;
	public DisplayImageOptions plainDisplayOptions;
	public DisplayImageOptions fadeInDisplayOptions;//渐现加载图片
	public DisplayImageOptions roundedStretchedOptions;
	public DisplayImageOptions stretchedDisplayOptions;
	public DisplayImageOptions stretchedOptionsAlt;
	protected BroadcastReceiver broadcastReceiver = new ActivityReceiver(this);

	public BaseActivity() {
		super();
		// All six sets cache in memory and on disk and decode to ARGB_8888. They differ only in
		// scale type and displayer: corner radius 10, 0, a 300 ms fade, radius 4 stretched, and
		// radius 0 stretched. stretchedOptionsAlt repeats the last of these.
		roundedDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(android.graphics.Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		plainDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(android.graphics.Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		fadeInDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(android.graphics.Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		roundedStretchedOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(android.graphics.Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new RoundedBitmapDisplayer(4)).build();
		stretchedDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(android.graphics.Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		stretchedOptionsAlt = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(android.graphics.Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	public static CustomerInfo getCurrentCustomer() {
		return DataCache.getCurrentUser();
	}

	/**
	 * Empty hook that ActivityReceiver calls for each received broadcast; subclasses override it
	 * to react.
	 */
	public void handleBroadcast(Intent intent) {

	}

	/**
	 * Called in onCreate before the receiver is registered, so actions a subclass adds to the
	 * filter are included.
	 */
	public void registerFilters(IntentFilter intentFilter) {

	}

	public final void showToast(int resId) {
		showToast(getResources().getString(resId));
	}

	public final void showToast(String str) {
		if (toast == null) {
			// The shared toast is created with the application context the first time one is
			// shown, and is reused after that.
			toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public final boolean isTopActivity() {
		// Only the top task is fetched, and its top class name is compared.
		ActivityManager am = (ActivityManager) currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is fetched, and its top activity's class name is compared with this
		// object's runtime class.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if (runningTaskInfos != null && runningTaskInfos.get(0).topActivity.getClassName().equals(getClass().getName())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reuses the existing dialog when there is one, and otherwise creates a LoadingDialog on
	 * currentActivity.
	 */
	public final void showProgressDialog() {
		if(progressDialog != null){
			progressDialog.show();
		}else{
			progressDialog = new LoadingDialog(currentActivity);
			progressDialog.show();
		}
	}

	public final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requests a window with no title bar; requestWindowFeature must be called before any
		// content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// currentActivity is set before the dialog below is built on it.
		currentActivity =this;
		imageLoader = ImageLoader.getInstance();
		
		IntentFilter intentFilter = new IntentFilter("com.brinetor.wevip");
		registerFilters(intentFilter);
		registerReceiver(broadcastReceiver, intentFilter);
		
		progressDialog = new LoadingDialog(currentActivity);
	}

	protected void onDestroy() {
		// Unregisters the receiver before the activity is torn down, matching the registration in
		// onCreate.
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		f.a(this);
	}

	protected void onResume() {
		super.onResume();
		f.b(this);
		// True only when the last onStop found the app's process out of the foreground. A switch
		// between the app's own activities takes the else branch.
		if (wasInBackground) {
			DebugLog.logInfo("devuser", "后台到前台");
			CustomerInfo customer = getCurrentCustomer();
			// The request and the timeout check need a logged-in customer with a token and no skip
			// flag. The two flags are reset after this block either way.
			if (!this.skipLoginCheck && customer != null && customer.getToken() != null) {
				HttpRequest sendRequest = HttpTaskFactory.getInstance().createTask(46);
				sendRequest.setData(new String[0]);
				HttpTaskFactory.getInstance().execute(sendRequest);// 已登陆
				// check time
				boolean isJumpToLogin = false;
				long secondsAway = 0;
				Date date = new Date();
				// Whole seconds since backgroundTime. For example, 90 seconds away is over 60 and
				// leads to a login screen, while exactly 60 does not.
				secondsAway = (date.getTime() - this.backgroundTime.getTime()) / 1000L;
				isJumpToLogin = secondsAway > 60L;
				if (isJumpToLogin) {
					HomeHelpCardManager.getInstance();
					// Gesture unlock is used when the password is remembered, a gesture password
					// exists and fewer than 5 gesture inputs are counted. Otherwise the password
					// login opens with the customer's phone.
					if (HomeHelpCardManager.isRememberPassword() && DataCache.getGesturePassword() != null
							&& DataCache.getInputGestureTimes() < 5) {
						GestureUnlockActivity.start(this, "kGestureUnlockLogin", true);
					} else {
						PasswordLoginActivity.start(this, customer.getPhone());
					}
				}
			}
			// Both flags are cleared so the next resume is treated as an ordinary switch unless
			// onStop marks the app as backgrounded again.
			skipLoginCheck = false;
			wasInBackground = false;
		} else {
			DebugLog.logInfo("devuser", "普通切换");
		}
	}

	protected void onStop() {
		super.onStop();
		ActivityManager acitivityManager = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = acitivityManager.getRunningAppProcesses();
		// Starts as background and becomes foreground only if a process named like the package has
		// foreground importance. A null process list counts as background.
		boolean inBackground = true;
		if (runningProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses) {
				if (runningProcess.processName.equals(packageName) && runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					inBackground = false;
					break;
				}
			}
		}

		// Stored for onResume, and the timestamp is taken only when the app actually went to the
		// background.
		wasInBackground = inBackground;
		if (wasInBackground)
			backgroundTime = new Date();
	}
}
