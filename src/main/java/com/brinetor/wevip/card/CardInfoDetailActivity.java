/*
 * Shows the details of one card passed in the Intent under AppConstants.keyCardInfo, and turns the
 * single action button into an activate, use, give or delete action. onCreate fills the text and
 * image views and picks the button label from validity, card type and user card status. onClick
 * then runs matching checks to open activation, full-screen use or sending, or to confirm a
 * delete. The delete result comes back as a broadcast to handleBroadcast. onCreate casts the extra
 * without a null check, so the activity has to be started through start or with the same extra.
 */
package com.brinetor.wevip.card;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetor.application.WVApplication;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.cardmain.ActivateCardActivity;
import com.brinetor.wevip.data.AlertDialogBuilder;
import com.brinetor.wevip.main.CardFullScreenActivity;
import com.brinetor.wevip.send.SendCardFriendActivity;

public class CardInfoDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The card shown by this screen. It is assigned only in onCreate, from the Intent extra, and
     * onClick reads it.
     */
    private InsertCardInfo cardInfo;
    private TextView storeNameView;
    private TextView cardNumberView;
    private TextView overageLabelView;
    private TextView balanceView;
    private TextView deadlineView;
    private TextView integralView;
    private TextView preferentialView;
    private TextView chuZhiAmountView;
    private TextView liaoChenAmountView;
    private ImageView frontPhotoView;
    private ImageView chuZhiLineImage;
    private ImageView liaoChenLineImage;
    private LinearLayout chuZhiLayout;
    private LinearLayout liaoChenLayout;
    private Button activateButton;

    /**
     * Stores aCard under the same key that onCreate reads back with getSerializableExtra.
     */
    public static void start(Context context, InsertCardInfo aCard) {
        Intent intent = new Intent(context, CardInfoDetailActivity.class);
        intent.putExtra(AppConstants.keyCardInfo, aCard);
        context.startActivity(intent);
    }

    @Override
    public final void handleBroadcast(Intent intent) {
        String action = intent.getAction();
        // Only the delete response is acted on here. Return codes "0" and "9" both close the
        // screen; any other code shows the server's kResponseMsg as a toast.
        if (action.equals("com.brinetor.wevip.kCBDeleteCardResponse")) {
            dismissProgressDialog();
            String retcode = intent.getStringExtra("kResponseRet");
            if (retcode.equals("0") || retcode.equals("9")) {
                 finish();
            } else {
                showToast(intent.getStringExtra("kResponseMsg"));
            }
        }
    }

    @Override
    public final void registerFilters(IntentFilter filter) {
        // Both actions are registered, but handleBroadcast only reacts to the delete response.
        filter.addAction("com.brinetor.wevip.kCBCardInfoResponse");
        filter.addAction("com.brinetor.wevip.kCBDeleteCardResponse");
    }

    public void onBack(View sender) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Status is tested before type here. A valid card with user card status 0 or 8 goes to
        // activation whatever its type. Otherwise types 2, 3 and 4 open full screen when
        // fromUserID is set, open the send screen with "2" when give_type is 1, and open full
        // screen in all other cases. Any other valid type opens full screen. Invalid cards take
        // the delete path.
        if (cardInfo.getIsValid()) { // 激活
            if (cardInfo.getUserCardStatus() == 0
                    || cardInfo.getUserCardStatus() == 8) {
                ActivateCardActivity.start(this, cardInfo);
            } else { // 使用
                if (cardInfo.getUserCardType() == 2 
                		|| cardInfo.getUserCardType() == 3 
                		|| cardInfo.getUserCardType() == 4) {
                	if(cardInfo.getFromUserID() != null){//赠送人不为空，表明此卡是别人赠送自己的,此时应该直接使用卡
                		CardFullScreenActivity.start(this, cardInfo);
                	} else if (cardInfo.getGive_type() == 1) {//可赠送
						SendCardFriendActivity.start(
								this, cardInfo, "2");
					} else {
						CardFullScreenActivity.start(this, cardInfo);
					}
                } else {
                	CardFullScreenActivity.start(this, cardInfo);
                }
            }
        } else { // 删除
        	final InsertCardInfo card = cardInfo;
            // Deletion needs a network connection; otherwise only a toast is shown and nothing is sent.
            if (!WVApplication.getInstance().isNetworkAvailable()) {
            	showToast(R.string.please_check_netwrok);
			} else {
				// Types 0 and 1 with status 3 and a non-null share list are refused with a toast.
				// Every other invalid card gets the confirmation dialog, anchored on
				// card_info_layout.
				if ((card.getUserCardType() == 0 || card.getUserCardType() == 1)
						&& card.getUserCardStatus() == 3
						&& card.getSharePersons() != null) {
					// 分享卡不能解除绑定
					showToast(R.string.cannot_delete_card_deuto_share);
				} else {
					// The delete itself runs in DeleteCardCallback when OK is pressed; its result
					// returns as the kCBDeleteCardResponse broadcast handled above.
					new AlertDialogBuilder(this).setTitle(R.string.delete_card_title)
							.setPositiveButton(R.string.OK, new DeleteCardCallback(this, card)).create().show(
							findViewById(R.id.card_info_layout));
				}
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.card_info_detail);
        storeNameView = ((TextView) findViewById(R.id.company_name));
        cardNumberView = ((TextView) findViewById(R.id.card_number));
        overageLabelView = ((TextView) findViewById(R.id.overage_label));
        balanceView = ((TextView) findViewById(R.id.card_balance));
        deadlineView = ((TextView) findViewById(R.id.card_deadline));
        integralView = ((TextView) findViewById(R.id.card_integral));
        preferentialView = (TextView) findViewById(R.id.card_preferential);
        chuZhiAmountView = (TextView) findViewById(R.id.txt_chuZhi_qianKuan);
        liaoChenAmountView = (TextView) findViewById(R.id.txt_liaoChen_qianKuan);
        frontPhotoView = (ImageView) findViewById(R.id.front_photo);
        chuZhiLineImage = (ImageView) findViewById(R.id.img_chuZhi_line);
        liaoChenLineImage = (ImageView) findViewById(R.id.img_liaoChen_line);
        activateButton = (Button) findViewById(R.id.btn_activate_card);
        chuZhiLayout = (LinearLayout) findViewById(R.id.chuZhi_qianKuan_layout);
        liaoChenLayout = (LinearLayout) findViewById(R.id.liaoChen_qianKuan_layout);

        // The listener is attached before cardInfo is read. Clicks are only dispatched after
        // onCreate returns, and by then cardInfo is set.
        activateButton.setOnClickListener(this);

        cardInfo = (InsertCardInfo) getIntent().getSerializableExtra(
                AppConstants.keyCardInfo);
        // The chuzhi_qiankuan row and its line image are made visible only when the string is
        // non-empty, is not the literal "null", and its value truncated to int is above zero. For
        // example, "0.5" truncates to 0 and stays hidden, while "12.5" is shown as "12.5" followed
        // by the yuan string. The original text is displayed, not the parsed number.
        if (!TextUtils.isEmpty(cardInfo.getChuzhi_qiankuan()) && !"null".equals(cardInfo.getChuzhi_qiankuan()))
            if ((int)Double.parseDouble(cardInfo.getChuzhi_qiankuan())>0){
                chuZhiLayout.setVisibility(View.VISIBLE);
                chuZhiAmountView.setText(cardInfo.getChuzhi_qiankuan() + this.getResources().getText(R.string.yuan));
                chuZhiLineImage.setVisibility(View.VISIBLE);
            }
        // The same rule, applied to liaocheng_qiankuan and its row and line image.
        if (!TextUtils.isEmpty(cardInfo.getLiaocheng_qiankuan()) && !"null".equals(cardInfo.getLiaocheng_qiankuan()))
            if ((int)Double.parseDouble(cardInfo.getLiaocheng_qiankuan())>0){
                liaoChenLayout.setVisibility(View.VISIBLE);
                liaoChenAmountView.setText(cardInfo.getLiaocheng_qiankuan() + this.getResources().getText(R.string.yuan));
                liaoChenLineImage.setVisibility(View.VISIBLE);
            }
        
		// imageLoader, stretchedDisplayOptions and imageLoadingListener are not declared here;
		// they come from BaseActivity.
		imageLoader.displayImage(cardInfo.getPicUrl(), this.frontPhotoView,
				stretchedDisplayOptions, imageLoadingListener);

        // A non-empty store name is used; otherwise the company name is used. getStoreName must
        // not return null here, since length() is called on it.
        storeNameView.setText(cardInfo.getStoreName().length() > 0 ? cardInfo
                .getStoreName() : cardInfo.getCompanyName());

        // A null or empty card number is replaced by the card_relevance text.
        if(cardInfo.getCardNumber() != null && !"".equals(cardInfo
                .getCardNumber())){
        	cardNumberView.setText(cardInfo.getCardNumber());
        }else{
        	cardNumberView.setText(getResources().getString(R.string.card_relevance));
        }
        
        // For a valid card, types 2 and 3 get the Gift_Card labels and type 4 the Coupons_Card
        // labels. Give is chosen only when fromUserID is null and give_type is 1; otherwise the
        // label is Use. Other types get Register labels at status 0 or 8 and Use labels otherwise.
        // A type outside 0 and 1 in that branch keeps the text from the layout.
        if (cardInfo.getIsValid()) {
            if (cardInfo.getUserCardType() == 2
                    || cardInfo.getUserCardType() == 3) {
                if(cardInfo.getFromUserID() != null){//赠送人不为空，表明此卡是别人赠送自己的,此时应该直接使用卡
                	activateButton.setText(R.string.Use_Gift_Card);
                } else if (cardInfo.getGive_type() == 1) {//可赠送
					activateButton.setText(R.string.Give_Gift_Card);
				} else {
	            	activateButton.setText(R.string.Use_Gift_Card);
	            }
            } else if(cardInfo.getUserCardType() == 4){
            	if(cardInfo.getFromUserID() != null){//赠送人不为空，表明此卡是别人赠送自己的,此时应该直接使用卡
                	activateButton.setText(R.string.Use_Coupons_Card);
                } else if (cardInfo.getGive_type() == 1) {//可赠送
					activateButton.setText(R.string.Give_Coupons_Card);
				} else {
	            	activateButton.setText(R.string.Use_Coupons_Card);
	            }
            } else {
                if (cardInfo.getUserCardStatus() == 0
                        || cardInfo.getUserCardStatus() == 8) {
                    if (cardInfo.getUserCardType() == 0) {
                        activateButton.setText(R.string.Register_Card);
                    } else if (cardInfo.getUserCardType() == 1) {
                        activateButton.setText(R.string.Register_Product_Card);
                    }
                } else {
                    if (cardInfo.getUserCardType() == 0) {
                        activateButton.setText(R.string.Use_Card);
                    } else if (cardInfo.getUserCardType() == 1) {
                        activateButton.setText(R.string.Use_Product_Card);
                    } else if (cardInfo.getUserCardType() == 0) {
                        activateButton.setText(R.string.Use_Card);
                    }
                }
            }
        } else {
            // For an invalid card, any type other than 0, 1 or 4 gets the Gift_Card delete
            // wording. The button is also restyled with black text on the home_menu_single
            // background.
            if (cardInfo.getUserCardType() == 0) {
                activateButton.setText(R.string.Delete_Member_Card);
            } else if (cardInfo.getUserCardType() == 1) {
                activateButton.setText(R.string.Delete_Product_Card);
            } else if (cardInfo.getUserCardType() == 4) {
                activateButton.setText(R.string.Delete_Coupons_Card);
            } else {
            	activateButton.setText(R.string.Delete_Gift_Card);
            }
            activateButton.setTextColor(getResources().getColor(R.color.black));
            activateButton.setBackgroundResource(R.drawable.home_menu_single);
        }

        // Type 4 cards label the amount as card_value; all other types use card_overage.
        if (cardInfo.getUserCardType() == 4) {
            overageLabelView.setText(getResources().getString(R.string.card_value));
        } else {
        	overageLabelView.setText(getResources().getString(R.string.card_overage));
        }

        // Money, validEndTime, score and card description are each shown blank when null or the
        // literal "null". Money also gets the yuan suffix, so "30" becomes "30" followed by the
        // yuan string.
        String money = cardInfo.getMoney();
        money = (money != null && !"null".equals(money)) ? money
                 + this.getResources().getText(R.string.yuan).toString():"";
        balanceView.setText(money);

        deadlineView.setText(cardInfo.getValidEndTime() != null&&!"null".equals(cardInfo.getValidEndTime()) ? cardInfo
                .getValidEndTime() : "");
        integralView.setText(cardInfo.getScore() != null &&!"null".equals(cardInfo.getScore()) ? cardInfo.getScore()
                : "");
        preferentialView.setText(cardInfo.getCardDescription() != null &&!"null".equals(cardInfo.getCardDescription()) ? cardInfo
                .getCardDescription() : "");
        
    }
}
