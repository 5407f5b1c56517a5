package com.brinetor.wevip.card;

import android.widget.TextView;

/**
 * Caches the text views of one bill detail row.
 */
final class BillDetailHolder {
	TextView dateView;//日期
	TextView timesView;//次数
	TextView amountView;//金额
	TextView storeView;//商店信息
	TextView nameView;//会员名称
	TextView remarkView;//备注
}
