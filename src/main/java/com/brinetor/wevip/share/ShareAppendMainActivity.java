/*
 * Confirms and sends a card to a chosen contact, showing the contact, the card and an editable
 * message. The launch intent carries the contact, card, share flag and send method, which onCreate
 * reads into fields that onSureSend later uses. onSureSend either opens the SMS composer or sends
 * server task 13 with a signed request. The reply arrives as a broadcast: success hides the form
 * and plays the closing-letter animation from the card's screen position, and failure shows a
 * toast.
 */
package com.brinetor.wevip.share;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.util.Md5Util;
import com.brinetor.util.UserDefaults;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.CardHintPopup;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.main.view.CBCloseCardLetterView;

public class ShareAppendMainActivity extends BaseActivity {
    /**
     * Both static fields are shared by every instance, and each onCreate overwrites them with the
     * values from its own launch intent.
     */
    private static String sendType = "1";
    private static String sendMethod;

    public static void start(final Context context, final String toUser, final String phone,
	    final InsertCardInfo cardInfo, final String sendMethod) {
	final Intent intent = new Intent(context, ShareAppendMainActivity.class);
	intent.putExtra(AppConstants.keyContactName, toUser);
	intent.putExtra(AppConstants.keyContactPhone, phone);
	intent.putExtra(AppConstants.keyCardInfo, cardInfo);
	// Launches through start are always in give mode, since the share flag is false here.
	intent.putExtra(AppConstants.keyIsShare, false);
	// The send method travels under keyIsVip; onSureSend parses it, with 0 meaning send by SMS.
	intent.putExtra(AppConstants.keyIsVip, sendMethod);
	context.startActivity(intent);
    }

    // Sends task 19 with the given name and the user's sex, or the default when it is unknown
    static void updateCustomerName(final ShareAppendMainActivity activity, final String name) {
	final HttpRequest request = HttpTaskFactory.getInstance().createTask(19);
	request.setData(new String[] {
		name,
		activity.customerInfo.getSex() != null ? activity.customerInfo.getSex() : UserDefaults.defaultSex,
		" " });
	HttpTaskFactory.getInstance().execute(request);
    }

    static void requestShareCard(final ShareAppendMainActivity activity) {
	// Task 13 is sent here with no data set, and its reply goes to a ShareAppendCallback bound to
	// this activity.
	activity.showProgressDialog();
	final HttpRequest request = HttpTaskFactory.getInstance().createTask(13);
	HttpTaskFactory.getInstance().execute(new ShareAppendCallback(activity),
		request);
    }

    private TextView shareSendView;
    private TextView sharePhoneView;
    private RelativeLayout navBar;
    private ImageView cardImage;
    private TextView cardBsNameView;
    private TextView cardMoneyView;
    private LinearLayout linearLayout;
    TextView contentView;
    private Button sureSendButton;
    /**
     * The logged-in user from DataCache, read in onCreate; its name and phone drive the signature
     * line and the name check before sending.
     */
    CustomerInfo customerInfo;
    private Button navBackButton;
    private String toUser;
    private String phone;
    private InsertCardInfo cardInfo;
    private boolean smsSent = false;
    private boolean isShareMode = false;
    private ImageLoader cardImageLoader = ImageLoader.getInstance();

    ShareAppendHandler closeLetterHandler;
    CBCloseCardLetterView closeCardLetterView;

    final void sendSms() {
	// The composer opens addressed to the contact's phone with the current message as its body.
	// smsSent records only that the composer was started, not that a message went out.
	final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
	intent.putExtra("sms_body", contentView.getText().toString());
	startActivity(intent);
	smsSent = true;
    }

    @Override
    public final void handleBroadcast(final Intent intent) {
	if (intent.getAction().equals("com.brinetor.wevip.kCBShareOrGiveCardResponse")) {
	    dismissProgressDialog();

	    final String retString = intent.getStringExtra("kResponseRet");
	    int ret = Integer.parseInt(retString);
	    String retMsgString;

	    switch (ret) {
	    case 0:
		System.out.println("送卡成功");
		navBar.setVisibility(View.INVISIBLE);
		linearLayout.setVisibility(View.INVISIBLE);
		// INVISIBLE keeps the hidden views' space, so the card stays where it was drawn. Its
		// screen position, read here, is the starting point handed to the letter view.
		final int[] location = new int[2];
		cardImage.getLocationOnScreen(location);

		closeCardLetterView.setVisibility(View.VISIBLE);
		closeCardLetterView.show(cardInfo, location);
		break;
	    default:
		retMsgString = intent.getStringExtra("kResponseMsg");

		// An empty or missing server message falls back to the generic send-failed text.
		if (retMsgString != null && retMsgString.length() != 0) {
		    showToast(retMsgString);
		} else {
		    showToast(getResources().getString(R.string.send_failed));
		}
		break;
	    }
	}
    }

