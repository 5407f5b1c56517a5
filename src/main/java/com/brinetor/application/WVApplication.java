/*
 * Sets up process-wide services when the application starts and exposes a few static values that
 * other code reads. onCreate stores the instance first. It then starts the map SDK and location
 * updates, installs a crash handler, configures the image loader and records the screen size and
 * density. After that it prepares preferences and update checking, registers AppEventReceiver and
 * starts the push SDK. The screen fields stay zero until onCreate has run in this process.
 */
package com.brinetor.application;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.baidu.mapapi.SDKInitializer;
import com.brinetor.http.NetworkReachability;
import com.brinetor.http.request.CardUtils;
import com.brinetor.prefs.PrefsHelper;
import com.brinetor.third_party.getui.GeTuiPushReceiver;
import com.brinetor.third_party.map.LocationHelper;
import com.brinetor.wevip.data.CrashHandler;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.wevip.data.UpdateChecker;
import com.igexin.sdk.PushManager;

public class WVApplication extends Application {

	static {
		// Runs when the class is first initialised, so the native library is loaded before
		// onCreate.
		System.loadLibrary("Weika");
	}

	static WVApplication instance;

	public static int screenWidth;
	public static int screenHeight;
	public static float screenDensity;
	/**
	 * Filled by AppEventReceiver from the first push client id broadcast, and null until then.
	 */
	public static String pushToken;

	public static WVApplication getInstance() {
		return instance;
	}

	public static String getDeviceModel() {
		// Joins the manufacturer and the model with one space.
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	private NetworkReachability networkReachability;
	/**
	 * Holds the handler that was in place before CrashHandler replaced it.
	 */
	Thread.UncaughtExceptionHandler defaultExceptionHandler;

	public final boolean isNetworkAvailable() {
		return networkReachability.isNetworkAvailable();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set before the rest of setup, so instance is non-null for everything onCreate calls
		// afterward.
		instance = this;

		SDKInitializer.initialize(this);
		LocationHelper.getInstance().init(this);
		LocationHelper.getInstance().startLocation();
		// Read before setting CrashHandler, so the earlier handler stays reachable through this
		// field.
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

		Context context = getApplicationContext();

		// Loader threads run two steps below normal priority, and the memory cache keeps one size
		// per image. Disk cache files are named by an MD5 hash and capped at 50 * 1024 * 1024 =
		// 52,428,800 bytes. The most recently queued task runs first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(50 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// The sizes reflect the display's orientation when onCreate runs, and this class does not
		// refresh them later.
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		screenDensity = getResources().getDisplayMetrics().density;

		// Must come before any PrefsHelper read or write, because those calls use the preferences
		// object this sets.
		PrefsHelper.init(instance);

		ImageLoader.init(this);

		HomeHelpCardManager.getInstance();

		UpdateChecker.getInstance().init(this);

		// These three actions are exactly the ones AppEventReceiver checks for.
		IntentFilter intentFilter = new IntentFilter(
				"com.brinetor.wevip.kCBUserKickedResponse");
		intentFilter.addAction(GeTuiPushReceiver.CLICK_ACTION);
		intentFilter.addAction(GeTuiPushReceiver.DEVICE_TOKEN_ACTION);
		AppEventReceiver appEventReceiver = new AppEventReceiver(this);
		// RECEIVER_NOT_EXPORTED exists only from API 33; it keeps other apps from delivering these
		// actions. Older versions ask senders for the app's own signature-level permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(appEventReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(appEventReceiver, intentFilter,
					"com.brinetor.wevip.permission.APP_EVENT", null);
		}

		// isNetworkAvailable dereferences networkReachability, so calling it before this line throws
		// NullPointerException.
		networkReachability = new NetworkReachability(this);

		// Runs after the receiver is registered, so a client id broadcast sent from here on can
		// reach AppEventReceiver.
		PushManager.getInstance().initialize(instance);

		CardUtils.useTestServer();
	}

}
