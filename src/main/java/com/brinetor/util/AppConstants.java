/*
 * Collects the string names that code elsewhere uses as keys, so two places that must agree on a
 * key can both read it from one field. Every field is public and static, and each holds a fixed
 * literal.
 */
package com.brinetor.util;

/**
 * The values are case-sensitive and mix lower camel case, snake case and upper case. When reusing
 * a key, copy its field rather than retyping the text from the field name.
 */
public final class AppConstants {

	/**
	 * The fields are not final, so each one is read at run time rather than inlined. Reassigning a
	 * field changes the key for every later reader, and none of the fields can serve as a switch
	 * case label.
	 */
	public static String keyIsLogin = "isLogin";
	public static String keyPhoneNum = "phoneNum";
	public static String keyType = "type";
	public static String keyCardNo = "cardno";
	public static String keyCardId = "cardId";
	public static String keyAnswerStr = "answerStr";
	public static String keyCodeNum = "codeNum";

	public static String keyIsForgotPwd = "isForgotPwd";

	public static String keyCompany = "company";
	/**
	 * keyCardInfo holds CardInfo while EXTRA_CARD_INFO below holds card_info. They differ in case
	 * and underscore, so they name separate keys.
	 */
	public static String keyCardInfo = "CardInfo";
	public static String keyReserveStoreResult = "reserve_store_result";

	public static String keyCompanyInfo = "CompanyInfo";

	public static String keyIsSelectCommonStore = "IS_SELECT_COMMON_STORE";
	public static String keyUnReadMessage = "UnReadMessage";
	public static String keyPurchasedItemInfo = "PurchasedItemInfo";
	public static String keyAddCardInfo = "AddCardInfo";

	public static String keyCustomerInfo = "CustomerInfo";

	public static String keyImageServer = "imageServer";

	/**
	 * A field's name and its text do not always match in spelling, as here and in
	 * keyOtherPeopleGiveCard. When tracing a key, search for both the field and its literal.
	 */
	public static String keyBussinessId = "bussinessId";
	public static String keyMapType = "maptype";
	public static String keyStoreInfo = "storeinfo";
	public static String keyStoreList = "storelist";
	/**
	 * LAT and LON are upper case, unlike most short keys here, so a lookup with lat or lon would
	 * not match them.
	 */
	public static String keyLat = "LAT";
	public static String keyLon = "LON";

	public static String keyContactName = "contact_name";
	public static String keyContactPhone = "contact_phone";
	public static String keyMsg = "msg";
	/**
	 * keyMsg is lower case msg while keyMsgResult and keyMsgResultCount are upper snake case. Each
	 * is a different key.
	 */
	public static String keyMsgResult = "MSG_RESULT";

	public static String keyMsgResultCount = "MSG_RESULT_COUNT";

	public static String keyFlag = "flag";

	public static String keyShowContent = "SHOW_CONTENT";
	public static String keyIsShare = "IS_SHARE";
	public static String keyTitle = "TITLE";
	public static String keyUrl = "url";
	public static String keyBusId = "BUS_ID";

	public static String keyVipCard = "VIP_CARD";
	public static String keyInsertCardInfo = "InsertCardInfo";

	public static String keyIsVip = "IS_VIP";

	public static String keyIsFromShareCard = "is_from_share_card";
	public static String keyIsReturnCard = "is_return_card";

	/**
	 * The literal is kept exactly as written, because any key already used with it must match
	 * character for character.
	 */
	public static String keyOtherPeopleGiveCard = "other_pelople_give_card";
	public static String keyPaySuccessCard = "pay_success_card";

	public static String keyDetailViewType = "detail_view_type";

	public static String keyConsumerInfo = "consumer_info";
	public static String keyConsumeId = "consume_id";

	public static String keyConsumeCardInfo = "consume_card_info";

	/**
	 * The value is the plain word key.
	 */
	public static String keyKey = "key";

	public static String keyScanCardNumber = "scan_card_number";

	public static String keyIsSendTelephoneBook = "is_send_telephone_book";

	public static String keyIsShowSendMsg = "is_show_send_msg";

	public static String keySortContactInfo = "SortContactInfo";

	public static String keySign = "sign";

	public static String keyCompanyCard = "companyCard";
	public static String keyNotSelectCard = "notSelectCard";

	public static String keyCardBuyPriceId = "CARD_BUY_PRICEID";
	public static String keyCompanyCardPrice = "company_card_price";

	public static String keyGestureActivityType = "gesture_activity_type";

	public static String keyIsHomeExist = "is_home_exist";

	public static String keyActivities = "activities";

	public static String keyActivityIsGoing = "ACTIVITY_IS_GOING";

	public static String keySecondaryTag = "secondary_tag";
	/**
	 * No two fields in this class hold the same value. Keep it that way when adding a key, or two
	 * uses would read each other's data.
	 */
	public static String EXTRA_CARD_INFO = "card_info";
	public static String EXTRA_TAB_INDEX = "tab_index";
	public static String EXTRA_TAB_MODE = "tab_mode";
	public static String EXTRA_FROM_SHARE = "from_share";
	public static String EXTRA_SHARE_CARD_INFO = "share_card_info";
	public static String EXTRA_SELECTED_CARD = "selected_card";
	public static String EXTRA_SHARE_MESSAGE = "share_message";
	public static String EXTRA_FROM_INSERT_CARD = "from_insert_card";
	public static String EXTRA_IS_FRIEND = "is_friend";
}
