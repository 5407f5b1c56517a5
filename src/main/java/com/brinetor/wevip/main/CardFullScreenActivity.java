/*
 * Shows one membership card full screen: the company name and logo, a share banner chosen by the
 * card's status, and a QR code string that changes every minute. The string comes from the user's
 * code plus the number of whole minutes since the user's creation date. updateCardCode builds it
 * and passes it to uiHandler as message 1. startRefreshTimer calls it once, then schedules repeats
 * on each minute boundary counted from that date. A successful random-key broadcast restarts the
 * timer. Vertical drags change screen brightness; onPause puts back the level and auto mode
 * recorded in onResume.
 */
package com.brinetor.wevip.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.SharePersonInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.util.BrightnessHelper;
import com.brinetor.util.DebugLog;
import com.brinetor.wevip.R;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.wevip.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class CardFullScreenActivity extends BaseActivity {

    /**
     * Which face is shown; didQRCodeClick flips this between the two values.
     */
    static int MODE_FRONT = 0;
    static int MODE_BACK = 1;
    /**
     * RESULT_DETAIL is the result code onDetailBtnPressed returns to a caller that used
     * startForResult.
     */
    static int RESULT_BASE = 1;
    static int RESULT_DETAIL = 2;
    int displayMode;
    /**
     * Height of the QR button as set in the layout, read once in onCreate.
     */
    int qrImageHeight;
    ImageButton qrImage;
    private Timer refreshTimer;
    Bitmap logoBitmap;
    private InsertCardInfo cardInfo;
    /**
     * Y of the previous touch event, so each move changes brightness only by the distance since
     * the last event.
     */
    float lastTouchY;
    /**
     * Brightness read in onResume and written back in onPause.
     */
    int originalBrightness;
    /**
     * Whether auto brightness was on at resume; it is switched off while the card is shown and
     * switched back on only if this is set.
     */
    private boolean autoBrightness;
    ImageView busImage;
    private TextView busName;
    private TextView shareMessage;
    private ImageView shareBgImage;
    TextView qrString;
    private ImageLoader cardImageLoader = ImageLoader.getInstance();
    @SuppressLint({"NewApi", "HandlerLeak"})
    private Handler uiHandler = new BackgroundImageHandler(
            this);

    /**
     * Rounds to the nearest pixel: density 1.5 and 15 dp give 22.5 + 0.5 = 23.
     */
    static int dipToPx(CardFullScreenActivity activity, float dp) {
        return (int) (activity.getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    public static void start(Activity activity, InsertCardInfo cardInfo) {
        Intent intent = new Intent();
        intent.setClass(activity, CardFullScreenActivity.class);
        intent.putExtra(AppConstants.keyCardInfo, cardInfo);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, InsertCardInfo cardInfo, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CardFullScreenActivity.class);
        intent.putExtra(AppConstants.keyCardInfo, cardInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Keeps the logo's aspect ratio at a fixed height of 24 scaled units: a 200x100 bitmap at
     * height 48 gets width 96. A null logo leaves the view's size unchanged. The view's parent
     * must use LinearLayout params or the cast fails.
     */
    static void resizeLogoView(Bitmap logo, ImageView logoView) {
        if (logo != null) {
            int logoHeight = HomeHelpCardManager.getInstance().scaleDp(24.0F);
            int logoWidth = (int) (1.0 * logo.getWidth()
                    / logo.getHeight() * logoHeight);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) logoView
                    .getLayoutParams();
            lp.width = logoWidth;
            lp.height = logoHeight;
            logoView.setLayoutParams(lp);
        }
    }

    @SuppressLint({"SimpleDateFormat", "DefaultLocale"})
    private void startRefreshTimer() {
        // Works out how far into the current minute we are, so later updates land where the minute
        // count in updateCardCode goes up.
        Date createDate = null;
        String dateStr = DataCache.getCurrentUser().getCreateDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            createDate = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date nowDate = new Date();
        // If the date does not parse, the count runs from the epoch instead of from the creation
        // date.
        long duration = createDate != null ? (nowDate.getTime() - createDate
                .getTime()) / 1000 : nowDate.getTime() / 1000;
        int offset = (int) duration % 60;
        // Shows a code at once instead of waiting for the first timer run.
        updateCardCode();
        // Cancels any earlier timer so a restart, such as one from handleBroadcast, never leaves
        // two timers running.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;

        }
        refreshTimer = new Timer();
        // Example: created 10:00:00, now 10:05:20, so duration is 320 s and offset is 20. The
        // first run comes after 40 s and then every 60 s, at 10:06:00, 10:07:00 and so on.
        refreshTimer.schedule(new RefreshTimerTask(this), (60 - offset) * 1000, 60 * 1000);
    }

    @SuppressLint({ "DefaultLocale", "SimpleDateFormat" })
	final void updateCardCode() {

        CustomerInfo user = DataCache.getCurrentUser();
        String dateStr = user.getCreateDate();
        Date createDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            createDate = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date nowDate = new Date();
        long duration = createDate != null ? (nowDate.getTime() - createDate
                .getTime()) / 1000 : nowDate.getTime() / 1000;
        // The rolling part goes up by one per whole minute: user code 1000 five minutes after
        // creation gives 1005.
        int alternateMinute = (int) (duration / 60);
        // The user's code and the card or share ID must be decimal strings that fit in an int, or
        // parseInt throws.
        long originCode = Integer.parseInt(user.getCode());
        long rollingCode = alternateMinute + originCode;
        String qrCodeStr;

        // User card types 4, 2 and 3 get prefixes G, F and H. Every other type gets E and a 2·n+1
        // suffix, so the suffix is always odd.
        if (cardInfo.getUserCardType() == 4) {
            long randomSuffix = HomeHelpCardManager.randomInt(2, 4) * 2 + 1;
            int cardID = Integer.parseInt(cardInfo.getCardID());
            qrCodeStr = String.format("G%s%d", HomeHelpCardManager.formatCode(cardID,
                    rollingCode), randomSuffix);

        } else if (cardInfo.getUserCardType() == 2) {
            long randomSuffix = HomeHelpCardManager.randomInt(2, 4) * 2 + 1;
            int cardID = Integer.parseInt(cardInfo.getCardID());
            qrCodeStr = String.format("F%s%d", HomeHelpCardManager.formatCode(cardID,
                    rollingCode), randomSuffix);

        } else if (cardInfo.getUserCardType() == 3) {
            long randomSuffix = HomeHelpCardManager.randomInt(2, 4) * 2 + 1;
            int cardID = Integer.parseInt(cardInfo.getCardID());
            qrCodeStr = String.format("H%s%d", HomeHelpCardManager.formatCode(cardID,
                    rollingCode), randomSuffix);

        } else {
            // A card shared to this user is keyed on the share ID, not the card ID, and its suffix
            // is 1 or 3 depending on whether randomInt(0, 1) returns 0.
            if (cardInfo.getUserCardStatus() == 4) {
                int shareID = Integer.parseInt(cardInfo.getFromShareID());
                long randomSuffix = HomeHelpCardManager.randomInt(0, 1);
                qrCodeStr = String.format("E%s%d", HomeHelpCardManager.formatCode(shareID,
                        rollingCode), randomSuffix == 0 ? 1 : 3);

            } else {
                int cardID = Integer.parseInt(cardInfo.getCardID());
                long randomSuffix = HomeHelpCardManager.randomInt(2, 4) * 2 + 1;
                qrCodeStr = String.format("E%s%d",
                        HomeHelpCardManager.formatCode(cardID, rollingCode),
                        randomSuffix);
            }
        }

        Message message = new Message();
        message.what = 1;
        message.obj = qrCodeStr;
        uiHandler.sendMessage(message);

    }

    @Override
    public final void handleBroadcast(Intent intent) {

        if (intent.getAction().equals("com.brinetor.wevip.kCBFetchRandomKeyResponse")) {

            if (intent.getStringExtra("kResponseRet").equals("0")) {
                CustomerInfo user = DataCache.getCurrentUser();
                if (user != null && user.getCode() != null) {
                    startRefreshTimer();
                }
            }
        }
    }

    @Override
    public final void registerFilters(IntentFilter intentFilter) {
        intentFilter.addAction("com.brinetor.wevip.kCBFetchRandomKeyResponse");
    }

    /**
     * Sends the text already shown, not a new code, so flipping faces does not change the value
     * before the next minute.
     */
    public void didQRCodeClick(View sender) {
        if (displayMode == MODE_FRONT) {
            displayMode = MODE_BACK;
        } else if (displayMode == MODE_BACK) {
            displayMode = MODE_FRONT;
        }

        String qrCodeStr = qrString.getText().toString();
        Message message = new Message();
        message.what = 1;
        message.obj = qrCodeStr;
        uiHandler.sendMessage(message);

    }

    @Override
    public void finish() {
        super.finish();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;

        }
        if (autoBrightness) {
            BrightnessHelper.enableAutoBrightness(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1001 is read; data must then be non-null with extras, and
        // the scan result is only logged.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            String scanResult = data.getExtras().getString("QRCodeScanResult");
            DebugLog.logError("=======[CardFullScreenAcitivity_Java]=======", "QRCodeScanResult: " + scanResult);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBack(View sender) {
        finish();
    }

    public void onCloseBtnClick(View sender) {

        onBack(sender);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_fullscreen_card);

        cardInfo = (InsertCardInfo) getIntent().getSerializableExtra(
                AppConstants.keyCardInfo);

        busImage = (ImageView) findViewById(R.id.bus_image);
        busName = (TextView) findViewById(R.id.bus_name);
        shareMessage = (TextView) findViewById(R.id.share_message);
        shareBgImage = (ImageView) findViewById(R.id.share_bg_id);
        qrString = (TextView) findViewById(R.id.qr_string);
        qrImage = (ImageButton) findViewById(R.id.qr_image);
        shareFrameLayout = (FrameLayout) findViewById(R.id.share_frame_layout);
        homeBgLayout = (LinearLayout) findViewById(R.id.home_fullscreen_bg);

        displayMode = MODE_FRONT;
        // The layout params must be LinearLayout params for this cast.
        qrImageHeight = ((LinearLayout.LayoutParams) qrImage.getLayoutParams()).height;
        busName.setText(cardInfo.getCompanyName());
        Bitmap logo = null;
        if (cardInfo.getLogoUrl() != null) {
            // The loader may return null at first; the callback object gets the logo later, and
            // until then the view is sized and set with null.
            logo = cardImageLoader.load(cardInfo.getLogoUrl(),
                    new LogoLoadCallback(this));
        }
        resizeLogoView(logo, busImage);
        busImage.setImageBitmap(logo);

        // Coupon cards (type 4) also get a different background.
        if (cardInfo.getUserCardType() == 4) {
            homeBgLayout
                    .setBackgroundResource(R.drawable.home_big_card_coupon);
        }
        if (cardInfo.getUserCardStatus() == 4) {
            shareBgImage.setImageResource(R.drawable.home_big_card_share_blue_bg);
            shareFrameLayout.setVisibility(View.VISIBLE);
            // A valid shared card names the sender; an invalid one shows the reason text instead.
            if (cardInfo.getIsValid()) {
                shareMessage.setText(String.format(
                        this.getResources().getString(
                                R.string.Someone_share_to_me),
                        cardInfo.getFromUser()));
            } else {
                shareMessage.setText(cardInfo.getReason());
            }
        } else if (cardInfo.getUserCardStatus() == 3) {
            shareBgImage.setImageResource(R.drawable.home_big_card_share_yellow_bg);
            shareFrameLayout.setVisibility(View.VISIBLE);
            // Joins recipient names with "、": A, B, C gives "A、B、C"; an empty list gives an empty
            // name.
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (SharePersonInfo p : cardInfo.getSharePersons()) {
                if (i == 0) {
                    sb.append(p.getName());
                } else {
                    sb.append("、");
                    sb.append(p.getName());
                }
                i++;
            }
            shareMessage.setText(String.format(this.getResources()
                    .getString(R.string.I_share_to_someone), sb.toString()));
        } else if (cardInfo.getUserCardStatus() == 5) {
            shareBgImage.setImageResource(R.drawable.home_big_card_share_yellow_bg);
            shareFrameLayout.setVisibility(View.VISIBLE);
            shareMessage.setText(String.format(
                    this.getResources().getString(R.string.I_give_to_Someone),
                    cardInfo.getToUser()));
        } else if (cardInfo.getUserCardStatus() == 7
                || cardInfo.getUserCardStatus() == 6) {
            shareBgImage.setImageResource(R.drawable.home_big_card_share_blue_bg);
            shareFrameLayout.setVisibility(View.VISIBLE);
            shareMessage.setText(String.format(this.getResources().getString(
                    R.string.Someone_give_to_me), cardInfo.getFromUser()));
        } else {
            shareFrameLayout.setVisibility(View.GONE);
        }

        // Without a network connection, only a toast is shown. Either way, the timer below still starts with
        // the current code.
        if (!WVApplication.getInstance().isNetworkAvailable()) {
            this.showToast(R.string.no_network);
        } else {
            // Asks for the random key stamped with the current local time; its reply comes back as
            // the broadcast handled in handleBroadcast.
            HttpRequest task = HttpTaskFactory.getInstance().createTask(22);
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");

            task.setParams(new String[]{sdf.format(new Date())});
            HttpTaskFactory.getInstance().execute(task);
        }
        startRefreshTimer();

    }

    @Override
    protected void onDestroy() {
        // Cancels the timer again in case the activity is destroyed without going through finish.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }

    public void onDetailBtnPressed(View sender) {
        Intent intent = new Intent();
        intent.putExtra(AppConstants.keyCardInfo, cardInfo);
        // Hands the card back with RESULT_DETAIL so the caller can open its details.
        this.setResult(RESULT_DETAIL, intent);
        onBack(sender);
    }

    @Override
    protected void onPause() {
        // Puts back both the window brightness and the system setting, because drags in
        // onTouchEvent change both.
        BrightnessHelper.setBrightness(this, originalBrightness);
        BrightnessHelper.setSystemBrightness(this.getContentResolver(),
                originalBrightness);
        if (autoBrightness) {
            BrightnessHelper.enableAutoBrightness(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Auto mode is turned off first so that manual changes hold while the card is shown.
        autoBrightness = BrightnessHelper.isAutoBrightness(getContentResolver());
        if (autoBrightness) {
            BrightnessHelper.disableAutoBrightness(this);
        }
        originalBrightness = BrightnessHelper.getBrightness(this);

        super.onResume();
    }

    public void onScanBtnPressed(View sender) {

        this.showToast(R.string.has_not_yet_opened);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Point point = HomeHelpCardManager.getInstance().getScreenSize();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float nowY = event.getY();
            float step = nowY - lastTouchY;
            int brightness = 255;
            // A zero step takes the else branch, adds ceil(0) = 0, and writes the same level back.
            if (step > 0) {
                System.out.println("down");
                brightness = (int) (BrightnessHelper.getBrightness(this) - Math
                        .ceil((Math.abs(step) * 255 / point.y)));
                if (brightness <= 0) {
                    brightness = 0;
                    System.out.println("达到最小");
                }
                BrightnessHelper.setBrightness(this, brightness);

            } else {
                System.out.println("up");
                brightness = (int) (BrightnessHelper.getBrightness(this) + Math
                        .ceil((Math.abs(step) * 255 / point.y)));
                if (brightness >= 255) {
                    brightness = 255;
                    System.out.println("达到最大");
                }
                BrightnessHelper.setBrightness(this, brightness);
            }
            // Writes the system setting too, so onPause has to restore it.
            BrightnessHelper.setSystemBrightness(this.getContentResolver(),
                    brightness);
            // Moves the baseline so the next move only counts new distance.
            lastTouchY = nowY;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

        }

        return true;
    }

    private FrameLayout shareFrameLayout;
    private LinearLayout homeBgLayout;

}
