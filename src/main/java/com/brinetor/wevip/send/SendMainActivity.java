/*
 * Entry page for giving a card. It reads whether the launching intent carries a friend's card, and
 * its two buttons open SendCardTabActivity on tab 0 (buy new card) or tab 1 (existing card). When
 * the flag is set, the friend's card is passed along.
 */
package com.brinetor.wevip.send;

import android.os.Bundle;
import android.view.View;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

/**
 * 赠送会员卡页面
 */
public class SendMainActivity extends BaseActivity {
    private boolean hasCardInfo;
    private InsertCardInfo cardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_main);
        hasCardInfo = getIntent().getBooleanExtra(
                AppConstants.keyIsReturnCard, false);
        // cardInfo is read only when the flag is true and stays null otherwise. The button
        // handlers test the flag, not cardInfo.
        if (hasCardInfo) {
            cardInfo = (InsertCardInfo) getIntent().getSerializableExtra(
                    AppConstants.keyOtherPeopleGiveCard);
        }
    }

    public void onBack(View v) {
        finish();
    }

    public void onBuyNewCard(View v) {
        if (hasCardInfo) {
            SendCardTabActivity.startWithCard(this, 0, cardInfo);
        } else {
            SendCardTabActivity.start(this, 0);
        }
    }

    public void onExistCard(View v) {
        if (hasCardInfo) {
            SendCardTabActivity.startWithCard(this, 1, cardInfo);
        } else {
            SendCardTabActivity.start(this, 1);
        }
    }

}
