package com.brinetor.wevip.card;

import android.widget.TextView;

/**
 * Caches the text views of one bill detail row.
 */
final class BillDetailHolder {
	TextView dateView;//日期
	TextView itemView;//内容
	TextView storeView;//商店信息
	TextView userView;//会员名称
	TextView timeView;//时间
	TextView moneyView;//金额
}
