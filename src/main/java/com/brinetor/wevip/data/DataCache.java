/*
 * Stores app data through PrefsHelper under string keys and keeps the current user, card and
 * unread messages in static fields. Per-user keys start with the current user's ID (user 7's
 * gesture password key is "7GesturePassword"), so those methods need a current user, set by
 * setCurrentUser or loaded by getCurrentUser. Keys such as "AddCardList" are shared by all users.
 * Each save method pairs with a getter on the same key. Plain getters cast and return what
 * PrefsHelper gives, while the message and activity getters replace a missing result with an empty
 * list.
 */
package com.brinetor.wevip.data;

import com.brinetor.http.info.ActivitiesList;
import com.brinetor.http.info.AddCardCompanyList;
import com.brinetor.http.info.AddCardList;
import com.brinetor.http.info.BestStoreList;
import com.brinetor.http.info.CBCompanyInfoMap;
import com.brinetor.http.info.CBCompanyStoreFavouriteMap;
import com.brinetor.http.info.CBOpenCardMap;
import com.brinetor.http.info.CardCompanyList;
import com.brinetor.http.info.CompanyCardList;
import com.brinetor.http.info.CompanyInfo;
import com.brinetor.http.info.CompanyStoreInfo;
import com.brinetor.http.info.CompanyStoreList;
import com.brinetor.http.info.ConsumeList;
import com.brinetor.http.info.CusCardInfo;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.http.info.HomeHelpCardList;
import com.brinetor.http.info.InsertCardInfo;
import com.brinetor.http.info.MicroNewsList;
import com.brinetor.http.info.PurchasedItemList;
import com.brinetor.http.info.ShareHistoryInfo;
import com.brinetor.http.info.ShareHistoryList;
import com.brinetor.http.info.StoreCardCompanyList;
import com.brinetor.http.info.StoreCardList;
import com.brinetor.http.info.UnReadMessage;
import com.brinetor.http.info.UnReadMessageList;

import com.brinetor.prefs.PrefsHelper;
import com.brinetor.util.Md5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据缓存处理类.
 * 
 */
public final class DataCache {

	/**
	 * In-memory copy of the unread list; getUnreadMessages overwrites it from storage on each call
	 * that has a user.
	 */
	public static UnReadMessageList unreadMessages = null;
	/**
	 * Set by setCurrentUser, loaded from "UserInfo" by getCurrentUser while null, and reset by
	 * clearCurrentUser.
	 */
	public static CustomerInfo currentUser = null;
	/**
	 * Only setCurrentCard fills it; while it is null, getCurrentCard reads storage instead.
	 */
	public static CusCardInfo currentCard = null;

	// 清楚数据
	public static void clearCurrentUser() {
		// Clears the in-memory user and card and the stored "UserInfo" entry; data under the
		// user's ID prefix stays, so it is found again if that user is set later.
		currentUser = null;
		currentCard = null;
		PrefsHelper.remove("UserInfo");
	}

	// 获取评论类型列表
	public static Object getCommentTypes(final InsertCardInfo card) {
		// Reads the key that saveCommentTypes writes, built from the card's getErp_sql value.
		return PrefsHelper.getObject("CommentTypeList" + card.getErp_sql());
	}

	// 获取手势密码
	public static String getGesturePassword() {
		// Returns null without a user instead of reading; a stored value is the MD5 text that
		// setGesturePassword writes, not the raw password.
		if (currentUser == null) {
			return null;
		}

		return (String) PrefsHelper.getObject(currentUser.getId()
				+ "GesturePassword");
	}

	// 获取缓存字符串
	public static String getCachedString(final String key) {
		// Passes "" as the default value for a missing key.
		return PrefsHelper.getString(key, "");
	}

	// 输入手势次数
	public static void setInputGestureTimes(int times) {
		// Needs a current user; the counter is kept per user and read back by
		// getInputGestureTimes.
		PrefsHelper.putObject(currentUser.getId() + "InputGestureTimes",
				times);
	}

