/*
 * Process-wide singleton that builds and persists the home screen's help cards and wraps several
 * boolean flags stored as strings through DataCache. On first creation it reads the first-launch
 * flag and derives a layout scale from the screen size in dp. On a first launch it then builds the
 * default card list scaled by that value, saves it and broadcasts the restore action. The static
 * helpers map card types to drawables, format codes with a checksum and read or write the flags;
 * the instance methods give screen metrics and the main-process check.
 */
package com.brinetor.wevip.data;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.brinetor.application.WVApplication;
import com.brinetor.http.info.ActivitiesInfo;
import com.brinetor.http.info.HomeHelpCardItem;
import com.brinetor.http.info.HomeHelpCardList;
import com.brinetor.util.Md5Util;
import com.brinetor.wevip.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

@SuppressLint({"NewApi"})
public final class HomeHelpCardManager {
    private static HomeHelpCardManager instance = null;
    // Only stored and returned; it stays 0 until setVisibleFrameTop is called.
    private int visibleFrameTop;
    private Context context = WVApplication.getInstance();
    // Any cached value other than the exact string "false" counts as a first launch; it is read
    // once, when the instance is created.
    private boolean firstLaunch = (!DataCache.getCachedString("IsFirstLaunch").equals("false"));
    // Multiplier for card sizes and paddings; at least 1 on API 13 and above, exactly 1 below.
    private float scale;

