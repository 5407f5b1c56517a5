/*
 * Checks which screen the launcher opens. With no cached user, it opens the intro pager, whose
 * page dots follow the current page. With a cached user who is not remembered, it opens the
 * password log-in.
 */
package com.brinetor.wevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.testsupport.AppFlow;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.login.MainActivity;
import com.brinetor.wevip.login.PasswordLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start. The splash fades in, then the intro pager or, for a cached user, the log-in. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	/**
	 * DataCache.currentUser is static, so it is cleared before each test or a user from another
	 * test would change the launcher's choice.
	 */
	@Before
	public void noCachedUser() {
		DataCache.currentUser = null;
	}

	@Test
	public void freshStartShowsTheIntroPagerWithDots() {
		Robolectric.buildActivity(Launcher.class).setup();
		MainActivity intro = AppFlow.follow(MainActivity.class);

		ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
		LinearLayout dots = (LinearLayout) intro.findViewById(R.id.ll);
		// Four pages; the dot of the current page is the disabled one.
		assertEquals(4, pager.getAdapter().getCount());
		assertFalse(dots.getChildAt(0).isEnabled());
		pager.setCurrentItem(2);
		// Moving to page 2 disables dot 2 and enables dot 0 again.
		assertFalse(dots.getChildAt(2).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());
	}

	@Test
	public void cachedUserNotRememberedGetsThePasswordLogIn() {
		// Leaves the user cached with remember-password off.
		AppFlow.logIn("13800000002", "abc456", false);

		Robolectric.buildActivity(Launcher.class).setup();
		PasswordLoginActivity login = AppFlow.follow(PasswordLoginActivity.class);
		// The phone is shown masked: 13800000002 becomes 138 + **** + 0002.
		assertEquals("138****0002", ((TextView) login.findViewById(R.id.phone)).getText().toString());
	}
}
