/*
 * Holds a static table from status codes to their Chinese display labels, filled once when the
 * class loads, plus a few named codes. Codes group by their first four characters: W002 for card
 * types, W005 for card states, W006 for publish states, W024 for business categories, and so on.
 */
package com.brinetor.util;

import java.util.HashMap;
import java.util.Map;

public final class StatusCodes {
	/**
	 * Keys are unique, but labels repeat across groups; W00103 and W00201 share a label, so a
	 * label cannot be mapped back to a single code.
	 */
	static Map<String, String> codeLabels = null;

	static {
		codeLabels = new HashMap<String, String>();
		// W00101 and W00102 are the two gender labels.
		codeLabels.put("W00101", "男");
		codeLabels.put("W00102", "女");
		codeLabels.put("W00103", "会员卡");
	
		//电子卡类型
		codeLabels.put("W00201", "会员卡");
		codeLabels.put("W00202", "礼品券");
		codeLabels.put("W00203", "计次卡");
		codeLabels.put("W00204", "产品卡");
		codeLabels.put("W00205", "礼品卡");
		
		
		codeLabels.put("W00206", "发展用户的卡");
		codeLabels.put("W00207", "可发展用户的卡");
		codeLabels.put("W00208", "不可发展用户的卡");
        
		codeLabels.put("W00301", "商城卡");
		codeLabels.put("W00302", "线下卡");

		//卡激活状态
		codeLabels.put("W00401", "未激活");
		codeLabels.put("W00402", "已激活");
		codeLabels.put("W00403", "挂失");

		//卡状态
		codeLabels.put("W00501", "未激活");
		codeLabels.put("W00502", "未使用");
		codeLabels.put("W00503", "使用中");
		codeLabels.put("W00504", "主共享卡");
		codeLabels.put("W00505", "被共享卡");
		codeLabels.put("W00506", "赠送");
		codeLabels.put("W00507", "被赠送未使用");
		codeLabels.put("W00508", "被赠送使用中");
		codeLabels.put("W00509", "虚拟卡");

		//卡发布状态
		codeLabels.put("W00601", "未发布");
		codeLabels.put("W00602", "发布中");
		codeLabels.put("W00603", "过期");

		codeLabels.put("W00701", "可用");
		codeLabels.put("W00702", "不可用");

		//卡背景图形状
		codeLabels.put("W00801", "正方形");
		codeLabels.put("W00802", "长方形");

		codeLabels.put("W01301", "可用");
		codeLabels.put("W01302", "禁用");
		
		//数据库
		codeLabels.put("W01401", "ORACLE");
		codeLabels.put("W01402", "MYSQL");
		
		//是否
		codeLabels.put("W01501", "是");
		codeLabels.put("W01502", "否");
		
		//必传可传
		codeLabels.put("W01701", "必传");
		codeLabels.put("W01702", "可传");
		
		//有效无效
		codeLabels.put("W01801", "有效");
		codeLabels.put("W01802", "无效");
		codeLabels.put("W01803", "洽谈中");
		
		//处理状态
		codeLabels.put("W01901", "未处理");
		codeLabels.put("W01902", "已处理");
		codeLabels.put("W01903", "失效");
		
		//绑定状态
		codeLabels.put("W02001", "未绑定");
		codeLabels.put("W02002", "已绑定未激活");
		codeLabels.put("W02003", "已激活");
		
		//结账方式
		codeLabels.put("W02101", "远程结账");
		codeLabels.put("W02102", "柜台即时结账");
		
		//阅读状态
		codeLabels.put("W02201", "未读");
		codeLabels.put("W02202", "已读");
		
		//类型
		codeLabels.put("W02301", "创建电子卡");
		codeLabels.put("W02302", "共享卡");
		codeLabels.put("W02303", "赠送卡");
		codeLabels.put("W02304", "取消共享");
		codeLabels.put("W02305", "打开共享卡");
		codeLabels.put("W02306", "打开赠送卡");
		codeLabels.put("W02307", "删除共享卡");
		codeLabels.put("W02308", "消费信息");
		
		//业务类别
		codeLabels.put("W02401", "消费");
		codeLabels.put("W02402", "充值");
		codeLabels.put("W02403", "接口-办卡");
		
		////充值项目增减
		codeLabels.put("W02601", "增项目");
		codeLabels.put("W02602", "减项目");
		
		////会员卡交易类型
		codeLabels.put("W02701", "商家送卡");
		codeLabels.put("W02702", "送与朋友");
		codeLabels.put("W02703", "已领取卡");
		codeLabels.put("W02704", "已消费");
		codeLabels.put("W02705", "已充值");
	}
	/**
	 * These fields are public and not final, so any code can reassign them. Each code-valued one
	 * names a key present in the map above.
	 */
	public static String memberCardCode = "W00201";// 会员卡type
	/**
	 * Plain numeric strings, not keys of the map.
	 */
	public static String zeroValue = "0";
	public static String oneValue = "1";
	public static String validStatusCode = "W01801";// 有效
	public static String unusedStatusCode = "W00502"; // 未使用
	public static String inUseStatusCode = "W00503";// 使用中
    public static String notActivatedStatusCode = "W00501";// 未激活
    
}