	// 保存活动
	public static void saveActivities(final ActivitiesList result) {
		PrefsHelper.putObject(currentUser.getId() + "ActivitiesList", result);
	}

	// 保存活动细节
	public static void saveActivitiesDetail(final ActivitiesList result,
			final String companyID) {
		// The company ID comes before the user ID here, unlike other per-user keys: company "12"
		// and user "7" give "ActivitiesDetailList127", and getActivitiesDetail builds the same
		// order.
		PrefsHelper.putObject("ActivitiesDetailList" + companyID
				+ currentUser.getId(), result);
	}

	// 保存卡片开通列表
	public static void saveAddCardCompanies(final AddCardCompanyList result) {
		PrefsHelper.putObject("AddCardCompanyList", result);
	}

	public static void saveAddCards(final AddCardList result) {
		PrefsHelper.putObject("AddCardList", result);
	}

	public static void saveBestStores(final BestStoreList result, String id) {
		// Each id gets its own entry, e.g. id "3" uses "BestStoreList_3".
		PrefsHelper.putObject("BestStoreList_" + id, result);
	}

	public static void saveOpenedCardMap(final CBOpenCardMap cardMap) {
		PrefsHelper.putObject(currentUser.getId() + "CBOpenedCardMap", cardMap);
	}

	public static void saveCardCompanies(final CardCompanyList result) {
		PrefsHelper.putObject("CardCompanyList", result);
	}

	public static void saveCompanyCards(final CompanyCardList result,
			final String companyID) {
		PrefsHelper.putObject("CompanyCardList" + companyID, result);
	}

	public static void saveCompanyStores(final CompanyStoreList result) {
		PrefsHelper.putObject("CompanyStoreList", result);
	}

	public static void saveConsumes(final ConsumeList result) {
		PrefsHelper.putObject("ConsumeList", result);
	}

	/**
	 * Updates the field and the user's stored card together; the key needs a current user.
	 */
	public static void setCurrentCard(CusCardInfo card) {
		currentCard = card;
		PrefsHelper.putObject(currentUser.getId() + "UserCardList", card);
	}

	/**
	 * Storing under "UserInfo" lets getCurrentUser restore the user once the static field is empty
	 * again.
	 */
	public static void setCurrentUser(CustomerInfo user) {
		currentUser = user;
		PrefsHelper.putObject("UserInfo", user);
	}

	// 保存主页面帮助卡
	public static void saveHomeHelpCards(final HomeHelpCardList result) {
		PrefsHelper.putObject("HomeHelpCard", result);
	}

	public static void saveMicroNews(final MicroNewsList result) {
		PrefsHelper.putObject("MicroNewsList", result);
	}

	public static void savePurchasedItems(final PurchasedItemList result) {
		PrefsHelper.putObject("PurchasedItemList", result);
	}

	public static void saveShareHistory(final ShareHistoryList result) {
		// Sorts the caller's list in place before storing, so groupShareHistory sees entries in
		// comparator order and builds its groups in that order.
		Collections.sort(result.getList(), new ShareHistoryComparator());
		PrefsHelper.putObject("ShareHistoryList", result);
	}

	public static void saveStoreCardCompanies(final StoreCardCompanyList result) {
		PrefsHelper.putObject("StoreCardCompanyList", result);
	}

	public static void saveStoreCards(final StoreCardList result) {
		PrefsHelper.putObject("StoreCardList", result);
	}

	/**
	 * Keeps the field and the stored list in step; needs a current user.
	 */
	public static void setUnreadMessages(final UnReadMessageList result) {
		unreadMessages = result;
		PrefsHelper.putObject(currentUser.getId() + "UnreadMessageList", result);
	}

	public static void saveCommentTypes(final Object result,
			final InsertCardInfo param) {
		PrefsHelper.putObject("CommentTypeList" + param.getErp_sql(), result);
	}

