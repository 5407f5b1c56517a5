package com.brinetor.wevip.cardmain;

import android.os.Bundle;
import android.view.View;

import com.brinetor.wevip.R;
import com.brinetor.wevip.base.BaseActivity;

/**
 * 点名片显示的详细页
 */
public class CardItemActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handlers below take a View, as layout click handlers do. Every one is empty, so
        // those taps do nothing.
        setContentView(R.layout.card_main_detial);
    }

    /**
     * 名片基本资料 
     * 
     */
    public void onCardInfo(View view) {
    }

    public void onAlreadyBuy(View view) {
    }

    /**
     * 消费记录查询 
     * 
     */
    public void onSearchConsume(View view) {
    }

    /**
     * 充值 
     * 
     */
    public void onReload(View view) {
    }

    /**
     * 激活 
     * 
     */
    public void onActivateCard(View view) {
    }

    /**
     * 删除名片 
     * 
     */
    public void onDelCard(View view) {
    }

    /**
     * 设置常用商富
     * 
     */
    public void onSetCommonStore(View view) {
    }
}
