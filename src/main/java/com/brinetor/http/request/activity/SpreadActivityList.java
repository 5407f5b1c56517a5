/*
 * Fetches published promotion activities and replaces the cached activity list with each non-empty
 * "0" response. It tells HomeHelpCardManager when a returned id is newer than the last cached one,
 * and keeps an activity card among the cached home help cards. Each item also records the gap
 * between the local and server clocks. setParams must come before setResult, and onMessage starts
 * a fresh request through HttpTaskFactory.
 */
package com.brinetor.http.request.activity;

import android.text.TextUtils;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.HttpRequest;
import com.brinetor.http.HttpTaskFactory;
import com.brinetor.http.info.ActivitiesInfo;
import com.brinetor.http.info.ActivitiesList;
import com.brinetor.http.info.HomeHelpCardItem;
import com.brinetor.http.info.HomeHelpCardList;
import com.brinetor.http.request.CardUtils;
import com.brinetor.util.PriceFormatter;
import com.brinetor.wevip.data.DataCache;
import com.brinetor.wevip.data.HomeHelpCardManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业推广活动列表
 *
 */
public class SpreadActivityList extends BaseHttpTask {
	
	/**
	 * When true, setResult passes the response on to super.setResult; when false, the default, it
	 * broadcasts "kFetchActivityListResponse" instead.
	 */
	private Boolean autoRefresh = false;
	/**
	 * Set when setParams builds the request; setResult measures the round trip from it.
	 */
	private Date lastRequestTime;

	@Override
	public final String getTag() {
		return "/spread/getSpreadWeactivityList";
	}
	
	public final void setAutoRefresh(Boolean auto){
		this.autoRefresh = auto;
	}

