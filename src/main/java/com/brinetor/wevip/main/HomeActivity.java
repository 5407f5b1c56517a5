/*
 * Runs the home screen: a card list, a detail panel for one card, a bar for the first unread
 * message and a letter view for received cards. onCreate wires these views to this activity as
 * their callback. When the network is up, it also starts HTTP tasks for the card list and the
 * messages and sends again any card opens still held in the cache. Replies come back as broadcasts
 * that registerFilters selects and handleBroadcast routes, mostly by reloading the list or
 * updating the bar. detailCard marks the open panel, and letterCard holds the letter being read
 * until onDone reports it opened.
 */
package com.brinetor.wevip.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.CBOpenCardMap;
import com.brinetor.http.info.CompanyInfo;
import com.brinetor.http.info.CompanyStoreInfo;
import com.brinetor.http.info.ConsumeInfo;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.UnReadMessage;
import com.brinetor.http.request.CardUtils;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.activities.ActivitiesActivity;
import com.brinetor.wevip.add.AddCardActivity;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.boutique.BotiqueStoreListActivity;
import com.brinetor.wevip.card.CardInfoDetailActivity;
import com.brinetor.wevip.card.ConsumeActivity;
import com.brinetor.wevip.card.ConsumeDetailActivity;
import com.brinetor.wevip.card.PurchasedItemActivity;
import com.brinetor.wevip.card.SelectCommonStoreActivity;
import com.brinetor.wevip.cardmain.ActivateCardActivity;
import com.brinetor.wevip.cardmain.CardActivateActivity;
import com.brinetor.wevip.data.AlertDialogBuilder;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.main.view.ActionCallback;
import com.brinetor.wevip.main.view.CBHomeDetailScrollView;
import com.brinetor.wevip.main.view.CBHomeUnReadMessageBar;
import com.brinetor.wevip.main.view.CBOpenCardLetterView;
import com.brinetor.wevip.main.view.CBScrollListView;
import com.brinetor.wevip.main.view.CardActionListener;
import com.brinetor.wevip.main.view.ConsumeCommentPopup;
import com.brinetor.wevip.main.view.DetailCardCallback;
import com.brinetor.wevip.main.view.OnMessageClickCallback;
import com.brinetor.wevip.micronews.MicroNewsActivity;
import com.brinetor.wevip.personal.PersonalActivity;
import com.brinetor.wevip.send.RemindSendTabActivity;
import com.brinetor.wevip.send.SendCardFriendActivity;
import com.brinetor.wevip.send.SendMainActivity_N;
import com.brinetor.wevip.send.SendOrShareActivity;
import com.brinetor.wevip.setting.SettingMainActivity;
import com.brinetor.wevip.share.ShareAppendMainActivity;
import com.brinetor.wevip.share.ShareCardActivity;
import com.brinetor.wevip.share.ShareContactActivity;

/**
 * The home screen: the card list with its help cards, the detail panel of a card, the unread
 * message bar and the letter of a received card.
 */
