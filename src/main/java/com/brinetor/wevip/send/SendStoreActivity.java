/*
 * Detail and purchase page for a store card. onCreate reads the StoreCardInfo from the intent and
 * sets up a price picker between min and max in tenths of the range. onAlipayBuy sends task 38
 * with the amount and card id. The trade-number broadcast then hands order_no to AlipayHelper.pay,
 * and the buy-card broadcast either opens PaySuccessActivity, marks a retry on code 9, or shows
 * the server message. The progress dialog opened by onAlipayBuy is closed only in these broadcast
 * branches.
 */
package com.brinetor.wevip.send;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.StoreCardInfo;
import com.brinetor.http.request.CardUtils;
import com.brinetor.third_party.alipay.AlipayHelper;
import com.brinetor.util.AppConstants;
import com.brinetor.util.LogUtil;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.store.StoreDetialActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>卡券详细信息
 *
 */
public class SendStoreActivity extends BaseActivity {
    /**
     * Set from order_no in the trade-number response before it is passed to the payment call. It
     * is package-visible, like the other retry fields.
     */
    String orderNo;
    /**
     * Set to true only in the code-9 branch of handleBroadcast. Nothing in this class clears it.
     */
    boolean retryPending; // 需要重试

    private ImageView cardImage;
    private TextView cardName;
    private TextView cardDesc;
    private TextView cardAbout;
    private TextView cardDetail;
    private TextView cardMoney;
    private TextView cardMoneyDesc;
    private Button addMoneyButton;
    private Button subtractMoneyButton;
    /**
     * 卡券信息
     */
    private StoreCardInfo cardInfo;
    /**
     * All four values are replaced in onCreate by values parsed from cardInfo. step is a tenth of
     * the max–min range.
     */
    private Double maxMoney = 0.00;
    private Double minMoney = 0.00;
    private Double amount = 0.00;
    private Double step = 0.00;
    /**
     * Compared with exactly 20 in the code-9 branch. This class never changes it, so it keeps
     * whatever value other code gives it.
     */
    int retryCount;

    final Timer timer = new Timer();
    /**
     * The refresh task and the handler each receive this activity at construction.
     */
    TimerTask timerTask = new StoreRefreshTask(this);

    Handler handler = new StoreTimerHandler(this);

    // 按订单号发起请求
    static void queryOrder(String orderNo) {
        HttpRequest request = HttpTaskFactory.getInstance().createTask(47);
        request.setData(new String[] { orderNo });
        HttpTaskFactory.getInstance().execute(request);
    }