    @Override
    public final void registerFilters(final IntentFilter filter) {
	filter.addAction("com.brinetor.wevip.kCBShareOrGiveCardResponse");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	// Only 301, the edit screen's result, replaces the message; any other result leaves it as it
	// was.
	switch (resultCode) {
	case 301:
	    contentView.setText(data.getExtras().getString(AppConstants.keyMsgResult));
	    break;
	}
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	setContentView(R.layout.share_append_main);
	navBar = (RelativeLayout) findViewById(R.id.navi_bar);
	linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
	shareSendView = (TextView) findViewById(R.id.share_send);
	sharePhoneView = (TextView) findViewById(R.id.share_phone);
	cardImage = (ImageView) findViewById(R.id.card_image);
	cardBsNameView = (TextView) findViewById(R.id.card_bs_name);
	cardMoneyView = (TextView) findViewById(R.id.card_money);
	contentView = (TextView) findViewById(R.id.share_content);
	sureSendButton = (Button) findViewById(R.id.sure_send);
	navBackButton = (Button) findViewById(R.id.navi_back);

	navBackButton.setOnClickListener(new ShareAppendCloseListener(this));

	closeLetterHandler = new ShareAppendHandler(this);
	customerInfo = DataCache.getCurrentUser();
	toUser = getIntent().getStringExtra(AppConstants.keyContactName);
	phone = getIntent().getStringExtra(AppConstants.keyContactPhone);

	cardInfo = (InsertCardInfo) getIntent().getSerializableExtra(AppConstants.keyCardInfo);
	sendMethod = getIntent().getStringExtra(AppConstants.keyIsVip);
	isShareMode = getIntent().getBooleanExtra(AppConstants.keyIsShare, false);
	if (isShareMode) {
	    sendType = "1";
	} else {
	    sendType = "2";
	}

	shareSendView.setText(toUser);
	sharePhoneView.setText(phone);

	// The default drawable stays visible until the image loader finishes fetching the card picture
	// from its URL.
	cardImage.setImageResource(R.drawable.card_default);

	cardImageLoader.displayImage(cardInfo.getPicUrl(), cardImage, stretchedDisplayOptions,
		imageLoadingListener);
	cardBsNameView.setText(cardInfo.getCompanyName());
	cardMoneyView.setText(String.valueOf(cardInfo.getMoney()));

	String typeString = null;

	// Card types 0 to 4 map to the customer, product, gift, times and coupon names. Any other type
	// leaves typeString null, which String.format prints as null.
	final int type = cardInfo.getUserCardType();

	if (type == 2) {
	    typeString = getResources().getString(R.string.gift_card);
	} else if (type == 3) {
	    typeString = getResources().getString(R.string.times_card);
	} else if (type == 1) {
	    typeString = getResources().getString(R.string.product_card);
	} else if (type == 0) {
	    typeString = getResources().getString(R.string.customer_card);
	} else if (type == 4) {
	    typeString = getResources().getString(R.string.coupon_card);
	}

	String contentString;
	// Both take three arguments (contact, card type, a third): the share leaves the third empty,
	// the give passes the sender's name.
	if (isShareMode) {
	    contentString = String.format(getResources().getString(R.string.share_append_desc),
		    toUser, typeString, "");
	} else {
	    contentString = String.format(getResources().getString(R.string.give_append_desc),
		    toUser, typeString, customerInfo.getName());
	}

	// A name equal to the phone number counts as no name set, so the signature line is a bare
	// dash. Otherwise the name follows the dash on a new line below the message.
	if (customerInfo.getName().equals(customerInfo.getPhone())) {
	    contentString = String.format("%s\n-%s", contentString, "");
	} else {
	    contentString = String.format("%s\n-%s", contentString, customerInfo.getName());
	}
	contentView.setText(contentString);

	// The letter view starts hidden and is made visible only by a successful send reply in
	// handleBroadcast.
	closeCardLetterView = (CBCloseCardLetterView) findViewById(R.id.home_close_letter_view);
	closeCardLetterView.setVisibility(View.GONE);
	closeCardLetterView.setCloseCardLetterViewListener(new ShareAppendHideListener(this));
    }

    public void onEditMsg(final View view) {
	// The edit screen receives the current text, and on result code 301 its edited text replaces
	// the message in onActivityResult.
	ShareEditMsgActivity.start(this, contentView.getText().toString());
    }

    public void onSureSend(final View view) {
	// The same name-equals-phone test as in onCreate blocks sending until the user has a real
	// name; the popup's confirm listener takes over from there.
	if (customerInfo.getName().equals("") || customerInfo.getName().equals(customerInfo.getPhone())) {
	    System.out.println("请输入你的姓名");
	    new CardHintPopup(currentActivity).setBackgroundRes(Integer.valueOf(R.drawable.msg_orange))
		    .setMessage(Integer.valueOf(R.string.InputNameTitle))
		    .setConfirmButton(Integer.valueOf(R.string.OK), new ShareAppendSelectListener(this))
		    .show(findViewById(R.id.content));
	    return;
	}

	// Method 0 sends only by SMS through the composer; any other value sends the card through the
	// server.
	if (Integer.parseInt(sendMethod) == 0) {
	    sendSms();
	} else {
	    cardInfo.setToUser(toUser);

	    // toUser is already set on cardInfo even when the send stops here for a missing network connection.
	    if (!WVApplication.getInstance().isNetworkAvailable()) {
		showToast(R.string.please_check_netwrok);
		return;
	    }

	    final HttpRequest request = HttpTaskFactory.getInstance().createTask(13);

	    // Share sends type 0 and give sends type 1, and the same value goes into the signature
	    // source.
	    String type = isShareMode ? "0" : "1";
	    // The signature covers card id, type, phone and the user's code, e.g.
	    // cardID=7&type=1&phone=13800000000&code=X. Only the first 28 characters of its MD5 string
	    // are sent.
	    final String signSource = String.format("cardID=%s&type=%s&phone=%s&code=%s", cardInfo.getCardID(),
		    type, phone, customerInfo.getCode());
	    // Data order is card id, type, contact name, phone, message text and signature.
	    request.setData(new String[] {
		    cardInfo.getCardID(),
		    type,
		    toUser,
		    phone,
		    contentView.getText().toString(),
		    Md5Util.md5(signSource).substring(0, 28) });
	    HttpTaskFactory.getInstance().execute(request);
	    // The progress dialog stays up until the kCBShareOrGiveCardResponse broadcast arrives and
	    // handleBroadcast dismisses it.
	    showProgressDialog();
	}
    }
}
