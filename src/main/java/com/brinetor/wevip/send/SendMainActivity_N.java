/*
 * Same entry page as SendMainActivity, using the same layout and intent extras. Its buttons open
 * SendCardTabActivity_N with launchWithCard when the launching intent flagged a friend's card, and
 * with launchTab otherwise, on tab 0 for a new card or tab 1 for an existing card.
 */
package com.brinetor.wevip.send;

import android.os.Bundle;
import android.view.View;

import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.util.AppConstants;
import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

public class SendMainActivity_N extends BaseActivity {
    private boolean hasCardInfo;
    private InsertCardInfo cardInfo;



    public void onBack(View v) {
        finish();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_main);
        hasCardInfo = getIntent().getBooleanExtra(
                AppConstants.keyIsReturnCard, false);
        // The card extra is read only when keyIsReturnCard is true, so cardInfo stays null for a
        // plain launch.
        if (hasCardInfo) {
            cardInfo = (InsertCardInfo) getIntent().getSerializableExtra(
                    AppConstants.keyOtherPeopleGiveCard);
        }
    }

    public void onBuyNewCard(View v) {
        if (hasCardInfo) {
            SendCardTabActivity_N.launchWithCard(this, 0, cardInfo);
        } else {
            SendCardTabActivity_N.launchTab(this, 0);
        }
    }

    public void onExistCard(View v) {
        if (hasCardInfo) {
            SendCardTabActivity_N.launchWithCard(this, 1, cardInfo);
        } else {
            SendCardTabActivity_N.launchTab(this, 1);
        }
    }

}