	/**
	 * Reads the shared company map, or starts an empty one if none is stored, sets one entry and
	 * writes the whole map back under "CompanyMap".
	 */
	public static void saveCompanyInfo(final String companyID,
			final CompanyInfo companyInfo) {
		CBCompanyInfoMap companyInfoMap = (CBCompanyInfoMap) PrefsHelper
				.getObject("CompanyMap");
		if (companyInfoMap == null) {
			companyInfoMap = new CBCompanyInfoMap();
		}
		companyInfoMap.setCompanyInfoByCompanyID(companyID, companyInfo);
		PrefsHelper.putObject("CompanyMap", companyInfoMap);
	}

	// 保存公司商铺偏好
	public static void saveCompanyStoreFavourite(final String companyID,
			final CompanyStoreInfo companyStoreInfo) {
		// Same read, update and write-back pattern as saveCompanyInfo, applied to the
		// favourite-store map.
		CBCompanyStoreFavouriteMap comStoreFavMap = (CBCompanyStoreFavouriteMap) PrefsHelper
				.getObject("CBCompanyStoreFavouriteMap");
		if (comStoreFavMap == null) {
			comStoreFavMap = new CBCompanyStoreFavouriteMap();
		}
		comStoreFavMap.setCompanyStoreFavouriteByCompanyID(companyID,
				companyStoreInfo);
		PrefsHelper.putObject("CBCompanyStoreFavouriteMap", comStoreFavMap);
	}

	/**
	 * 保存字符串.
	 */
	public static void putString(String key, String val) {
		PrefsHelper.putString(key, val);
	}

	// 清楚手势密码
	public static void clearGesturePassword() {
		PrefsHelper.remove(currentUser.getId() + "GesturePassword");
	}

	// 保存移除的卡片
	public static void
			saveRemovedCards(final CusCardInfo cardInfo) {
		// Stores the single given card under the user's key, replacing the previous value.
		PrefsHelper.putObject(currentUser.getId() + "RemovedCardList", cardInfo);
	}

	// 保存已读信息
	public static void saveAlreadyReadMessages(final UnReadMessageList result) {
		PrefsHelper.putObject(currentUser.getId() + "AlReadyReadMessageList",
				result);
	}

	// 设置手势密码
	public static void setGesturePassword(String password) {
		// Only the MD5 of the password is stored, and getGesturePassword returns that digest, so a
		// check must hash the input first.
		PrefsHelper.putObject(currentUser.getId() + "GesturePassword",
				Md5Util.md5(password));
	}

	// 获取输入手势次数
	public static int getInputGestureTimes() {
		// Defaults to 5: with no stored counter it writes 5 and returns it, otherwise it returns
		// the stored Integer. Needs a current user.
		int times = 5;
		if (PrefsHelper.getObject(currentUser.getId() + "InputGestureTimes") == null) {
			setInputGestureTimes(5);
		} else {
			times = (Integer) PrefsHelper.getObject(currentUser.getId()
					+ "InputGestureTimes");
		}
		return times;
	}

	// 获取公司卡片
	public static CompanyCardList getCompanyCards(final String companyID) {
		return (CompanyCardList) PrefsHelper.getObject("CompanyCardList"
				+ companyID);
	}

	// 获取信息分类
	public static void
			splitUnreadMessages(final UnReadMessageList unReadMessageList) {
		// Splits the list by isRead and keeps the order: [A unread, B read, C unread] gives unread
		// [A, C] and read [B]. Both stored lists are replaced, not merged, and both writes need a
		// current user.
		List<UnReadMessage> unreadList = new ArrayList<UnReadMessage>();
		List<UnReadMessage> alreadyReadList = new ArrayList<UnReadMessage>();
		for (UnReadMessage message : unReadMessageList.getList()) {
			if (!message.isRead()) {
				unreadList.add(message);
			} else {
				alreadyReadList.add(message);
			}
		}
		UnReadMessageList list = new UnReadMessageList();
		list.setList(unreadList);
		DataCache.setUnreadMessages(list);

		UnReadMessageList stored = new UnReadMessageList();
		stored.setList(alreadyReadList);
		DataCache.saveAlreadyReadMessages(stored);
	}

