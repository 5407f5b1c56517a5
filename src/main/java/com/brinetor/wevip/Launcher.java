package com.brinetor.wevip;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.brinetor.http.info.CustomerInfo;
import com.brinetor.wevip.base.BaseActivity;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.wxapi.WXApiManager;

/**
 * 启动引导页面类
 * 
 */
public class Launcher extends BaseActivity {

	// 客户信息
	CustomerInfo customerInfo = null;

	// 创建活动
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 调用父类
		super.onCreate(savedInstanceState);
		// 获取用户信息
		customerInfo = DataCache.getCurrentUser();
		// 创建图片视图
		ImageView imageView = new ImageView(this);
		// 设置视图样式
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// 设置图片
		imageView.setImageResource(R.drawable.welcome_logo_bg);
		// 设置屏幕内容
		setContentView(imageView);
		// 动画
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		// 设置时长
		animation.setDuration(500);
		// 设置动画监听器
		animation.setAnimationListener(new LauncherAnimationListener(this));
		// 开始动画
		imageView.startAnimation(animation);
		// 创建微信
		WXApiManager.getInstance(this);
	}
}