    HomeHelpCardManager() {
        // Remember-password is switched on for a first launch before any card is built.
        if (this.firstLaunch) {
            setRememberPassword(Boolean.valueOf(true));
        }
        float width = pxToDp(getScreenSize().x);
        float height = pxToDp(getScreenSize().y);
        // Example: a 360x640 dp screen gives min(1.125, 1.067), so scale is about 1.067; a 320x480
        // dp screen gives 0.8, which is raised to 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            this.scale = Math.min(width / 320.0f, height / 600.0f);
            this.scale = Math.max(1.0f, this.scale);
        } else {
            this.scale = 1.0f;
        }
        // Must come after scale is set, because initFirstLaunch sizes every card with it.
        if (this.firstLaunch) {
            initFirstLaunch();
        }
    }

    // Unknown types return 0, which is never a valid resource id, so callers must handle it.
    public static int getHelpCardBackground(int type) {
        if (type == HomeHelpCardItem.HomeHelpCardItem_AddCard) {
            return R.drawable.btn_home_help_add_card;
        }
        if (type == HomeHelpCardItem.HomeHelpCardItem_ShareCard) {
            return R.drawable.btn_home_help_share_card;
        }
        if (type == HomeHelpCardItem.HomeHelpCardItem_GiveCard) {
            return R.drawable.btn_home_help_give_card;
        }
        if (type == HomeHelpCardItem.HomeHelpCardItem_BestStore) {
            return R.drawable.btn_home_help_best_store;
        }
        if (type == HomeHelpCardItem.HomeHelpCardItem_Weixun) {
            return R.drawable.btn_home_help_weixun;
        }
        if (type == HomeHelpCardItem.HomeHelpCardItem_Activities) {
            return R.drawable.btn_home_help_activities_card;
        }
        return 0;
    }

    // Icon counterpart of getHelpCardBackground with the same type checks; unknown types also give
    // 0.
    public static int getHelpCardIcon(int type) {
        if (type == HomeHelpCardItem.HomeHelpCardItem_AddCard) {
            return R.drawable.card_add;
        }
        if (type == HomeHelpCardItem.HomeHelpCardItem_ShareCard) {
            return R.drawable.card_share;
        }
        if (type == HomeHelpCardItem.HomeHelpCardItem_GiveCard) {
            return R.drawable.card_give;
        }
        if (type == HomeHelpCardItem.HomeHelpCardItem_BestStore) {
            return R.drawable.store_boutique;
        }
        if (type == HomeHelpCardItem.HomeHelpCardItem_Weixun) {
            return R.drawable.news_micro;
        }
        if (type == HomeHelpCardItem.HomeHelpCardItem_Activities) {
            return R.drawable.card_activity;
        }
        return 0;
    }

    // Takes a random int's absolute value modulo the range size and shifts it by from; for from=3
    // and to=5 the modulus is 3, giving 3, 4 or 5.
    public static int randomInt(int from, int to) {
        return (Math.abs(new Random().nextInt()) % ((to - from) + 1)) + from;
    }

    // Rounds density times dp to the nearest pixel by adding 0.5 before truncation; at density
    // 1.5, 39 dp is 58.5 and becomes 59.
    private static int dpToPx(Context context, float dpValue) {
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    // Plain sum of char values, so reordering the characters gives the same sum; formatCode
    // reduces it modulo 1000.
    private static long hashString(String string) {
        long hashval = 0;
        for (int i = 0; i < string.length(); i++) {
            hashval += string.charAt(i);
        }
        return hashval;
    }

    // The first call creates the instance, which can also run the first-launch setup; later calls
    // return the same object.
    public static HomeHelpCardManager getInstance() {
        if (instance == null) {
            instance = new HomeHelpCardManager();
        }
        return instance;
    }

    // The id plus a checksum, followed by a three-digit value derived from the given code.
    @SuppressLint({"DefaultLocale"})
    public static String formatCode(long id, long code) {
        // The decimal text of code is hashed, so the checksum depends only on the code's value.
        String s = String.format("%d", new Object[]{Long.valueOf(code)});
        // The hash sum is never negative, so checksum is in 0..999.
        long checksum = hashString(Md5Util.md5(s)) % 1000;
        // sign depends only on checksum, so it can be recomputed from the last three digits of the
        // result.
        long sign = hashString(Md5Util.md5(String.format("%03d", new Object[]{Long.valueOf(checksum)}))) % 1000;
        // sign is added to the id, not appended. Id 1000, sign 42 and checksum 7 give
        // "1042007".
        return String.format("%d%03d", new Object[]{Long.valueOf(sign + id), Long.valueOf(checksum)});
    }

    // Writes "true" or "false" under the same key that isRememberPassword reads, so both sides
    // must keep that key unchanged; a null argument throws NullPointerException.
    public static void setRememberPassword(Boolean newValue) {
        if (newValue.booleanValue()) {
            DataCache.putString("IsRememberPasword", "true");
        } else {
            DataCache.putString("IsRememberPasword", "false");
        }
    }

    // Inverse of dpToPx with the same +0.5 rounding; at density 2, 1080 px gives 540 dp.
    private int pxToDp(float pxValue) {
        return (int) ((pxValue / this.context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // Converts dp to pixels by density only; scale is not applied here, unlike the card sizes.
    public final int scaleDp(float p) {
        return dpToPx(this.context, p);
    }

    // Inserts the card at index 0 so it precedes every other card, then saves the whole list as it
    // stands after the insert.
    public final void addActivityCard(HomeHelpCardList cardList) {
        HomeHelpCardItem activityCard = new HomeHelpCardItem();
        activityCard.setBtnheight(dpToPx(this.context, this.scale * 39.0f));
        activityCard.setBtnWidth(dpToPx(this.context, this.scale * 92.0f));
        activityCard.setType(HomeHelpCardItem.HomeHelpCardItem_Activities);
        activityCard.setPaddingLeft(dpToPx(this.context, this.scale * 70.0f));
        activityCard.setPaddingTop(dpToPx(this.context, this.scale * 39.0f));
        cardList.getItemList().add(0, activityCard);
        DataCache.saveHomeHelpCards(cardList);
    }

    public final float getScale() {
        return this.scale;
    }

    // Pixel size of the default display; below API 13 it falls back to getWidth and getHeight.
    public final Point getScreenSize() {
        Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    // visibleFrameTop is kept in memory only and is not persisted.
    public final void setVisibleFrameTop(int newValue) {
        this.visibleFrameTop = newValue;
    }

    // The flag is written first, so later instances will not rebuild the cards. The order is:
    // activity card (only when activities exist), add, share, give, best store, weixun.
    public final void initFirstLaunch() {
        DataCache.putString("IsFirstLaunch", "false");
        HomeHelpCardList cardList = new HomeHelpCardList();
        ArrayList<HomeHelpCardItem> cacheList = new ArrayList<>();
        cardList.setItemList(cacheList);
        // A null or empty activities list adds no activity card.
        List<ActivitiesInfo> activitiesList = DataCache.getActivitiesList().getList();
        if (activitiesList != null && activitiesList.size() > 0) {
            // This saves the partial list once; the final save below overwrites it with the full
            // list.
            addActivityCard(cardList);
        }
        HomeHelpCardItem addCard = new HomeHelpCardItem();
        addCard.setBtnheight(dpToPx(this.context, this.scale * 39.0f));
        addCard.setBtnWidth(dpToPx(this.context, this.scale * 92.0f));
        addCard.setType(HomeHelpCardItem.HomeHelpCardItem_AddCard);
        addCard.setPaddingLeft(dpToPx(this.context, this.scale * -66.0f));
        addCard.setPaddingTop(dpToPx(this.context, this.scale * 27.0f));
        cardList.getItemList().add(addCard);
        HomeHelpCardItem shareCard = new HomeHelpCardItem();
        shareCard.setBtnheight(dpToPx(this.context, this.scale * 39.0f));
        shareCard.setBtnWidth(dpToPx(this.context, this.scale * 92.0f));
        shareCard.setType(HomeHelpCardItem.HomeHelpCardItem_ShareCard);
        shareCard.setPaddingLeft(dpToPx(this.context, this.scale * 70.0f));
        shareCard.setPaddingTop(dpToPx(this.context, this.scale * 37.0f));
        cardList.getItemList().add(shareCard);
        HomeHelpCardItem giveCard = new HomeHelpCardItem();
        giveCard.setBtnheight(dpToPx(this.context, this.scale * 39.0f));
        giveCard.setBtnWidth(dpToPx(this.context, this.scale * 92.0f));
        giveCard.setType(HomeHelpCardItem.HomeHelpCardItem_GiveCard);
        giveCard.setPaddingLeft(dpToPx(this.context, this.scale * -66.0f));
        giveCard.setPaddingTop(dpToPx(this.context, this.scale * 27.0f));
        cardList.getItemList().add(giveCard);
        HomeHelpCardItem bestStoreCard = new HomeHelpCardItem();
        bestStoreCard.setBtnheight(dpToPx(this.context, this.scale * 39.0f));
        bestStoreCard.setBtnWidth(dpToPx(this.context, this.scale * 92.0f));
        bestStoreCard.setType(HomeHelpCardItem.HomeHelpCardItem_BestStore);
        bestStoreCard.setPaddingLeft(dpToPx(this.context, this.scale * 70.0f));
        bestStoreCard.setPaddingTop(dpToPx(this.context, this.scale * 37.0f));
        cardList.getItemList().add(bestStoreCard);
        HomeHelpCardItem weixunCard = new HomeHelpCardItem();
        weixunCard.setBtnheight(dpToPx(this.context, this.scale * 39.0f));
        weixunCard.setBtnWidth(dpToPx(this.context, this.scale * 92.0f));
        weixunCard.setType(HomeHelpCardItem.HomeHelpCardItem_Weixun);
        weixunCard.setPaddingLeft(dpToPx(this.context, this.scale * -69.0f));
        weixunCard.setPaddingTop(dpToPx(this.context, this.scale * 32.0f));
        cardList.getItemList().add(weixunCard);
        // Saved before the broadcast, so receivers that reload the cards see the complete list.
        DataCache.saveHomeHelpCards(cardList);
        Intent intent = new Intent();
        intent.setAction("com.brinetor.wevip.kRestoreHelpCardBoardcast");
        WVApplication.getInstance().sendBroadcast(intent);
    }

    public final int getVisibleFrameTop() {
        return this.visibleFrameTop;
    }

    // Finds the current pid among the running app processes and compares its name with the package
    // name; a process named like package:remote, or a pid not listed, gives false.
    public final Boolean isMainProcess() {
        boolean inMainProcess;
        int pid = android.os.Process.myPid();
        String processName = null;
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = iterator.next();
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        if (processName == null || !processName.equals(this.context.getPackageName())) {
            inMainProcess = false;
        } else {
            inMainProcess = true;
        }
        return Boolean.valueOf(inMainProcess);
    }

    // Same true/false string pattern as setRememberPassword, under its own key.
    public static void setAlertPayPasswordSet(Boolean newValue) {
        if (newValue.booleanValue()) {
            DataCache.putString("IsHaveAlertSetPayPassword", "true");
        } else {
            DataCache.putString("IsHaveAlertSetPayPassword", "false");
        }
    }

    public static void setHasNewActivity(Boolean newValue) {
        if (newValue.booleanValue()) {
            DataCache.putString("isHasNewActivity", "true");
        } else {
            DataCache.putString("isHasNewActivity", "false");
        }
    }

    public static void clearPreferences() {
        DataCache.clearCurrentUser();
    }

    public static void setActivityCardRemoved(Boolean newValue) {
        if (newValue.booleanValue()) {
            DataCache.putString("isActivityCardRemoved", "true");
        } else {
            DataCache.putString("isActivityCardRemoved", "false");
        }
    }

    // Only the exact string "true" reads as true; any other cached value reads as false.
    public static Boolean isRememberPassword() {
        if (DataCache.getCachedString("IsRememberPasword").equals("true")) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    public static Boolean isAlertPayPasswordSet() {
        if (DataCache.getCachedString("IsHaveAlertSetPayPassword").equals("true")) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    // Reads the key setHasNewActivity writes, with the same exact-"true" rule.
    public static Boolean hasNewActivity() {
        if (DataCache.getCachedString("isHasNewActivity").equals("true")) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    public static Boolean isActivityCardRemoved() {
        if (DataCache.getCachedString("isActivityCardRemoved").equals("true")) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }
}