    @Override
    public final void handleBroadcast(Intent intent) {
        if (intent.getAction().equals("com.brinetor.wevip.kCBFetchTradeNumResponse")) {
            dismissProgressDialog();

            // 返回结果
            String ret = intent.getStringExtra("kResponseRet");
            // A null ret counts as an error and shows kResponseMsg. A non-numeric ret throws
            // NumberFormatException.
            if (ret != null && Integer.parseInt(ret) == 0) {
                // 成功
                String tmp = intent
                        .getStringExtra("kResponseObject");
                try {
                    JSONObject json = new JSONObject(tmp);
                    orderNo = json.optString("order_no");
                    // The amount goes as String.valueOf(Double), so 50 is sent as "50.0", not as
                    // the two-decimal text shown on screen.
                    new AlipayHelper(currentActivity).pay(orderNo, cardInfo.getCardName(), cardInfo.getShort_description(), String.valueOf(amount), new StoreRequestListener(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // 请求出错
                showToast(intent.getStringExtra("kResponseMsg"));
            }
        } else if (intent.getAction().equals(
                "com.brinetor.wevip.kCBBuyStoreCardResponse")) {
            String ret = intent.getStringExtra("kResponseRet");
            String msg = intent.getStringExtra("kResponseMsg");
            // Unlike the first branch, ret is parsed with no null check, so a missing or
            // non-numeric ret throws here.
            int k = Integer.parseInt(ret);
            switch (k) {
            case 0:
                // 成功
                dismissProgressDialog();
                // With no kResponseObject, the dialog is closed but no page opens.
                String tmp = intent.getStringExtra("kResponseObject");
                if (tmp != null) {
                    try {
                        JSONObject json = new JSONObject(tmp);
                        String cardId = json
                                .optString("id");
                        // The card is looked up locally by the returned id. The found card, or
                        // null if none matches, goes to PaySuccessActivity.
                        InsertCardInfo card = CardUtils.findCardById(cardId);
                        System.out.println("成功跳到下一个界面");

                        PaySuccessActivity.start(SendStoreActivity.this,
                                card);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } 
                break;
            case 9:
                // Only when retryCount is exactly 20 is the dialog closed and the message shown.
                // Any other count leaves the dialog open.
                retryPending = true;
                if (retryCount == 20) {
                    dismissProgressDialog();
                    showToast(intent
                            .getStringExtra("kResponseMsg"));
                } else {
                    System.out.println("retry");
                }
                break;
            default:
                dismissProgressDialog();
                showToast(msg);
                break;
            }
        }
    }

    @Override
    public final void registerFilters(IntentFilter filter) {
        // Result 78 is set whenever the filters are registered. It stays the result unless
        // onActivityResult replaces it before finishing.
        this.setResult(78);
        filter.addAction("com.brinetor.wevip.kCBFetchTradeNumResponse");
        filter.addAction("com.brinetor.wevip.kCBBuyStoreCardResponse");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 将结果传回并关闭本页
        this.setResult(resultCode);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_store_layout);
        cardImage = (ImageView) findViewById(R.id.card_image);
        cardName = (TextView) findViewById(R.id.card_name);
        cardDesc = (TextView) findViewById(R.id.card_desc);
        cardAbout = (TextView) findViewById(R.id.card_about);
        cardDetail = (TextView) findViewById(R.id.card_detail);
        cardMoney = (TextView) findViewById(R.id.card_money);
        cardMoneyDesc = (TextView) findViewById(R.id.card_money_desc);
        addMoneyButton = (Button) findViewById(R.id.btn_add_money);
        subtractMoneyButton = (Button) findViewById(R.id.btn_subtract_money);
        // The intent must carry the card, and its max, min and price must be numeric strings.
        // Otherwise parseDouble throws and the page fails to open.
        cardInfo = (StoreCardInfo) getIntent().getSerializableExtra(
                AppConstants.keyCardInfo);
        // 设置最大金额、最小金额、当前金额、步长
        maxMoney = Double.parseDouble(cardInfo.getMaxMoney());
        minMoney = Double.parseDouble(cardInfo.getMinMoney());
        amount = Double.parseDouble(cardInfo.getPrice());
        // For example, min 10 and max 110 give step (110-10)/10 = 10, so ten presses cover the
        // range.
        step = (maxMoney - minMoney) / 10;

        // Both buttons are greyed when the range is unusable (max ≤ 0 or min ≥ max) or the price
        // lies outside it. For example, min 10, max 110 and price 50 keep both buttons active.
        if (maxMoney <= 0 || amount > maxMoney || minMoney >= maxMoney
                || amount < minMoney) {
            addMoneyButton.setBackgroundResource(R.drawable.btn_add_contact_hide);
            subtractMoneyButton
                    .setBackgroundResource(R.drawable.btn_subtract_contact_hide);
        } else {
            addMoneyButton
                    .setBackgroundResource(R.drawable.btn_add_contact_pressed);
            subtractMoneyButton
                    .setBackgroundResource(R.drawable.btn_subtract_contact_pressed);
        }

        // Card type "2" gets the coupon placeholder, and every other type gets the default card
        // image.
        if ("2".equals(cardInfo.getCardType())) {
            cardImage.setImageResource(R.drawable.card_default_coupons);
        } else {
            cardImage.setImageResource(R.drawable.card_default);
        }
        imageLoader.displayImage(cardInfo.getCardPic(),
                cardImage, stretchedDisplayOptions, imageLoadingListener);
        cardName.setText(cardInfo.getStoreName());
        cardDesc.setText(cardInfo.getCardName());
        cardAbout.setText(String.format(
                this.getResources().getString(R.string.about_store),
                cardInfo.getStoreName()));
        cardDetail.setText(cardInfo.getShort_description());
        // The first value shown is the raw price string (for example "50"). Later presses reformat
        // it to two decimals ("60.00").
        cardMoneyDesc.setText(String.valueOf(cardInfo.getPrice()));
        // This view holds only the currency sign, and the amount lives in cardMoneyDesc.
        cardMoney.setText(String.valueOf("￥"));
    }

    public void onBack(View v) {
        this.finish();
    }

    public void onAddMoney(View v) {

        LogUtil.logInfo("alex", "加金额");
        // The same validity test as onCreate is rerun on each press. With an invalid range the
        // amount is not changed and is only reformatted.
        if (maxMoney <= 0 || amount > maxMoney || minMoney >= maxMoney
                || amount < minMoney) {
            addMoneyButton
                    .setBackgroundResource(R.drawable.btn_add_contact_hide);
            subtractMoneyButton
                    .setBackgroundResource(R.drawable.btn_subtract_contact_hide);
        } else {
            // With min 10, max 110 and step 10, amount 105 would reach 115, so it is clamped to
            // 110 and add is greyed. The subtract background is left as it was in this case.
            if (amount + step > maxMoney) {
                amount = maxMoney;
                addMoneyButton
                        .setBackgroundResource(R.drawable.btn_add_contact_hide);
            } else {
                amount += step;
                addMoneyButton
                        .setBackgroundResource(R.drawable.btn_add_contact_pressed);
                subtractMoneyButton
                        .setBackgroundResource(R.drawable.btn_subtract_contact_pressed);
            }
        }
        // The amount is shown with two decimals in the default locale, while the payment request
        // sends the unformatted Double.
        cardMoneyDesc.setText(String.format("%.2f", amount));
    }

    public void onSubtractMoney(View v) {
        LogUtil.logInfo("alex", "减金额");
        if (maxMoney <= 0 || amount > maxMoney || minMoney >= maxMoney
                || amount < minMoney) {
            addMoneyButton
                    .setBackgroundResource(R.drawable.btn_add_contact_hide);
            subtractMoneyButton
                    .setBackgroundResource(R.drawable.btn_subtract_contact_hide);
        } else {
            // Subtracting past the bottom clamps to minMoney and greys out subtract. Otherwise a whole
            // step is taken off.
            if (amount - step < minMoney) {
                amount = minMoney;
                subtractMoneyButton
                        .setBackgroundResource(R.drawable.btn_subtract_contact_hide);
                addMoneyButton
                        .setBackgroundResource(R.drawable.btn_add_contact_pressed);
            } else {
                amount -= step;
                subtractMoneyButton
                        .setBackgroundResource(R.drawable.btn_subtract_contact_pressed);
                addMoneyButton
                        .setBackgroundResource(R.drawable.btn_add_contact_pressed);
            }
        }
        cardMoneyDesc.setText(String.format("%.2f", amount));
    }

    public void onStoreDetail(View v) {
        LogUtil.logInfo("sam", "关于");
        // The store detail page opens for this card's store id. Any result it returns closes this
        // page through onActivityResult.
        StoreDetialActivity.start(SendStoreActivity.this,
                cardInfo.getStoreId());
    }

    /** 阿里支付 */
    public void onAlipayBuy(View view) {
        System.out.println("支付宝");
        // Without a network connection nothing is sent and a network error toast appears.
        if (!WVApplication.getInstance().isNetworkAvailable()) {
            showToast(getResources().getString(R.string.error_net));
        } else {
            // The dialog opened here stays up until a trade-number or buy-card broadcast dismisses
            // it. The data sent is the current amount and the card id.
            showProgressDialog();
            HttpRequest request = HttpTaskFactory.getInstance().createTask(38);
            request.setData(new String[] { String.valueOf(amount),
                    cardInfo.getCardId() });
            HttpTaskFactory.getInstance().execute(request);
        }

    }
}