public class HomeActivity extends BaseActivity implements CardActionListener, DetailCardCallback,
		OnMessageClickCallback, ActionCallback {

	/**
	 * Request code for CardFullScreenActivity; a RESULT_DETAIL reply opens that card's detail.
	 */
	static final int REQUEST_FULL_SCREEN = 1;
	CBScrollListView scrollListView;
	CBHomeDetailScrollView detailView;
	CBOpenCardLetterView letterView;
	CBHomeUnReadMessageBar messageBar;
	/**
	 * Set only in onCardSwiped and cleared only in closeDetail, so it is non-null while the panel
	 * shows a card.
	 */
	InsertCardInfo detailCard;
	/**
	 * Set in onCardRemoved; onDone reads its ID to report the open to the server.
	 */
	InsertCardInfo letterCard;

	public static void launch(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		// Starting an activity from a context that is not an activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void launchClearTop(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		// CLEAR_TOP finishes any activities above an existing home screen in the task, so the user
		// lands back on it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Only forwards to launchClearTop; nothing is returned.
	 */
	public static void obtainHomeIntent(BaseActivity activity) {
		launchClearTop(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_main);
		scrollListView = (CBScrollListView) findViewById(R.id.home_card_list);
		scrollListView.setOnCBScrollListViewListener(this);
		// Pull-to-refresh asks for the list again, and the answer arrives as the fetch-list
		// broadcast.
		scrollListView.setOnHeaderRefreshListener(list -> fetchCards());
		detailView = (CBHomeDetailScrollView) findViewById(R.id.home_detail_view);
		detailView.setDetailCardCallback(this);
		letterView = (CBOpenCardLetterView) findViewById(R.id.home_letter_view);
		letterView.setOnLetterDoneCallback(this);
		messageBar = (CBHomeUnReadMessageBar) findViewById(R.id.home_message_bar);
		messageBar.setOnMessageClickCallback(this);

		// Offline, no task is started here, so neither the list nor the messages are requested
		// until a later fetch.
		if (WVApplication.getInstance().isNetworkAvailable()) {
			fetchCards();
			HttpRequest messages = HttpTaskFactory.getInstance().createTask(46);
			messages.setData(new String[0]);
			HttpTaskFactory.execute(messages);
			// opens that did not reach the server are sent again
			CBOpenCardMap opened = DataCache.getOpenedCardMap();
			// Each card ID in the cached map gets its own task 33, the same request onDone sends
			// after a letter is read.
			if (opened != null) {
				for (String cardId : opened.iteratorOpenCardMap()) {
					openCard(cardId);
				}
			}
		}
	}

	final void fetchCards() {
		HttpRequest task = HttpTaskFactory.getInstance().createTask(11);
		task.setParams(new String[] { "0" });
		HttpTaskFactory.execute(task);
	}

	private void openCard(String cardId) {
		HttpRequest task = HttpTaskFactory.getInstance().createTask(33);
		task.buildParams(cardId);
		HttpTaskFactory.execute(task);
	}

	@Override
	public void registerFilters(IntentFilter filter) {
		// handleBroadcast compares against these same strings, so any action added here also needs
		// a branch there. Two of them carry no package prefix.
		filter.addAction("com.brinetor.wevip.kCBFetchCardListResponse");
		filter.addAction("kCBAddCardResponse");
		filter.addAction("kCBAddAndActiveCardResponse");
		filter.addAction("com.brinetor.wevip.kCBGetCardInfoResponse");
		filter.addAction("com.brinetor.wevip.kCBFetchUnreadMessageResponse");
		filter.addAction("com.brinetor.wevip.kCBRefreshMessageCountResponse");
		filter.addAction("com.brinetor.wevip.kCBOpenCardResponse");
		filter.addAction("com.brinetor.wevip.kCBDeleteCardResponse");
		filter.addAction("com.brinetor.wevip.kCBOperateCardResponse");
		filter.addAction("com.brinetor.wevip.kRestoreHelpCardBoardcast");
		filter.addAction("com.brinetor.wevip.kCBUnReadMessageDidNotComment");
		filter.addAction("com.brinetor.wevip.kCBSelectedFavouriteStore");
	}

	@Override
	public void handleBroadcast(Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.brinetor.wevip.kCBFetchCardListResponse")) {
			String ret = intent.getStringExtra("kResponseRet");
			// Return codes "0" and "9" both count as success; any other reply leaves the list as
			// it was.
			if ("0".equals(ret) || "9".equals(ret))
				scrollListView.reloadCards();
		} else if (action.equals("com.brinetor.wevip.kCBGetCardInfoResponse")
				|| action.equals("com.brinetor.wevip.kCBOpenCardResponse")
				|| action.equals("kCBAddCardResponse") || action.equals("kCBAddAndActiveCardResponse")) {
			// These replies reload the list without checking a return code.
			scrollListView.reloadCards();
		} else if (action.equals("com.brinetor.wevip.kCBDeleteCardResponse")
				|| action.equals("com.brinetor.wevip.kCBOperateCardResponse")) {
			// Delete and operate replies close the progress dialog that was shown when the request
			// went out. On failure the server's message is shown as a toast instead of reloading.
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			if ("0".equals(ret) || "9".equals(ret)) {
				scrollListView.reloadCards();
			} else {
				showToast(intent.getStringExtra("kResponseMsg"));
			}
		} else if (action.equals("com.brinetor.wevip.kCBFetchUnreadMessageResponse")
				|| action.equals("com.brinetor.wevip.kCBRefreshMessageCountResponse")) {
			showUnreadMessage();
		} else if (action.equals("com.brinetor.wevip.kRestoreHelpCardBoardcast")) {
			scrollListView.reloadData();
		} else if (action.equals("com.brinetor.wevip.kCBUnReadMessageDidNotComment")) {
			ConsumeCommentPopup popup = new ConsumeCommentPopup(this,
					(ConsumeInfo) intent.getSerializableExtra("consumeInfo"));
			popup.setDismissListener(() -> popup.dismiss());
			popup.showAtLocation(scrollListView, Gravity.CENTER, 0, 0);
		} else if (action.equals("com.brinetor.wevip.kCBSelectedFavouriteStore")) {
			// The store is refreshed only while a detail panel is open.
			if (detailCard != null)
				detailView.refreshStore();
		}
	}

	// the first unread message goes on the bar; none hides it
	private void showUnreadMessage() {
		// Read messages are skipped; the first unread one in list order is shown, and the method
		// returns at once.
		for (UnReadMessage message : DataCache.getUnreadMessages().getList()) {
			if (!message.isRead()) {
				messageBar.show(message);
				return;
			}
		}
		// hide is called only when the bar is visible.
		if (messageBar.getVisibility() == View.VISIBLE)
			messageBar.hide();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open detail panel; only when no panel is open does it leave the
		// screen.
		if (detailCard != null) {
			closeDetail();
		} else {
			super.onBackPressed();
		}
	}

	private void closeDetail() {
		detailView.hide();
		// slideListIn needs the card, so detailCard is cleared only after it has been passed on.
		scrollListView.slideListIn(detailCard);
		detailCard = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail button on the full-screen card: the card comes back in the result and opens
		// the same way as the list's detail button.
		if (requestCode == REQUEST_FULL_SCREEN && resultCode == CardFullScreenActivity.RESULT_DETAIL) {
			onDetailBtnPressed((InsertCardInfo) data.getSerializableExtra(AppConstants.keyCardInfo));
		} else if (requestCode == 100 && resultCode == 101) {
			// the share entry row shares: the contact, phone and card go on in share mode
			Intent intent = new Intent(this, ShareAppendMainActivity.class).putExtras(data);
			intent.putExtra(AppConstants.keyIsShare, true);
			intent.putExtra(AppConstants.keyIsVip, "1");
			startActivity(intent);
		}
	}

	// title bar
	public void onSetting(View sender) {
		SettingMainActivity.start(this);
	}

	public void onPersonal(View sender) {
		PersonalActivity.start(this);
	}

	public void onSendOrShare(View sender) {
		SendOrShareActivity.start(this);
	}

	public void onRemind(View sender) {
		RemindSendTabActivity.start(this);
	}

	// detail panel rows
	public void onCardInfo(View sender) {
		// These panel-row handlers act on detailCard, the card the open panel shows.
		CardInfoDetailActivity.start(this, detailCard);
	}

	public void onCardRecords(View sender) {
		// getIsHasItem gives a Boolean that may be null; null counts as false, so the consume list
		// opens.
		if (detailCard.getIsHasItem() != null && detailCard.getIsHasItem())
			PurchasedItemActivity.start(this, detailCard);
		else
			ConsumeActivity.start(this, detailCard);
	}

	public void onDetailClose(View sender) {
		// Does nothing when no panel is open, because closeDetail works on detailCard.
		if (detailCard != null)
			closeDetail();
	}

	// CardActionListener: right button, after the list has slid out
	@Override
	public void onCardSwiped(InsertCardInfo info) {
		// detailCard is set before the panel shows, so the row handlers see this card.
		detailCard = info;
		detailView.show(info, scrollListView.getScreenShotCard());
	}

	@Override
	public void onSwipeFinished() {
	}

	@Override
	public void onCardDismissed(InsertCardInfo info) {
		scrollListView.setIsClickEnable(true);
	}

	@Override
	public void onDetailBtnPressed(InsertCardInfo info) {
		// This only starts the list's slide-out at the card's index; detailCard and the panel are
		// set later, in onCardSwiped.
		scrollListView.slideOutCards(info.getCardIndex());
	}

	// a received letter card was tapped: its letter opens
	@Override
	public void onCardRemoved(InsertCardInfo info) {
		letterCard = info;
		letterView.show(info);
	}

	// left button, branching as CardInfoDetailActivity.onClick does
	@Override
	public void onCardFlipped(final InsertCardInfo info) {
		// Valid card: status 0 or 8 goes to activation (CardActivateActivity for type 1, otherwise
		// ActivateCardActivity). A giveable card goes to the send screen with "2". Any other card
		// opens full screen and waits for a result.
		if (info.getIsValid()) {
			if (info.getUserCardStatus() == 0 || info.getUserCardStatus() == 8) {
				if (info.getUserCardType() == 1)
					CardActivateActivity.start(this, info);
				else
					ActivateCardActivity.start(this, info);
			} else if (CardUtils.isGiveable(info)) {
				SendCardFriendActivity.start(this, info, "2");
			} else {
				CardFullScreenActivity.startForResult(this, info, REQUEST_FULL_SCREEN);
			}
		} else if (!WVApplication.getInstance().isNetworkAvailable()) {
			// An invalid card can be deleted only online; offline only a toast is shown.
			showToast(R.string.please_check_netwrok);
		} else if ((info.getUserCardType() == 0 || info.getUserCardType() == 1)
				&& info.getUserCardStatus() == 3 && info.getSharePersons() != null) {
			// A card of type 0 or 1 with status 3 and a non-null share list gets a toast instead
			// of the delete dialog.
			showToast(R.string.cannot_delete_card_deuto_share);
		} else {
			new AlertDialogBuilder(this).setTitle(R.string.delete_card_title)
					.setPositiveButton(R.string.OK, () -> {
						// The same delete request as DeleteCardCallback: task 32 with the card ID.
						// The progress dialog stays up until the delete broadcast reaches
						// handleBroadcast.
						HttpRequest req = HttpTaskFactory.getInstance().createTask(32);
						req.setParams(new String[] { info.getCardID() });
						HttpTaskFactory.execute(req);
						showProgressDialog();
					}).create().show(scrollListView);
		}
	}

	// help cards
	@Override
	public void onAddCardHelpClicked() {
		AddCardActivity.start(this, false);
	}

	@Override
	public void onShareCardHelpClicked() {
		ShareCardActivity.start(this);
	}

	@Override
	public void onGiveCardHelpClicked() {
		startActivity(new Intent(this, SendMainActivity_N.class));
	}

	@Override
	public void onBestStoreHelpClicked() {
		BotiqueStoreListActivity.start(this);
	}

	@Override
	public void onMicroNewsHelpClicked() {
		MicroNewsActivity.start(this);
	}

	@Override
	public void onActivitiesHelpClicked() {
		ActivitiesActivity.start(this);
	}

	// the face of an unopened letter card in the list: the closed letter
	@Override
	public Bitmap getCardBitmap(InsertCardInfo info) {
		Drawable letter = getResources().getDrawable(R.drawable.home_letter_close);
		// The bitmap takes the list card's size from dimension resources, and the closed-letter
		// drawable is stretched over all of it.
		Bitmap b = Bitmap.createBitmap((int) getResources().getDimension(R.dimen.home_card_width),
				(int) getResources().getDimension(R.dimen.home_card_height), Bitmap.Config.ARGB_8888);
		letter.setBounds(0, 0, b.getWidth(), b.getHeight());
		letter.draw(new Canvas(b));
		return b;
	}

	// ActionCallback: the letter is open, the list comes back and the server hears of it
	@Override
	public void onDone() {
		scrollListView.showCardList();
		// Relies on onCardRemoved having set letterCard first, since its ID is read here.
		openCard(letterCard.getCardID());
	}

	// OnMessageClickCallback: the message bar was tapped
	@Override
	public void onMessageClicked() {
		UnReadMessage message = messageBar.message;
		messageBar.hide();
		// A type below 1000 opens the consume detail, using the card found by the message's card
		// ID and its consume ID. A type of 1000 or more opens the remind tabs.
		if (message.getType() < 1000) {
			ConsumeDetailActivity.startWithId(this, ConsumeDetailActivity.MODE_FROM_NOTIFICATION,
					CardUtils.findCardById(message.getCardID()), message.getConsumeID());
		} else {
			RemindSendTabActivity.start(this);
		}
	}

	// DetailCardCallback
	@Override
	public void onStoreSelected(CompanyStoreInfo store) {
		// The cached company comes first; when none is cached, the one carried by the store is
		// used.
		CompanyInfo company = DataCache.getCompanyInfo(store.getCompanyID());
		if (company == null)
			company = store.getCompanyInfo();
		SelectCommonStoreActivity.start(this, company, true);
	}

	@Override
	public void onCardClicked(InsertCardInfo info) {
		CardInfoDetailActivity.start(this, info);
	}

	@Override
	public void onCardDetail(InsertCardInfo info) {
		CardInfoDetailActivity.start(this, info);
	}

	// cancel the share with a person: task 34, type 3
	@Override
	public void onSharePersonClicked(final InsertCardInfo info, int index) {
		new AlertDialogBuilder(this).setTitle(R.string.home_cancel_share_title)
				.setPositiveButton(R.string.OK, () -> {
					HttpRequest req = HttpTaskFactory.getInstance().createTask(34);
					req.buildParams(info.getCardID(), "3");
					HttpTaskFactory.execute(req);
					showProgressDialog();
				}).create().show(scrollListView);
	}

	// return the gift to its giver
	@Override
	public void onReturnCardClicked(InsertCardInfo info) {
		Intent intent = new Intent(this, SendMainActivity_N.class);
		intent.putExtra(AppConstants.keyIsReturnCard, true);
		intent.putExtra(AppConstants.keyOtherPeopleGiveCard, info);
		startActivity(intent);
	}

	// the share entry row: pick a contact to share with
	@Override
	public void onShareRowClicked(InsertCardInfo info) {
		ShareContactActivity.startForResult(this, info);
	}
}