	// 获取活动细节
	public static ActivitiesList getActivitiesDetail(final String companyID) {
		// Same key order as saveActivitiesDetail: company ID, then user ID.
		return (ActivitiesList) PrefsHelper
				.getObject("ActivitiesDetailList" + companyID
						+ currentUser.getId());
	}

	// 清除输入手势次数
	public static void clearInputGestureTimes() {
		// After removal, the next getInputGestureTimes stores and returns 5 again.
		PrefsHelper.remove(currentUser.getId() + "InputGestureTimes");
	}

	// 获取最近商铺
	public static BestStoreList getBestStores(String id) {
		return (BestStoreList) PrefsHelper.getObject("BestStoreList_" + id);
	}

	// 获取主页帮助卡
	public static HomeHelpCardList getHomeHelpCards() {
		return (HomeHelpCardList) PrefsHelper.getObject("HomeHelpCard");
	}

	// 获取当前用户
	public static CustomerInfo getCurrentUser() {
		// Reads storage only while the field is null; after that it reuses the field.
		if (currentUser == null) {
			currentUser = (CustomerInfo) PrefsHelper.getObject("UserInfo");
		}
		return currentUser;
	}

	// 保存最近商铺
	public static void saveBestStoreType(final String storeType) {
		PrefsHelper.putObject("BestStoreType", storeType);
	}

	// 获取公司信息
	public static CompanyInfo getCompanyInfo(final String companyID) {
		CBCompanyInfoMap companyInfoMap = (CBCompanyInfoMap) PrefsHelper
				.getObject("CompanyMap");
		if (companyInfoMap == null) {
			companyInfoMap = new CBCompanyInfoMap();
			// With no stored map, it stores an empty one before looking up the ID.
			PrefsHelper.putObject("CompanyMap", companyInfoMap);
		}
		return companyInfoMap.getCompanyInfoByCompanyID(companyID);
	}

	// 获取公司商铺偏好
	public static CompanyStoreInfo
			getCompanyStoreFavourite(final String companyID) {
		CBCompanyStoreFavouriteMap comStoreFavMap = (CBCompanyStoreFavouriteMap) PrefsHelper
				.getObject("CBCompanyStoreFavouriteMap");
		// Unlike getCompanyInfo, a missing map gives null and nothing is written.
		if (comStoreFavMap == null) {
			return null;
		}

		return comStoreFavMap.getCompanyStoreFavouriteByCompanyID(companyID);
	}

	// 获取当前卡片
	public static CusCardInfo getCurrentCard() {
		if (currentUser == null) {
			currentUser = getCurrentUser();
		}
		// A stored card is read again on each call while currentCard is null, because it is never
		// copied into the field.
		return currentCard == null ? (CusCardInfo) PrefsHelper
				.getObject(currentUser.getId() + "UserCardList") : currentCard;
	}

	// 获取购买表单
	public static PurchasedItemList getPurchasedItems() {
		return (PurchasedItemList) PrefsHelper.getObject("PurchasedItemList");
	}

	// 获取消耗
	public static ConsumeList getConsumes() {
		return (ConsumeList) PrefsHelper.getObject("ConsumeList");
	}

	// 获取公司商铺细节
	public static CompanyStoreList getCompanyStores() {
		return (CompanyStoreList) PrefsHelper.getObject("CompanyStoreList");
	}

	// 获取卡片纲要
	public static AddCardList getAddCards() {
		return (AddCardList) PrefsHelper.getObject("AddCardList");
	}

	// 获取卡片机构
	public static CardCompanyList getCardCompanies() {
		return (CardCompanyList) PrefsHelper.getObject("CardCompanyList");
	}

