/*
 * Shows the phone's contacts as a list with a letter index and lets the user pick one as a
 * recipient. init inflates the layout, wires the search box, side bar and row clicks, then calls
 * getContact. getContact reads phone rows from the contacts provider when READ_CONTACTS is
 * granted, builds SortContactInfo entries and hands them to ContactSortAdapter after sortContacts
 * gives each one an index letter. filterContacts narrows what the adapter shows without changing
 * the full list. Nearly every field is assigned in init, so it must run before the other methods.
 */
package com.brinetor.wevip.send;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.SortContactInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.util.ContactSortComparator;
import com.brinetor.util.PinyinHelper;
import com.brinetor.util.SharedSettings;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.widget.WordsSideBar;
import com.brinetor.widget.commonUI.BNPullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SendContactLayout extends LinearLayout implements View.OnClickListener {
	/** 查询联系人的列 */
	private static final String[] CONTACT_PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID, "sort_key" };
	static String TAG = "ShareContactActivity";
	/** 搜索框 */
	EditText searchEdit;
	/** 添加联系人 */
	Button addContactButton;
	/** 取消搜索 */
	Button cancelSearchButton;
	BNPullToRefreshListView contactListView;

	public SendContactLayout(Context context) {
		super(context);
		System.out.println("加载选择联系人1");

	}

	public SendContactLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		System.out.println("加载选择联系人2");
	}

	@SuppressLint("NewApi")
	public SendContactLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		System.out.println("加载选择联系人3");
	}

	/** 即将分享的名片 */
	InsertCardInfo shareCardInfo;
	private String shareMessage;

	private LinearLayout rootLayout;
	/** 没有联系人时的提示 */
	private LinearLayout noContactLayout;
	/**
	 * The full list from the last load. Filtering gives the adapter either this same object or a
	 * new subset.
	 */
	ArrayList<SortContactInfo> contacts;
	SortContactInfo selectedContact;
	private TextView dialogText;
	private LinearLayout searchBarLayout;
	private FrameLayout contactFrame;
	private BaseActivity activity;
	ContactSelectCallback listener;
	private WordsSideBar sideBar;
	private PinyinHelper pinyinHelper;
	private SharedSettings sharedSettings;
	private ContactSortComparator sortComparator;
	ContactSortAdapter contactAdapter;
	private boolean shareMode = false;

	/**
	 * Each contact gets the first letter of its upper-cased pinyin. For example, pinyin "zhang"
	 * gives "Z". A digit gives "#", any other character gives two spaces, and an empty pinyin
	 * keeps "#". The list is changed in place and returned as-is.
	 */
	private List<SortContactInfo> sortContacts(ArrayList<SortContactInfo> contactList) {
		List<String> sortLetters = new ArrayList<String>();
		for (SortContactInfo info : contactList) {
			String name = info.getName();
			System.out.println("lining: " + name);
			String pinyin = PinyinHelper.toPinyin(name).toUpperCase();
			String sortLetter = "#";
			if (pinyin.length() > 0) {
				sortLetter = pinyin.substring(0, 1);
				System.out.println("py :" + pinyin);
				sortLetter = sortLetter.substring(0, 1);
				if (!sortLetter.matches("[A-Z]")) {
					if (sortLetter.matches("[0-9]")) {
						sortLetter = "#";
					} else {
						sortLetter = "  ";
					}
				}
			}
			// The distinct letters are kept in first-seen order. Because the rows come sorted by
			// sort_key, the side bar follows that order.
			if (!sortLetters.contains(sortLetter)) {
				sortLetters.add(sortLetter);
			}
			// 设置每个联系人的排序字母
			info.setSortLetters(sortLetter);
		}
		// letters is static, so every WordsSideBar shows the set from the most recent sort.
		WordsSideBar.letters = new String[] {};
		WordsSideBar.letters = sortLetters.toArray(WordsSideBar.letters);
		sideBar.invalidate();
		return contactList;
	}

	// 按名字、拼音或号码过滤联系人
	static void filterContacts(SendContactLayout layout, String keyword) {
		ArrayList<SortContactInfo> filtered = new ArrayList<SortContactInfo>();
		if (TextUtils.isEmpty(keyword)) {
			filtered = layout.contacts;
		} else {
			for (SortContactInfo info : layout.contacts) {
				String name = info.getName();
				String phone = info.getPhone();
				if (name.indexOf(keyword) != -1 || PinyinHelper.toPinyin(name).startsWith(keyword) || phone.startsWith(keyword)) {
					filtered.add(info);
				}
			}
		}
		layout.contactAdapter.contacts = filtered;
		layout.contactAdapter.notifyDataSetChanged();
	}

	/**
	 * 隐藏键盘
	 */
	public final void hideKeyboard() {
		// searchEdit and activity are both set in init, so calling this earlier fails.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);// 隐藏键盘

	}

	public final void init(Context context, InsertCardInfo insertCard) {
		// The intent is never started. It only carries insertCard into shareCardInfo below.
		Intent intent = new Intent(context, SendContactLayout.class);
		intent.putExtra(AppConstants.EXTRA_CARD_INFO, insertCard);
		activity = (BaseActivity) context;
		rootLayout = SendContactLayout.this;
		LayoutInflater.from(context).inflate(R.layout.send_contact_list_n, this);
		contactFrame = (FrameLayout) findViewById(R.id.contact_framlayout);
		searchBarLayout = (LinearLayout) findViewById(R.id.search_bar_layout);
		noContactLayout = (LinearLayout) findViewById(R.id.no_contanct_layout);
		contacts = new ArrayList<SortContactInfo>();
		sharedSettings = SharedSettings.getInstance();
		pinyinHelper = PinyinHelper.getInstance();
		String pinyin = PinyinHelper.toPinyin("\u599e");
		System.out.println(pinyin);
		sortComparator = new ContactSortComparator();
		contactListView = (BNPullToRefreshListView) findViewById(R.id.list_view);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		addContactButton = (Button) findViewById(R.id.add_contact_btn);
		addContactButton.setVisibility(View.VISIBLE);
		cancelSearchButton = (Button) findViewById(R.id.cancel_search_btn);
		sideBar = (WordsSideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialogText);

		contactAdapter = new ContactSortAdapter(this, context);
		contactListView.setAdapter(contactAdapter);
		sideBar.setOnTouchingLetterChangedListener(new ContactIndexListener(this));
		searchEdit.setOnClickListener(this);
		addContactButton.setOnClickListener(this);
		cancelSearchButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new ContactSearchWatcher(this));
		searchEdit.setOnEditorActionListener(new ContactEditorListener(this));
		contactListView.setOnItemClickListener(new ContactItemClickListener(this, context));

		shareCardInfo = (InsertCardInfo) intent.getSerializableExtra(AppConstants.EXTRA_CARD_INFO);
		shareMode = intent.getBooleanExtra(AppConstants.EXTRA_IS_FRIEND, false);
		shareMessage = intent.getStringExtra(AppConstants.EXTRA_SHARE_MESSAGE);
		getContact();
	}

	public void getContact() {
		System.out.println(activity.getPackageName());

		PackageManager pm = activity.getPackageManager();
		boolean hasContactsPermission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.READ_CONTACTS", activity.getPackageName()));
		if (hasContactsPermission) {
			System.out.println("有这个权限");
			noContactLayout.setVisibility(View.GONE);
			// Clearing first stops contacts from doubling when getContact runs again on resume.
			if (contacts != null) {
				contacts.clear();
			}
			ContentResolver resolver = activity.getContentResolver();
			// 获取手机通讯录的所有联系人
			Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, CONTACT_PROJECTION, null, null, "sort_key");
			if (phoneCursor != null) {
				System.out.println("***************  " + phoneCursor.getCount() + "   ************");
				// 没有联系人时直接关闭
				if (phoneCursor.isFirst() || phoneCursor.moveToFirst()) {
					do {
						String phoneNumber = phoneCursor.getString(1);
						// Spaces, dashes and every "+86" are removed. For example, "+86
						// 138-0000-0000" becomes "13800000000".
						phoneNumber = phoneNumber.replace(" ", "");
						phoneNumber = phoneNumber.replace("-", "");
						phoneNumber = phoneNumber.replace("+86", "");
						if (TextUtils.isEmpty(phoneNumber)) {
							// Inside a do-while, continue jumps to moveToNext, so a number that is
							// empty after stripping still advances the cursor.
							continue;
						}

						String name = phoneCursor.getString(0);
						Long contactId = phoneCursor.getLong(3);
						Bitmap photo = null;
						// 获取这个联系人的图片ID,可能获取不到
						Long photoId = phoneCursor.getLong(2);
						// The photo is only looked up when the row has a photo id. If decoding
						// fails, photo stays null, and the stream is always closed.
						if (photoId > 0) {
							InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver,
									ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
							if (input != null) {
								try {
									photo = BitmapFactory.decodeStream(input);
								} finally {
									try {
										input.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}

						SortContactInfo info = new SortContactInfo();
						info.setBitmap(photo);
						info.setName(name);
						info.setPhone(phoneNumber);
						contacts.add(info);
					} while (phoneCursor.moveToNext());
				}
				phoneCursor.close();
			}
		} else {
			// Without permission the list and search bar are hidden and the notice is shown.
			// contacts is not cleared in this branch.
			System.out.println("没有这个权限");
			contactFrame.setVisibility(View.GONE);
			searchBarLayout.setVisibility(View.GONE);
			noContactLayout.setVisibility(View.VISIBLE);

		}
		// 设置排序字母
		sortContacts(contacts);
		contactAdapter.contacts = contacts;
		contactAdapter.notifyDataSetChanged();
	}

	public void onAddContact(View v) {
		System.out.println("增加联系人按钮");
		// Opens the system screen for inserting a new contact. The owning activity reloads the
		// list when it resumes.
		Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
		activity.startActivity(intent);
	}

	/**
	 * Undoes searchEditCliced: the cursor is hidden, the add button comes back and the keyboard is
	 * closed.
	 */
	public void onCancelSearch(View view) {
		System.out.println("取消");
		searchEdit.setText("");
		searchEdit.setCursorVisible(false);// 失去光标
		addContactButton.setVisibility(View.VISIBLE);
		cancelSearchButton.setVisibility(View.GONE);
		hideKeyboard();// 隐藏键盘
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.add_contact_btn) {
			onAddContact(view);
		} else if (view.getId() == R.id.search_edit) {
			System.out.println("onClicked");
			searchEditCliced(view);
		} else if (view.getId() == R.id.cancel_search_btn) {
			onCancelSearch(view);
		}
	}

	public void searchEditCliced(View view) {

		System.out.println("editBox");
		searchEdit.setCursorVisible(true);// 显示光标
		addContactButton.setVisibility(View.GONE);
		cancelSearchButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Kept so the row-click listener can report the chosen contact.
	 */
	public void setListener(ContactSelectCallback listener) {
		this.listener = listener;
	}
}
