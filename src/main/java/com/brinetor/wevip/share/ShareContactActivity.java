/*
 * Lets the user pick a phone contact as the recipient of a card share or gift. Each onResume
 * rebuilds the contact list from the system phone numbers, adds pinyin sort data and hands the
 * list to the adapter, and the search box filters that list through filterContacts. When a server
 * reply with ret 0 arrives, handleBroadcast rejects a contact already shared with or given to.
 * Otherwise it returns the chosen contact and status to the caller with result 101 and closes.
 */
package com.brinetor.wevip.share;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.SortContactInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.util.ContactSortComparator;
import com.brinetor.util.SharedSettings;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.widget.WordsSideBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareContactActivity extends BaseActivity {
    static String TAG = "ShareContactActivity";
    /**
     * Column order matters: onResume reads the name at 0, number at 1, photo id at 2 and contact
     * id at 3.
     */
    private static final String[] PROJECTION = new String[] {
	    Phone.DISPLAY_NAME,
	    Phone.NUMBER,
	    Phone.PHOTO_ID,
	    Phone.CONTACT_ID };

    public static void start(final Context context, final InsertCardInfo cardInfo) {
	final Intent intent = new Intent(context, ShareContactActivity.class);
	intent.putExtra(AppConstants.keyCardInfo, cardInfo);
	// Launched this way, the screen is in give mode.
	intent.putExtra(AppConstants.keyIsShare, false);
	context.startActivity(intent);
    }

    public static void startForResult(final Context context, final InsertCardInfo cardInfo) {
	final Intent intent = new Intent(context, ShareContactActivity.class);
	intent.putExtra(AppConstants.keyCardInfo, cardInfo);
	((Activity) context).startActivityForResult(intent, 100);
    }

    // Shows only contacts whose name contains the text or whose pinyin starts with it
    static void filterContacts(final ShareContactActivity activity, final String filter) {
	ArrayList<SortContactInfo> filtered = new ArrayList<SortContactInfo>();
	if (!TextUtils.isEmpty(filter)) {
	    filtered.clear();
	    for (final SortContactInfo contactInfo : activity.contacts) {
		final String name = contactInfo.getName();
		// The name match is a substring test anywhere in the name, while the pinyin match is a
		// prefix test on the whole name's pinyin.
		if (name.indexOf(filter.toString()) == -1
			&& !activity.pinyinHelper.toPinyin(name).startsWith(filter.toString())) {
		    continue;
		}
		filtered.add(contactInfo);
	    }
	} else {
	    // An empty filter shows the full list object itself rather than a copy.
	    filtered = activity.contacts;
	}
	activity.contactAdapter.contacts = filtered;
	activity.contactAdapter.notifyDataSetChanged();
    }

    ListView listView;
    EditText searchEdit;
    Button addContactButton;
    Button cancelSearchButton;
    private WordsSideBar sideBar;
    ShareContactAdapter contactAdapter;
    ArrayList<SortContactInfo> contacts;
    SortContactInfo selectedContact;

    private ContactSortComparator sortComparator;
    SharedSettings pinyinHelper;
    private Context context;
    InsertCardInfo cardInfo;

    private boolean isShareMode = false;
    private String sourceAction;
    private TextView dialogView;

    final void hideKeyboard() {
	final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    @Override
    public final void handleBroadcast(final Intent intent) {
	final String retString = intent.getStringExtra("kResponseRet");
	int ret = Integer.parseInt(retString);
	// Only ret 0 is acted on; any other reply leaves the screen open with no message.
	if (ret == 0) {
	    final String responseJson = intent.getStringExtra("kResponseObject");
	    try {
		final JSONObject jsonObject = new JSONObject(responseJson);
		// Share mode checks shareStatus and give mode checks sendStatus. A value of 1 means this
		// contact was already used, so the user is told to choose again and the screen stays open.
		if (isShareMode) {

		    final String shareStatus = jsonObject.optString("shareStatus");
		    if (Integer.parseInt(shareStatus) == 1) {
			System.out.println("此人已经被共享,请重新选择");// 1 此人已经被共享 重新选择
			showToast("此人已经被共享,请重新选择");
			return;
		    }

		} else {
		    final String sendStatus = jsonObject.optString("sendStatus");
		    if (Integer.parseInt(sendStatus) == 1) {
			System.out.println("已经送给过此人，请重新选择");// 1 送给过此人 不能送
			showToast("已经送给过此人，请重新选择");
			return;
		    }
		}
		final String status = jsonObject.optString("status");

		// The result reuses the launch intent, so its card extras go back to the caller. It also
		// carries the status under keyIsVip, the key ShareAppendMainActivity reads as its send
		// method, plus the selected contact's name and phone.
		final Intent resultIntent = getIntent();
		resultIntent.putExtra(AppConstants.keyIsVip, status);
		resultIntent.putExtra(AppConstants.keyContactName, selectedContact.getName());
		resultIntent.putExtra(AppConstants.keyContactPhone, selectedContact.getPhone());
		setResult(101, resultIntent);
		finish();
	    } catch (final JSONException e) {
		e.printStackTrace();
	    }
	}
    }

    @Override
    public final void registerFilters(final IntentFilter filter) {
    }

    public void onAddContact(final View view) {
	// Opens the system new-contact screen; onResume reloads contacts on return, so a contact added
	// there shows up in the list.
	startActivity(new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(
		Uri.parse("content://com.android.contacts"), "contacts")));
    }

    public void onBack(final View view) {
	finish();
    }

    public void onCancelSearch(final View view) {
	// Clearing the text triggers the registered text watcher, and the keyboard is hidden last.
	searchEdit.setText("");
	searchEdit.setCursorVisible(false);
	addContactButton.setVisibility(View.VISIBLE);
	cancelSearchButton.setVisibility(View.GONE);
	hideKeyboard();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.share_contact_list);
	context = this;
	contacts = new ArrayList<SortContactInfo>();
	pinyinHelper = new SharedSettings();
	sortComparator = new ContactSortComparator();
	listView = (ListView) findViewById(R.id.list_view);
	searchEdit = (EditText) findViewById(R.id.search_edit);
	addContactButton = (Button) findViewById(R.id.add_contact_btn);
	addContactButton.setVisibility(View.VISIBLE);
	cancelSearchButton = (Button) findViewById(R.id.cancel_search_btn);
	sideBar = (WordsSideBar) findViewById(R.id.sidrbar);
	dialogView = (TextView) findViewById(R.id.dialog);
	sideBar.setTextView(dialogView);
	contactAdapter = new ShareContactAdapter(this, this);
	listView.setAdapter(contactAdapter);

	sideBar.setOnTouchingLetterChangedListener(new ShareContactLetterListener(this));

	searchEdit.addTextChangedListener(new ShareContactTextWatcher(this));

	searchEdit.setOnEditorActionListener(new ShareContactEditorListener(this));

	listView.setOnItemClickListener(new ShareContactItemClickListener(this));

	cardInfo = (InsertCardInfo) getIntent().getSerializableExtra(AppConstants.keyCardInfo);
	isShareMode = getIntent().getBooleanExtra(AppConstants.keyIsShare, false);
	sourceAction = getIntent().getStringExtra(AppConstants.keySign);
    }

    @Override
    protected void onResume() {
	// Every resume starts from an empty list and rereads the system phone numbers, sorted by the
	// provider's sort_key.
	if (contacts != null) {
	    contacts.clear();
	}
	final ContentResolver resolver = context.getContentResolver();
	final Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PROJECTION, null, null,
		"sort_key");
	if (phoneCursor != null) {
	    while (phoneCursor.moveToNext()) {
		String phoneNumber = phoneCursor.getString(1);
		// Spaces, dashes and the +86 prefix are removed, e.g. +86 138-0000-0000 becomes
		// 13800000000, and numbers left empty are skipped. A contact with several numbers appears
		// once per number, since each phone row is read.
		phoneNumber = phoneNumber.replace(" ", "").replace("-", "").replace("+86", "");

		if (!TextUtils.isEmpty(phoneNumber)) {
		    final String contactName = phoneCursor.getString(0);
		    final Long contactid = phoneCursor.getLong(3);
		    final Long photoid = phoneCursor.getLong(2);
		    Bitmap contactPhoto = null;

		    // The photo is decoded only when the row has a photo id above 0; otherwise the
		    // contact's bitmap stays null.
		    if (photoid > 0) {
			final Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
				contactid);
			final InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
				resolver, uri);
			contactPhoto = BitmapFactory.decodeStream(input);
			if (input != null) {
			    try {
				input.close();
			    } catch (final IOException e) {
				e.printStackTrace();
			    }
			}
		    }

		    final SortContactInfo contactInfo = new SortContactInfo();
		    contactInfo.setBitmap(contactPhoto);
		    contactInfo.setName(contactName);
		    contactInfo.setPhone(phoneNumber);
		    contacts.add(contactInfo);
		}
	    }

	    phoneCursor.close();
	}

	for (final SortContactInfo sortContact : contacts) {
	    final String name = sortContact.getName();

	    System.out.println("jdoe: " + name);

	    List<String> nameList = new ArrayList<String>();

	    // Each character is converted by toPinyin on its own and upper-cased, giving one entry per
	    // character in the contact's pinyin name list.
	    for (int j = 0; j < name.length(); j++) {
		final String character = name.substring(j, j + 1);
		final String pinyin = pinyinHelper.toPinyin(character);

		nameList.add(pinyin.toUpperCase());
	    }

	    final String pinyin = pinyinHelper.toPinyin(sortContact.getName());
	    // The sort letter is the first character of toPinyin's result for the whole name,
	    // upper-cased; e.g. a result starting with zh gives Z. Anything outside A-Z gets #
	    // instead, and the name list is replaced by the single entry ZZZZZ.
	    final String sortString = pinyin.toUpperCase().substring(0, 1);

	    if (sortString.matches("[A-Z]")) {
		sortContact.setSortLetters(sortString);
	    } else {
		sortContact.setSortLetters("#");
		nameList = new ArrayList<String>();
		nameList.add("ZZZZZ");
	    }
	    sortContact.setPinyinNameList(nameList);
	}
	// The adapter gets the same list object that filterContacts reads, so filtering works from
	// this full rebuilt list.
	contactAdapter.contacts = contacts;
	contactAdapter.notifyDataSetChanged();
	super.onResume();
    }

    public void searchEditCliced(final View view) {
	// Tapping the search box shows the cursor and swaps the add-contact button for the cancel
	// button; onCancelSearch swaps them back.
	searchEdit.setCursorVisible(true);
	addContactButton.setVisibility(View.GONE);
	cancelSearchButton.setVisibility(View.VISIBLE);
    }
}
