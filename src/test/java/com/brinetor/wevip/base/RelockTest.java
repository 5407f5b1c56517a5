package com.brinetor.wevip.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.brinetor.testsupport.AppFlow;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.login.MainActivity;
import com.brinetor.widget.GestureUnlockActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Back from more than 60 s in the background, a screen asks for the gesture again. */
@RunWith(RobolectricTestRunner.class)
public class RelockTest {

	/** Sends the screen to the background (no foreground process of the app) for the given seconds. */
	static void background(ActivityController<?> screen, int seconds) throws Exception {
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		screen.pause().stop();
		// The clock of java.util.Date does not run in a test: the stop time is moved back instead.
		Field stopped = BaseActivity.class.getDeclaredField("backgroundTime");
		stopped.setAccessible(true);
		stopped.set(screen.get(), new Date(((Date) stopped.get(screen.get())).getTime() - seconds * 1000L));
		screen.restart().start().resume();
	}

	@Test
	public void afterMoreThanAMinuteTheGestureIsAskedAgain() throws Exception {
		AppFlow.logIn("13800000002", "abc456", true);
		AppFlow.gestureSet("0125");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();

		background(screen, 30);
		AppFlow.await(() -> true);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		background(screen, 61);
		Intent relock = AppFlow.nextStarted();
		assertEquals(GestureUnlockActivity.class.getName(), relock.getComponent().getClassName());
		assertEquals("kGestureUnlockLogin", relock.getStringExtra(AppConstants.keyGestureActivityType));
		assertEquals(true, relock.getBooleanExtra(AppConstants.keyIsHomeExist, false));
	}
}
