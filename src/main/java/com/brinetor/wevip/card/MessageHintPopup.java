package com.brinetor.wevip.card;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.content.Context;

import com.brinetor.http.info.UnReadMessage;
import com.brinetor.wevip.R;

/**
 * Full-screen hint for one unread message. The message type picks the background and icon; the
 * look button closes it and reports the message.
 */
public final class MessageHintPopup extends PopupWindow {

	private View contentView;
	private Button lookButton;
	private LinearLayout imageLayout;
	private ImageView peopleImage;
	private TextView messageText;
	/**
	 * Points back at this popup. DismissClickListener dismisses through this field.
	 */
	MessageHintPopup popup = this;

	public MessageHintPopup(Activity activity,
			UnReadMessage unReadMessage,
			OnMessageClickListener callback) {
		super(activity);

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with a null root, so the root's XML layout params are ignored and the size
		// comes from setWidth and setHeight below.
		this.contentView = inflater.inflate(
				R.layout.message_hint_popupwindow, null);
		this.lookButton = ((Button) this.contentView.findViewById(R.id.btn_look));
		this.imageLayout = ((LinearLayout) this.contentView.findViewById(R.id.img_layout));
		this.peopleImage = ((ImageView) this.contentView.findViewById(R.id.img_people));
		this.messageText = ((TextView) this.contentView.findViewById(R.id.msg_content));

		this.messageText.setText(unReadMessage.getMessage());
		int type = unReadMessage.getType();
		// Only types 1000 to 1005 are matched here. Types 1006 to 1999 and negative types keep the
		// layout's own images.
		switch(type) {
		case 1000:
		case 1001:
			imageLayout.setBackgroundResource(R.drawable.msg_blue);
			peopleImage.setBackgroundResource(R.drawable.msg_people);
			break;
		case 1002:
		case 1005:
			imageLayout.setBackgroundResource(R.drawable.msg_gray);
			peopleImage.setBackgroundResource(R.drawable.msg_cancel);
			break;
		case 1003:
		case 1004:
			imageLayout.setBackgroundResource(R.drawable.msg_yellow);
			peopleImage.setBackgroundResource(R.drawable.msg_open);
			break;
		default:
			break;
		}
		// 类型区间：0~999 与 2000 及以上
		if(type >= 0 && type < 1000) {
			imageLayout.setBackgroundResource(R.drawable.msg_orange);
			peopleImage.setBackgroundResource(R.drawable.msg_dollar);
		}else if(type >= 2000) {
			imageLayout.setBackgroundResource(R.drawable.msg_blue);
			peopleImage.setBackgroundResource(R.drawable.msg_people);
		}

		// 设置Button的事件
		this.lookButton.setOnClickListener(new DismissClickListener(this, callback, unReadMessage));
		// 设置选择菜单的View
		this.setContentView(this.contentView);
		// 设置菜单的宽度
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置菜单的高度
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置菜单可以获焦点
		setFocusable(true);
		// 设置菜单进入和退出动画的样式；
		setAnimationStyle(R.style.dialog_nodim);

		// 设置半透明背景颜色
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
	}
}