	// 获取卡片机构表单
	public static AddCardCompanyList getAddCardCompanies() {
		return (AddCardCompanyList) PrefsHelper.getObject("AddCardCompanyList");
	}

	// 获取商铺卡片机构
	public static StoreCardCompanyList getStoreCardCompanies() {
		return (StoreCardCompanyList) PrefsHelper
				.getObject("StoreCardCompanyList");
	}

	// 获取微信息表单
	public static MicroNewsList getMicroNews() {
		return (MicroNewsList) PrefsHelper.getObject("MicroNewsList");
	}

	// 获取删除的记录单
	public static CusCardInfo getRemovedCards() {
		return (CusCardInfo) PrefsHelper
				.getObject(currentUser.getId() + "RemovedCardList");
	}

	// 获取商铺卡片
	public static StoreCardList getStoreCards() {
		return (StoreCardList) PrefsHelper.getObject("StoreCardList");
	}

	// 获取最近商铺种类
	public static String getBestStoreType() {
		return (String) PrefsHelper.getObject("BestStoreType");
	}

	// --以下是内存可以缓存的函数调用

	// 获取未读信息
	public static UnReadMessageList getUnreadMessages() {
		// Without a user it returns a new empty list and leaves the field alone. With a user it
		// always reloads from storage into the field and uses an empty list when nothing is
		// stored, so the result is never null.
		if (currentUser == null) {
			UnReadMessageList list = new UnReadMessageList();
			list.setList(new ArrayList<UnReadMessage>());
			return list;
		}

		unreadMessages = (UnReadMessageList) PrefsHelper
				.getObject(currentUser.getId() + "UnreadMessageList");
		if (unreadMessages == null) {
			unreadMessages = new UnReadMessageList();
			unreadMessages.setList(new ArrayList<UnReadMessage>());
		}

		return unreadMessages;
	}

	// 获取已读信息
	public static UnReadMessageList getAlreadyReadMessages() {
		// Never null: no user, or no stored list, gives a new empty list.
		UnReadMessageList result = currentUser == null ? null
				: (UnReadMessageList) PrefsHelper
				.getObject(currentUser.getId() + "AlReadyReadMessageList");
		if (result == null) {
			result = new UnReadMessageList();
			result.setList(new ArrayList<UnReadMessage>());
		}
		return result;
	}

	// 获取所有信息
	public static UnReadMessageList getAllMessages() {
		UnReadMessageList unreadMessageList = getUnreadMessages();
		UnReadMessageList alreadReadMessageList = getAlreadyReadMessages();

		if (unreadMessageList == null) {
			return alreadReadMessageList;
		} else if (alreadReadMessageList == null) {
			return unreadMessageList;
		}

		// Appends the read messages to the list that getUnreadMessages returned, so unread
		// messages come first.
		for (int i = 0; i < alreadReadMessageList.getList().size(); i++) {
			unreadMessageList.getList()
					.add(alreadReadMessageList.getList().get(i));
		}

		return unreadMessageList;
	}

