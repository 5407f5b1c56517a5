package com.brinetor.testsupport;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Puts the stand-in server back to its seed before each test, so that no test depends on what an
 * earlier one changed there (surefire's listener property names it).
 */
public class ServerResetListener extends RunListener {
	@Override
	public void testStarted(Description description) throws Exception {
		AppFlow.call("/reset", "all", "1");
	}
}
