/*
 * Picks the next screen when the launcher's fade-in ends, then finishes the launcher. It first
 * passes the top of the visible window frame to HomeHelpCardManager. It then routes on the user
 * that Launcher loaded from DataCache: with no user it opens the main screen; with a user it opens
 * gesture unlock or password login.
 */
package com.brinetor.wevip;

import android.graphics.Rect;
import android.view.animation.Animation;

import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.login.MainActivity;
import com.brinetor.wevip.login.PasswordLoginActivity;
import com.brinetor.widget.GestureUnlockActivity;

final class LauncherAnimationListener implements Animation.AnimationListener {
	final Launcher launcher;

	LauncherAnimationListener(final Launcher launcher) {
		this.launcher = launcher;
	}

	// 动画开始
	@Override
	public void onAnimationStart(Animation animation) {

	}

	// 动画结束
	@Override
	public void onAnimationEnd(Animation animation) {
		// 视窗矩形
		Rect rect = new Rect();
		launcher.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// 记录可见区域顶部偏移
		HomeHelpCardManager.getInstance().setVisibleFrameTop(rect.top);
		// 客户不为空
		if (launcher.customerInfo != null) {
			// 判断是否记住密码
			if (HomeHelpCardManager.isRememberPassword()
					&& DataCache.getGesturePassword() != null
					&& DataCache.getInputGestureTimes() < 5) {
				// Reached only when remember-password is on, a gesture password is stored and
				// fewer than 5 attempts are recorded; a user with no saved counter gets 5 from
				// getInputGestureTimes and goes to password login, while a saved 3 comes here.
				GestureUnlockActivity.start(launcher,
						"kGestureUnlockLogin", false);
			} else {
				// 密码登陆画面 
				PasswordLoginActivity.start(launcher,
						launcher.customerInfo.getPhone());
			}
		} else {
			// 进入主活动
			MainActivity.start(launcher);
		}
		// 结束活动
		launcher.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
