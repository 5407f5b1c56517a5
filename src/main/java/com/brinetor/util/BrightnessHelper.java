/*
 * Reads and changes screen brightness in two ways. One works on a single activity's window through
 * its layout params, and the other works system-wide through Settings.System, on a 0 to 255 scale.
 * System-wide writes go through putSystemInt, so a refused write is printed instead of thrown.
 * isAutoBrightness reports whether the device's brightness mode is automatic.
 */
package com.brinetor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

@SuppressLint("InlinedApi")
public final class BrightnessHelper {

    /**
     * 获取全局亮度值
     */
    public static int getBrightness(Activity activity) {
        // The default of 255 is returned when the setting is absent or is not an integer.
        return Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * 设置当前Activity的window的亮度（0～255）
     */
    public static void setBrightness(Activity activity, int value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps 0 to 255 onto the window's 0 to 1 scale, so 128 gives about 0.502. Float.valueOf
        // forces float division, since int division would give 0 for every value below 255. A
        // negative value gives a negative fraction, which the window treats as no override.
        lp.screenBrightness = Float.valueOf(value) / 255;

        // Affects only this window and leaves the system setting untouched.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 设置全局的亮度（0～255）
     */
    public static void setSystemBrightness(ContentResolver contentResolver,
                                           int dst) {
        Uri uri = Settings.System
                .getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        putSystemInt(contentResolver,
                Settings.System.SCREEN_BRIGHTNESS, dst);
        // Observers of the brightness setting are notified even when putSystemInt's write was
        // refused.
        contentResolver.notifyChange(uri, null);
    }

    // Writing Settings.System needs the WRITE_SETTINGS grant, which from API 23 on the user gives
    // in the system settings; without it the write is refused and only the window's brightness applies.
    private static void putSystemInt(ContentResolver contentResolver, String name, int value) {
        try {
            Settings.System.putInt(contentResolver, name, value);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否为自动亮度模式
     */
    public static boolean isAutoBrightness(ContentResolver contentResolver) {
        // The catch sets false, so a missing mode setting counts as manual.
        boolean mode = true;
        try {
            mode = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            mode = false;
        }
        return mode;
    }

    /**
     * 启动自动亮度模式
     */
    public static void enableAutoBrightness(Activity activity) {
        // Needs the same write grant as setSystemBrightness. A refused write leaves the mode
        // unchanged.
        putSystemInt(
                activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * 停用自动亮度模式
     */
    public static void disableAutoBrightness(Activity activity) {
        putSystemInt(
                activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
}