	// 获取分享记录表单
	public static Map<String, List<ShareHistoryList>> getShareHistoryMap() {
		// Builds one entry per card group from groupShareHistory, keyed by the group's index as a
		// string ("0", "1", ...); returns null when there is no stored history.
		Map<String, List<ShareHistoryList>> shareHistoryMap = new HashMap<String, List<ShareHistoryList>>();
		List<ShareHistoryList> groupedShareHistoryList = groupShareHistory();

		if (groupedShareHistoryList == null
				|| groupedShareHistoryList.size() == 0) {
			return null;
		}

		for (int i = 0; i < groupedShareHistoryList.size(); i++) {
			ShareHistoryList list = groupedShareHistoryList.get(i);
			// The group's type comes from its first entry; parseInt throws NumberFormatException
			// on a non-numeric type.
			int cardType = Integer.parseInt(list.getList().get(0)
					.getCardType());
			// Types 0 and 1 are split further by recipient; any other type maps to a one-element
			// list that holds the whole group.
			if (cardType == 0 || cardType == 1) {
				List<ShareHistoryList> receivedShareHistoryList = new ArrayList<ShareHistoryList>();
				Map<String, ShareHistoryList> receivedShareHistoryMap = new HashMap<String, ShareHistoryList>();
				for (ShareHistoryInfo shareHistory : list.getList()) {
					// A non-zero accept user ID groups by that ID, otherwise by accept user name:
					// IDs 5, 5 and 0 with name N give subgroups [5, 5] and [N], in first-seen
					// order.
					if (Integer.parseInt(shareHistory.getAcceptUserID()) != 0) {
						ShareHistoryList tmpList = receivedShareHistoryMap
								.get(shareHistory.getAcceptUserID());
						if (tmpList == null) {
							tmpList = new ShareHistoryList();
							tmpList.setList(new ArrayList<ShareHistoryInfo>());
							receivedShareHistoryMap.put(
									shareHistory.getAcceptUserID(), tmpList);
							receivedShareHistoryList.add(tmpList);
						}
						tmpList.getList().add(shareHistory);
					} else {
						ShareHistoryList tmpList = receivedShareHistoryMap
								.get(shareHistory.getAcceptUserName());
						if (tmpList == null) {
							tmpList = new ShareHistoryList();
							tmpList.setList(new ArrayList<ShareHistoryInfo>());
							receivedShareHistoryMap.put(
									shareHistory.getAcceptUserName(), tmpList);
							receivedShareHistoryList.add(tmpList);
						}
						tmpList.getList().add(shareHistory);
					}
				}
				shareHistoryMap.put(String.valueOf(i),
						receivedShareHistoryList);
			} else {
				List<ShareHistoryList> tmp = new ArrayList<ShareHistoryList>();
				tmp.add(list);
				shareHistoryMap.put(String.valueOf(i), tmp);
			}
		}

		return shareHistoryMap;
	}

	// 获取开卡表单
	public static CBOpenCardMap getOpenedCardMap() {
		// Returns null without a user.
		if (currentUser == null) {
			return null;
		}

		return (CBOpenCardMap) PrefsHelper.getObject(currentUser.getId()
				+ "CBOpenedCardMap");
	}

	// 获取活动
	public static ActivitiesList getActivitiesList() {
		// Never null: no user, or no stored list, gives a new empty ActivitiesList.
		if (currentUser != null) {
			ActivitiesList list = (ActivitiesList) PrefsHelper
					.getObject(currentUser.getId() + "ActivitiesList");
			if (list != null) {
				return list;
			}
		}
		ActivitiesList list = new ActivitiesList();
		list.setList(new ArrayList<>());
		return list;
	}

	// 按卡片ID将分享记录分组
	private static List<ShareHistoryList> groupShareHistory() {
		// Groups the stored history by card ID, with groups in first-seen order and entries in
		// stored order; returns null when nothing is stored or the list is empty.
		List<ShareHistoryList> list = new ArrayList<ShareHistoryList>();
		ShareHistoryList shareHistoryList = (ShareHistoryList) PrefsHelper
				.getObject("ShareHistoryList");

		if (shareHistoryList == null || shareHistoryList.getList() == null
				|| shareHistoryList.getList().size() == 0) {
			return null;
		}

		Map<String, ShareHistoryList> shareHistoryMap = new HashMap<String, ShareHistoryList>();
		for (int i = 0; i < shareHistoryList.getList().size(); i++) {
			ShareHistoryInfo history = shareHistoryList.getList().get(i);
			ShareHistoryList tmpList = shareHistoryMap.get(history
					.getCardID());
			if (tmpList == null) {
				tmpList = new ShareHistoryList();
				tmpList.setList(new ArrayList<ShareHistoryInfo>());
				shareHistoryMap.put(history.getCardID(), tmpList);
				list.add(tmpList);
			}
			tmpList.getList().add(history);
		}

		return list;
	}
}
