/*
 * Shows and edits the signed-in customer's profile and settings screen. onCreate fills the views
 * from DataCache's current user and cached values. User actions send HTTP tasks through
 * HttpTaskFactory or start other setting screens. Results come back as broadcasts with the actions
 * that registerFilters lists, and handleBroadcast updates the views for each one, closing the
 * progress dialog where a request opened it. The fields sex and birthDay hold what
 * requestUpdateCustomer sends, so every caller sets them first. When the customer has no payment
 * password, a one-shot Timer task is scheduled so the prompt can appear shortly after the screen
 * opens.
 */
package com.brinetor.wevip.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.ActivitiesInfo;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.http.request.activity.SpreadActivityList;
import com.brinetor.prefs.PrefsHelper;
import com.brinetor.util.AppConstants;
import com.brinetor.util.DebugLog;
import com.brinetor.util.DialogHelper;
import com.brinetor.util.StatusCodes;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.AlertDialogBuilder;
import com.brinetor.wevip.data.AlertPopup;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;
import com.brinetor.wevip.data.ImageLoader;
import com.brinetor.wevip.data.PhotoPicker;
import com.brinetor.wevip.data.SelectPhotoPopup;
import com.brinetor.wevip.data.UpdateChecker;
import com.brinetor.wevip.send.RemindSendTabActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class SettingMainActivity extends BaseActivity {

	PhotoPicker imagePicker;
	
	SelectPhotoPopup photoPopup;
	/**
	 * Read when the upload-avatar broadcast reports success, where it becomes the avatar's
	 * background; the code here never assigns it.
	 */
	Bitmap photoBitmap;

    String logTag = "SettingMainActivity";
	ImageView photoImage;
	EditText nameEdit;
	private TextView sexText;
	private TextView phoneText;
	TextView birthdayText;
	private TextView recoverText;
	private TextView recoverLabel;
	private TextView synDateText;
	private TextView remindNumberText;

    private TextView deletePhotoButton, takePhotoButton, pickPhotoButton, cancelPhotoButton;
	private ImageView removePhotoImage;

	private TextView examineContentText;
	private TextView versionText;
	
	private LinearLayout photoLayout;
	private LinearLayout phoneLayout;
	private LinearLayout matchParentLayout;

	CustomerInfo customerInfo;
	ProgressDialog updateProgressDialog;
	/**
	 * Birthday string sent by requestUpdateCustomer and used as the date picker's starting value;
	 * onCreate and the sex result both reload it from customerInfo.
	 */
	String birthDay;
	/**
	 * Sex code sent by requestUpdateCustomer; onCreate falls back to StatusCodes.zeroValue when
	 * the stored value is empty or matches neither known code.
	 */
	private String sex = "";
	/**
	 * Byte counts read from UpdateChecker on each progress broadcast, narrowed to int, and the
	 * percentage derived from them for updateProgressDialog.
	 */
	private int downloadedBytes = 0;
	private int progressPercent  = 0;
	private int totalBytes = 0;
	/**
	 * Stays null unless onCreate schedules the pay-password prompt; showPaymentPasswordDialog
	 * cancels it.
	 */
	private Timer timer = null;
	/**
	 * Set only by the update-check broadcast; checkUpdateAsync offers the download only while it
	 * is true.
	 */
	private boolean hasNewVersion = false;
	
	/**
	 * Becomes 1 when DataCache holds any activity, otherwise keeps the default 0.
	 */
	private int activityCount;
	/**
	 * Help cards missing from home, computed in onCreate; onRecoverthelp rebuilds the count text
	 * from it to tell whether the label still shows a count.
	 */
	private int recoverCount;
	private int itemTotal = 5;
	
	public static void start(Context context) {
		Intent starter = new Intent(context, SettingMainActivity.class);
		context.startActivity(starter);
	}

	/**
	 * Receives the what = 1 messages posted by sendPayPasswordPrompt.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new PayPasswordPromptHandler(this);
	// 头像弹出框中各按钮的点击处理
	private View.OnClickListener clickListener = new AvatarMenuClickListener(this);

	 /** 
     *  * 遍历更改TextView大小 
     *  * @param view 根View 
     *  * @param textSize 新字体大小 
     *  
     */  
  final  void setTextSizeRecursive(View view, int textSize) {  
        // Walks the tree depth-first: a ViewGroup recurses into each child, and a leaf TextView is
        // resized only when its text equals the literal below, so every other text keeps its size.
        if (view instanceof ViewGroup) {    
            ViewGroup viewgroup = (ViewGroup) view;    
            int childCount = viewgroup.getChildCount();    
            for (int i = 0; i < childCount; i++) {  
                setTextSizeRecursive(viewgroup.getChildAt(i), textSize);  
            }  
        } else if (view instanceof TextView) {   
            TextView textview = (TextView) view;
            CharSequence text = textview.getText();
            
            if ("正在拼命更新中...".equals(text)) {  
            	textview.setTextSize(textSize); 	
                }  
        }  
    } 
	
	/**
	 * Sends the name, sex and birthday, in that order. The name is trimmed first. Sex and birthday
	 * are read from the fields, so the caller must set them before calling.
	 */
	final void requestUpdateCustomer() {
		
		final String name = nameEdit.getText().toString().trim();
		
		HttpRequest httpRequest = HttpTaskFactory.getInstance().createTask( 19 );
		httpRequest.setParams(new String[]{name,sex,birthDay});
		HttpTaskFactory.getInstance().execute(httpRequest);
	}
	
	/**
	 * Posts what = 1 so the prompt is shown on the handler's thread rather than the caller's.
	 */
	public final void sendPayPasswordPrompt() {
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	@SuppressLint({ "NewApi", "SimpleDateFormat" }) @Override
	public final void handleBroadcast(Intent intent) {
		 
         // Each branch matches one action from registerFilters. In this sync branch the progress
         // dialog is closed even when the screen is not on top, but views and toasts change only
         // when isTopActivity() is true.
         if( intent.getAction().equals("com.brinetor.wevip.kCBFetchCardListResponse") ) {///同步
        	dismissProgressDialog();
        	String ret = intent.getStringExtra("kResponseRet");
        	
        	if(isTopActivity()){
        		// Both "0" and "9" count as success; any other code shows a failure toast and logs
        		// it.
        		if (ret.equals("0")||ret.equals("9")) {
        			 // "HH" is a 24-hour clock, so 14:05 shows as "14:05".
        			 // The same string is cached and shown again in onCreate.
        			 SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        			 Date   date=new   Date(); 
        			 String time=format.format(date);
        			 DataCache.putString("fetchTime", time);
        			 
        			 synDateText.setText(time);
        			 String status = intent.getStringExtra("kResponseObject");
        			 // A kResponseObject of "1" updates the time without a toast; any other value,
        			 // including a missing one, also shows the success toast.
        			 if(!"1".equals(status)){
        				 showToast(getResources().getString(R.string.syn_success));
        			 }
        		
        		}else {
        			showToast("同步失败");
        			DebugLog.logError("FetchCardListRequest: ", "同步失败");
        		}
        	}
        } else if (intent.getAction().equals("com.brinetor.wevip.kCBRefreshMessageCountResponse") ) {
			// Shows the raw unread count as a badge and hides it at zero; onCreate formats the
			// same count through remind_number_str instead.
			int messageCount = DataCache.getUnreadMessages().getList().size();
			if (messageCount > 0) {
				remindNumberText.setVisibility(View.VISIBLE);
				remindNumberText.setText(String.valueOf(DataCache.getUnreadMessages().getList().size()));
			} else {
				remindNumberText.setVisibility(View.GONE);
			}
		} else if(intent.getAction().equals("com.brinetor.wevip.kCheckUpdateProgressResponse")) {
			 
			downloadedBytes = (int)UpdateChecker.getInstance().getDownloadedBytes();
			totalBytes = (int)UpdateChecker.getInstance().getDownloadTotal();
			
			if( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB ) {
				// Example: 3,670,016 of 10,485,760 bytes shows as "3.50MB/10.00MB".
				// setProgressNumberFormat exists only from Honeycomb, so older devices show the
				// bar alone.
				String downloadedMBytes = String.format("%.2f", downloadedBytes/1024f/1024f);
				String totalMBytes = String.format("%.2f", totalBytes/1024f/1024f);					
				updateProgressDialog.setProgressNumberFormat(downloadedMBytes+"MB/"+totalMBytes+"MB");
			}
			// The float cast keeps the fraction before scaling: 3,670,016 / 10,485,760 = 0.35,
			// times 100 gives 35.
			progressPercent = (int)(downloadedBytes / ((float)totalBytes) * 100);
			updateProgressDialog.setProgress(progressPercent);
			
		}  else if( intent.getAction().equals("com.brinetor.wevip.kCheckUpdateResponse") ) {///有更新
			 boolean newVersion = intent.getBooleanExtra("kHasNewVersion", false);
			 // A false or missing flag leaves hasNewVersion and the version views unchanged, so a
			 // later negative answer does not hide a version already shown.
			 if(newVersion){
				 hasNewVersion = intent.getBooleanExtra("kHasNewVersion", false);
				 
				 examineContentText.setVisibility(View.VISIBLE);
				 versionText.setVisibility(View.VISIBLE);
				 versionText.setText(String.format( getResources().getString(R.string.setting_present_version), UpdateChecker.getServerVersionName() )); 
			 }
        } else if(intent.getAction().equals("com.brinetor.wevip.kCBUploadAvatarTaskResponse")) {
			dismissProgressDialog();
			String responseRet = intent.getStringExtra("kResponseRet");
			// On any code other than "0" or "9" the previous avatar background stays.
			if (responseRet.equals("0")||responseRet.equals("9")) {
				BitmapDrawable drawable = new BitmapDrawable(photoBitmap);
				// setBackground exists from Jelly Bean; older versions take setBackgroundDrawable.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					photoImage.setBackground(drawable);
				} else {
					photoImage.setBackgroundDrawable(drawable);
				}
			}
			 
		 } else if(intent.getAction().equals("com.brinetor.wevip.kCBDeleteAvatarTaskResponse")) {
			dismissProgressDialog();
			
			String responseRet = intent.getStringExtra("kResponseRet");
			if (responseRet.equals("0")||responseRet.equals("9")) {
				BitmapDrawable drawable;
				// On success the background is reset to the bundled default avatar image.
				Bitmap bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.avatar_default);
				drawable = new BitmapDrawable(bitmap);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					photoImage.setBackground(drawable);
				} else {
					photoImage.setBackgroundDrawable(drawable);
				}
				
			}
			
			 
		 } else if(intent.getAction().equals("com.brinetor.wevip.kCBEditCustomerResponse")) {
			dismissProgressDialog();
			String ret = intent.getStringExtra("kResponseRet");
			// Only "0" counts as success here, unlike the sync and avatar branches that also
			// accept "9"; on failure the server's kResponseMsg is shown and logged.
			if (ret.equals("0")) {
				showToast("修改成功");
			}else {
				String msg = intent.getStringExtra("kResponseMsg");
				showToast(msg);
				DebugLog.logError("kCBEditCustomerResponse: ", msg);
			}
			
		 } 
	}

	@Override
	public final void registerFilters(IntentFilter intentFilter) {
		// Only these seven actions reach handleBroadcast; a new branch there needs its action
		// added here as well.
		intentFilter.addAction("com.brinetor.wevip.kCBEditCustomerResponse");
		intentFilter.addAction("com.brinetor.wevip.kCBFetchCardListResponse");
		intentFilter.addAction("com.brinetor.wevip.kCBRefreshMessageCountResponse");
		intentFilter.addAction("com.brinetor.wevip.kCheckUpdateProgressResponse");
		intentFilter.addAction("com.brinetor.wevip.kCheckUpdateResponse");
		intentFilter.addAction("com.brinetor.wevip.kCBUploadAvatarTaskResponse");
		intentFilter.addAction("com.brinetor.wevip.kCBDeleteAvatarTaskResponse");
	}
	
	/**
	 * From Honeycomb on the prompt is an AlertPopup anchored on the phone row; older devices get a
	 * standard AlertDialog with the launcher icon.
	 */
	public final void showPaymentPasswordDialog() {
        //弹出设置支付密码

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            AlertPopup alertPopup = new AlertPopup(currentActivity)
            .setTitle(R.string.setting_payment)
            .setContentGravity(Gravity.LEFT)
            .setContent("请设置支付密码");
            alertPopup.setDeleteButton(R.string.OK, new PaymentPwdCallback(this)).setCancelButton(R.string.Cancel).show(findViewById(R.id.setting_phone));
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this) .setTitle(R.string.setting_payment) .setMessage("请设置支付密码") .setIcon(R.drawable.ic_launcher) .setPositiveButton("确定", new PaymentPwdConfirmListener(this)) .setNegativeButton("取消", new CancelDialogListener(this)) .create();
            alertDialog.show();
        }

        // The timer exists only when onCreate scheduled the prompt; cancelling it stops any
        // further task runs.
        if(timer != null) {
          timer.cancel();
        }
    }
	
    public final void initPhotoPopup() {
        
        // All four buttons share clickListener, which tells them apart; photoPopup must exist
        // before this is called.
        deletePhotoButton = (TextView) photoPopup.getContentView().findViewById(R.id.btn_delete_photo);
        deletePhotoButton.setOnClickListener(clickListener);
        takePhotoButton = (TextView) photoPopup.getContentView().findViewById(R.id.btn_take_photo);
        takePhotoButton.setOnClickListener(clickListener);
        pickPhotoButton = (TextView) photoPopup.getContentView().findViewById(R.id.btn_pick_photo);
        pickPhotoButton.setOnClickListener(clickListener);
        cancelPhotoButton = (TextView) photoPopup.getContentView().findViewById(R.id.btn_cancel);
        cancelPhotoButton.setOnClickListener(clickListener);
        removePhotoImage = (ImageView) photoPopup.getContentView().findViewById(R.id.remove_solid);
        
        // The delete option and its icon show only when the customer's photo value is non-null and
        // non-empty.
        if(customerInfo.getPhoto()==null || "".equals(customerInfo.getPhoto() )) {
            deletePhotoButton.setVisibility(View.GONE);
            removePhotoImage.setVisibility(View.GONE);
        } else {
            deletePhotoButton.setVisibility(View.VISIBLE);
            removePhotoImage.setVisibility(View.VISIBLE);
        }
    }
	
	// 检查更新
	public void checkUpdateAsync(View view) {
		// Without a known newer version it only shows a toast; with one, it needs the network
		// before offering the popup with the server's version notes and the download button.
		if(hasNewVersion){
			if( !WVApplication.getInstance().isNetworkAvailable() ) {
				showToast(R.string.please_check_netwrok);
				return; 
			} else {
				new AlertPopup(currentActivity)
				.setTitle(R.string.setting_examine_renewal)
				.setContentGravity(Gravity.LEFT)
				.setContent(UpdateChecker.getServerVersionInfo())
	            .setDeleteButton(R.string.setting_immediately_renewal, new UpdateProgressListener(this)).setCancelButton(R.string.Cancel).show(findViewById(R.id.setting_phone));
			}
		}else{
			showToast("您的软件已是最新版本");
		}
		
	}
	
	public final void requestAvatarDelete() {
		// Offline, it shows a toast and sends nothing; otherwise it sends "true" and the unmasked
		// phone number, then shows the progress dialog.
		if( !WVApplication.getInstance().isNetworkAvailable() ) {
			showToast(R.string.please_check_netwrok);
			return; 
		} else {
			HttpRequest httpRequest = HttpTaskFactory.getInstance().createTask( 53 );
			
			String deleteAvatar = String.valueOf(true);
			String phone = customerInfo.getPhone();
			
			httpRequest.setParams( new String[]{deleteAvatar,phone} );
			
			showProgressDialog();
			HttpTaskFactory.getInstance().execute( httpRequest );
		}
	}
	
	public void modifyPhone(View view) {
		// Asks for confirmation first; EditPhoneCallback runs only on the positive button.
		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(currentActivity)
            .setMessage(R.string.is_sure_modify_phone)
            .setPositiveButton( R.string.OK, new EditPhoneCallback(this));
		alertDialogBuilder.create().show(findViewById(R.id.setting_exit));
	}
	
	public void onAbout(View view) {
		setEditTextFocus(view);
		SettingAboutActivity.start(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode alone: RESULT_OK goes to PhotoPicker, 200 refreshes the unread
		// badge, and 300 carries a sex code under AppConstants.keyMsgResult.
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			skipLoginCheck = true;//忽略本次登陆状态检查	
			PhotoPicker.onActivityResult(requestCode, resultCode, data);
			
		} else if (resultCode == 200) {
			remindNumberText.setText(String.format( getResources().getString(R.string.remind_number_str), DataCache.getUnreadMessages().getList().size()));
			
		} else if (resultCode == 300) {
			String msg = data.getExtras().getString(AppConstants.keyMsgResult);
			// An unknown code leaves the label unchanged but is still stored in sex and sent;
			// birthDay is reloaded from customerInfo before the update request goes out.
			if (!TextUtils.isEmpty(msg) && StatusCodes.zeroValue.equals(msg)) {
				sexText.setText(getResources().getString(R.string.man));
			}else if (!TextUtils.isEmpty(msg) && StatusCodes.oneValue.equals(msg)) {
				sexText.setText(getResources().getString(R.string.woman));
			}
			sex = msg;
			birthDay = customerInfo.getBirthDay();
			
			requestUpdateCustomer();
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	public void onBack(View view) {
		finish();
	}
	public void onCardDel(View view) {
		setEditTextFocus(view);
		RemovedCardActivity.start(this);
	}
	
	public void onChangeBirthday(View v) {
		setEditTextFocus(v);
		// The picker starts from birthDay, which onCreate loads from customerInfo.
		DialogHelper.showDatePicker(this, new SettingValueListener(this),birthDay);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		
		UpdateChecker.getInstance().init(this);///UpdateManager:更新的管理类
		// PhotoPicker results arrive through onActivityResult, which forwards them on RESULT_OK.
		imagePicker = new PhotoPicker(this, new AvatarSelectCallback(this));////图片选择的回调
		
		photoImage = (ImageView) findViewById(R.id.photo);
		
		nameEdit = (EditText) findViewById(R.id.name);	
		sexText  = (TextView) findViewById(R.id.sex);
		phoneText= (TextView) findViewById(R.id.phone);
		birthdayText = (TextView) findViewById(R.id.birthday);
		remindNumberText = (TextView) findViewById(R.id.setting_remind_number);
		recoverText = (TextView) findViewById(R.id.recoverthelp_text);
		recoverLabel = (TextView) findViewById(R.id.recoverthelp_lable);
		
		photoLayout = (LinearLayout)findViewById(R.id.setting_photo);
		synDateText = (TextView)findViewById(R.id.setting_syn_date);
		examineContentText = (TextView)findViewById(R.id.setting_examine_content);
		versionText = (TextView)findViewById(R.id.setting_version);
		
		phoneLayout = (LinearLayout)findViewById(R.id.setting_phone);
		matchParentLayout = (LinearLayout)findViewById(R.id.match_parent_layout);
		photoLayout.setOnClickListener(new ShowPopupClickListener(this));
		// Giving the phone row focus at start keeps nameEdit from taking it and raising the
		// keyboard; setEditTextFocus repeats these steps.
		phoneLayout.setFocusable(true);
		phoneLayout.setFocusableInTouchMode(true);
		phoneLayout.requestFocus();
		nameEdit.setOnFocusChangeListener(new NameFocusChangeListener(this));
		//父控件设置单击事件，目的是失去当前的焦点
		matchParentLayout.setOnTouchListener(new NameTouchListener(this));
		//初始化一些用户数据
		
		customerInfo = DataCache.getCurrentUser();
		//根据活动是否有信息作为判断
		List<ActivitiesInfo> activitiesList = DataCache.getActivitiesList().getList();
		// activityCount is 0 or 1, so itemTotal is 5 or 6 (the first launch's help cards).
		if (activitiesList!=null&&activitiesList.size()>0) {
			activityCount = 1;
		}
		
		itemTotal += activityCount; 
		
		// The bitmap returned by load is set as the background at once; AvatarLoadCallback is
		// passed to the loader as well.
		if(customerInfo.getPhoto() != null && !"".equals(customerInfo.getPhoto())){
			ImageLoader imageLoader = ImageLoader.getInstance();
			final Bitmap bitmap = imageLoader.load(customerInfo.getPhoto(), new AvatarLoadCallback(this));
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				photoImage.setBackground(drawable);
			} else {
				photoImage.setBackgroundDrawable(drawable);
			}
		}
		
		UpdateChecker.getInstance().init( this );
		UpdateChecker.getInstance().checkUpdateAsync(true);
		
		nameEdit.setText(customerInfo.getName());
		sex = customerInfo.getSex();
		// zeroValue shows the man label, oneValue the woman label; anything else keeps the
		// layout's text and stores zeroValue, so a later update sends that code.
		if (!TextUtils.isEmpty(sex) && StatusCodes.zeroValue.equals(sex)) {
			sexText.setText(getResources().getString(R.string.man));
		}else if (!TextUtils.isEmpty(sex) && StatusCodes.oneValue.equals(sex)) {
			sexText.setText(getResources().getString(R.string.woman));
		}else {
			sex = StatusCodes.zeroValue;
		}
		int messageCount = DataCache.getUnreadMessages().getList().size();
		// At zero the badge keeps its layout visibility and text.
		if (messageCount > 0) {
			remindNumberText.setVisibility(View.VISIBLE);
			remindNumberText.setText(String.format( getResources().getString(R.string.remind_number_str), DataCache.getUnreadMessages().getList().size()));
		}
		
		// Keeps the first three characters and everything from index 7, with four stars between:
		// 13812345678 becomes 138****5678. The phone must have at least 7 characters or substring
		// throws.
		phoneText.setText(customerInfo.getPhone().substring(0,3)+"****"+customerInfo.getPhone().substring(7));
		birthDay = customerInfo.getBirthDay();
		birthdayText.setText(birthDay);
		// Shows the last sync time that the sync branch of handleBroadcast cached.
		synDateText.setText(DataCache.getCachedString("fetchTime"));///同步日期：展示最后一次同步的日期和时间
		
		int helpCardCount = DataCache.getHomeHelpCards().getItemList().size();
		// Example: with one activity itemTotal is 6; five cached cards give recoverCount 1 and the
		// count text, six give the recover-all text with a grey label, and recoverCount then stays
		// 0.
		if (helpCardCount == itemTotal) {
			recoverText.setText(getResources().getString(R.string.setting_recover_all));
			recoverLabel.setTextColor(getResources().getInteger(R.color.grey_bg));
		}else {
			recoverCount = (itemTotal  - helpCardCount);
			recoverText.setText(String.format( getResources().getString(R.string.setting_recover_num), recoverCount));
		}
		//弹出设置支付密码
		String hasPayPassword = customerInfo.getHas_pay_password();
		// Only an explicit "0" counts as no payment password; null or any other value skips the
		// prompt.
		if("0".equals(hasPayPassword)) {
			boolean isAlertPayPasswordSet = HomeHelpCardManager.getInstance().isAlertPayPasswordSet();
			if(!isAlertPayPasswordSet) {
			    timer = new Timer();
				// The task runs once, 200 ms later, on the Timer's background thread rather than
				// the UI thread.
				timer.schedule( new PayPasswordPromptTask(this), 200);
				HomeHelpCardManager.getInstance().setAlertPayPasswordSet(true); //出现一次以后设为true，不会再出现
			}
		}
		
	}
	
	
	public void onExit(View view) {
		// LogoutCallback runs only when the user confirms on the positive button.
		AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(currentActivity)
            .setMessage(R.string.is_exit)
            .setPositiveButton(R.string.yes_exit, new LogoutCallback(this));
		alertDialogBuilder.create().show(findViewById(R.id.setting_exit));
	}
	
	public void onFeedback(View view) {
		setEditTextFocus(view);
		SettingFeedBackActivity.start(this);
	}

	public void onHelpCenter(View view) {
		setEditTextFocus(view);
		SettingHelpCenterActivity.start(this, "http://www.membership.example");
	}
	
	public void onHistoryShare(View view) {
		setEditTextFocus(view);
		ShareHistoryActivity.start(this);
	}
	
	public void onManagerPwd(View v) {
		SettingManagerPwdActivity.start(this);
	}
	
	public void onMessageRemind(View view) {
		setEditTextFocus(view);
		RemindSendTabActivity.start(this);
	}
	
	public void onRecoverthelp(View v) {
		setEditTextFocus(v);
		
		// Acts only while the label still shows the count text built from recoverCount; once it
		// reads recover-all, taps do nothing. Restoring sets SETTING_RECOVER, clears the
		// activity-card removal flag and reruns the first-launch card setup.
		if (recoverText.getText().equals(String.format( getResources().getString(R.string.setting_recover_num), recoverCount))) {
			recoverLabel.setTextColor(getResources().getInteger(R.color.grey_bg));
			recoverText.setText(String.format( getResources().getString(R.string.setting_recover_all), ""));
			PrefsHelper.putString("SETTING_RECOVER", "true");
			HomeHelpCardManager.setActivityCardRemoved(false);
			HomeHelpCardManager.getInstance().initFirstLaunch();
		}
	}
	
	public void onSetGender(View view) {
		SettingSetGenderActivity.start(this, customerInfo.getSex());
	}
	
	public void onSyn(View v){
		setEditTextFocus(v);
		
		// The cast needs the factory to return a SpreadActivityList for this task. The sync branch
		// of handleBroadcast dismisses the progress dialog shown below.
		SpreadActivityList httpRequest = (SpreadActivityList)HttpTaskFactory.getInstance().createTask( 66 );
		httpRequest.setAutoRefresh(true);
		httpRequest.setParams( new String[]{} );
		HttpTaskFactory.getInstance().execute( httpRequest );
		showProgressDialog();

	}
	
	/**
	 * Moves focus from nameEdit to the phone row and hides the soft keyboard for the tapped view's
	 * window; several click handlers call it before they act.
	 */
	public void setEditTextFocus(View view) {
		phoneLayout.setFocusable(true);
		phoneLayout.setFocusableInTouchMode(true);
		phoneLayout.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
	}
}
