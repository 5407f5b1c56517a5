/*
 * Builds Launcher, prints its view tree, then builds whatever screen it started and prints that
 * too. When that screen has a view pager, each further page is selected and printed in turn. The
 * print methods walk visible views depth-first. They show text, buttons and image resource names,
 * print only the pager page on screen, and indent only under views that have an id.
 */
package com.brinetor.wevip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetor.testsupport.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches Launcher as a phone would, with the stand-in server up, and
 * prints what the first screens show: the splash, then the screen it opens (the intro pager, page
 * by page, for a first start).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(Launcher.class).setup().get();
		show("Launcher (splash)", splash);
		Intent next = AppFlow.nextStarted();
		// The class comes from the started intent, so the same code handles either the intro or
		// the log-in.
		Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		show(screen.getClass().getSimpleName(), screen);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
		// Page 0 was printed above; a screen without a view pager skips the loop.
		for (int page = 1; pager != null && page < pager.getAdapter().getCount(); page++) {
			// Selected without scrolling, then the looper runs once so the new page is laid out
			// before printing.
			pager.setCurrentItem(page, false);
			AppFlow.await(() -> true);
			show(screen.getClass().getSimpleName() + ", page " + (page + 1) + " of " + pager.getAdapter().getCount(), screen);
		}
	}

	static void show(String title, Activity screen) {
		System.out.println("== " + title);
		print(screen.getWindow().getDecorView(), "");
	}

	static void print(View view, String indent) {
		// Invisible or gone views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ViewPager) {
			ViewPager pager = (ViewPager) view;
			System.out.println(indent + "[pager: page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount() + "]");
			for (int i = 0; i < pager.getChildCount(); i++) {
				// Prints only the child whose left edge equals the pager's scroll offset, which is
				// the page on screen; with a width of 480, page 3 sits at 960.
				if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
					print(pager.getChildAt(i), indent + "  ");
				}
			}
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Empty text views print nothing themselves, but their children are still walked.
			System.out.println(indent + (view instanceof android.widget.Button ? "[button] " : "") + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// A disabled image is marked current, which matches the intro's page dots.
			System.out.println(indent + "[image " + name(view, ((ImageView) view).getDrawable()) + (view.isEnabled() ? "" : ", current") + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Indentation grows only under views with an id, so unnamed wrapper layouts add no
				// depth.
				print(((ViewGroup) view).getChildAt(i), indent + (view.getId() == View.NO_ID ? "" : "  "));
			}
		}
	}

	static String name(View view, Drawable drawable) {
		int id = shadowOf(drawable).getCreatedFromResId();
		// Only ids above zero name a resource; other drawables print as "picture".
		return id > 0 ? view.getResources().getResourceEntryName(id) : "picture";
	}
}