	@Override
	public final void setResult(JSONObject data) {
		Date now = new Date();
		// Half the time since setParams, taken as the one-way network delay; a reply 600 ms after
		// the request gives networkDelay = 300. setParams must run first because lastRequestTime is
		// only set there.
		long networkDelay = (now.getTime() - this.lastRequestTime.getTime()) / 2;
		responseRet = CardUtils.getResultCode(data);
		if (responseRet.equals("0")) {
			try {
				JSONArray activityArray = CardUtils.getDataArray(data);
				// An empty or missing data array leaves the cached activities and the home cards
				// untouched.
				if (activityArray != null && activityArray.length() != 0){
				
					// The last entry of the previously cached list is the reference for spotting
					// new activities; an empty cached list leaves it null.
					ActivitiesList lastActivityList = DataCache.getActivitiesList();
					ActivitiesInfo lastActivity = null;
					if(lastActivityList.getList() != null && lastActivityList.getList().size() > 0){
						lastActivity = lastActivityList.getList().get(lastActivityList.getList().size() - 1);
					}
				
					ActivitiesList activitiesList = new ActivitiesList();
					List<ActivitiesInfo> cardList = new ArrayList<ActivitiesInfo>();
					activitiesList.setList(cardList);

					boolean hasNewActivity = false;//判断是否有新活动  
					for(int i=0; i<activityArray.length(); i++){
						ActivitiesInfo activitiesInfo = new ActivitiesInfo();
						cardList.add(activitiesInfo);

						JSONObject activityJson = (JSONObject) activityArray.get(i);
						activitiesInfo.setActivity_id(activityJson.optString("id"));//判断是否上一次已经加载过了，也就是是否有新活动  
						// Numeric ids are compared by value, other ids as strings. With no
						// previously cached list, the first item already counts as new. The flag
						// is raised at most once per response.
						if(!hasNewActivity && (lastActivity == null || compareIds(activityJson.optString("id"), lastActivity.getActivity_id()) > 0)){
							hasNewActivity = true;
							HomeHelpCardManager.getInstance().setHasNewActivity(true);
						}
					
						activitiesInfo.setActivity_alias(activityJson.optString("activity_alias"));
						activitiesInfo.setDetail_description(activityJson.optString("description"));
					
						String serverNowText = activityJson.optString("system_now_time");
						if(!TextUtils.isEmpty(serverNowText)){
							long serverTime = PriceFormatter.parseDate(serverNowText).getTime();//服务器时间
							long clockOffset = now.getTime();//本地时间
							// Offset between local and server clocks, minus the delay estimate.
							// For example, local 10:00:05.000, server 10:00:04.000 and networkDelay
							// 300 ms give 700 ms.
							clockOffset = clockOffset - serverTime - networkDelay;
							System.out.println("diffTime.. " + " " + clockOffset);
							activitiesInfo.setDiffTime(clockOffset);
						}
						activitiesInfo.setShort_description(activityJson.optString("short_description"));
						activitiesInfo.setName(activityJson.optString("name"));
						String pathUrl = activityJson.optString("activity_path_url");
						if (pathUrl == null || pathUrl.length() == 0 || "null".equals(pathUrl)) {
							activitiesInfo.setActivity_path_url("");
						}else{
							if (pathUrl.startsWith("http://") || pathUrl.startsWith("https://")){
								activitiesInfo.setActivity_path_url(pathUrl);
							} else {
								activitiesInfo.setActivity_path_url(CardUtils.mainUrl + pathUrl);
							}
						}
					
						activitiesInfo.setStatus(activityJson.optInt("published"));
						activitiesInfo.setStart_time(activityJson.optString("expired_start_date"));//活动开始时间
						activitiesInfo.setEnd_time(activityJson.optString("expired_end_date"));//活动结束时间
						activitiesInfo.setPeople_number(activityJson.optInt("number_of"));//活动报名人数
					}
				
					// The new list replaces the cached one outright rather than extending it.
					DataCache.saveActivities(activitiesList);
				
					//往HomeHelpCardList中写入一条 ”活动“卡片
					//步骤： 判断用户有无移除活动卡片 --》判断当前是否已有活动卡片
					//--》 没有则添加活动卡片
					if(!HomeHelpCardManager.isActivityCardRemoved()){
						HomeHelpCardList homeHelpCards = DataCache.getHomeHelpCards();
					
						// Without cached home help cards, no activity card is added.
						if(homeHelpCards != null){
							// activityCardMissing stays true only when no activity card is present,
							// so a card is added only in that case.
							boolean activityCardMissing = true;
							List<HomeHelpCardItem> cardItems = homeHelpCards.getItemList();
							for(HomeHelpCardItem item : cardItems){
								if(item.getType() == HomeHelpCardItem.HomeHelpCardItem_Activities){
									activityCardMissing = false;
									break;
								}
							}
						
							if(activityCardMissing){
								HomeHelpCardManager.getInstance().addActivityCard(homeHelpCards);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(responseRet.equals("9")){
			// Code "9" clears the cached activities. Unless the user removed the activity card, it
			// also drops the first activity card from the home help cards and saves them.
			DataCache.saveActivities(new ActivitiesList());
			
			if(!HomeHelpCardManager.isActivityCardRemoved()){
				HomeHelpCardList homeHelpCards = DataCache.getHomeHelpCards();
				List<HomeHelpCardItem> cardItems = homeHelpCards.getItemList();
				
				for(HomeHelpCardItem item : cardItems){
					if(item.getType() == HomeHelpCardItem.HomeHelpCardItem_Activities){
						// The break right after the removal ends the for-each before its iterator
						// advances again, which for lists such as ArrayList would otherwise throw
						// ConcurrentModificationException.
						cardItems.remove(item);
						DataCache.saveHomeHelpCards(homeHelpCards);
						break;
					}
				}
			}
		}
		
		// A JSONException is caught inside its branch, so this step still runs after a parse
		// failure.
		if(autoRefresh){
			super.setResult(data);
		} else {
			broadcast("kFetchActivityListResponse");
		}
	}

	@Override
	public final void setParams(String[] params) {
		lastRequestTime = new Date();
		requestParams.put("published", 1); //已经发布
		super.setParams(params);
		
	}

	/**
	 * 创建并执行新的请求
	 */
	@Override
	public final void onMessage(){
		// Builds a new task from the factory with a single "0" parameter and runs it, rather than
		// reusing this object.
		HttpRequest request = HttpTaskFactory.getInstance().createTask(11);
		request.setParams(new String[]{"0"});
		HttpTaskFactory.getInstance().execute(request);
	}

	/**
	 * When both ids are numeric they are compared by value, so "10" comes after "9". Otherwise
	 * plain string order applies, so "10" against "9x" is negative because '1' sorts before '9'.
	 */
	private static int compareIds(String a, String b) {
		try {
			return Long.valueOf(a).compareTo(Long.valueOf(b));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}

}
