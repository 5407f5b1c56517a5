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
	
	private Boolean autoRefresh = false;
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
		// the request gives diff = 300. setParams must run first because lastRequestTime is only
		// set there.
		long diff = (now.getTime() - this.lastRequestTime.getTime()) / 2;
		responseRet = CardUtils.getResultCode(data);
		if (responseRet.equals("0")) {
			try {
				JSONArray cardItemArray = CardUtils.getDataArray(data);
				if (cardItemArray != null && cardItemArray.length() != 0){
				
					ActivitiesList lastActivityList = DataCache.getActivitiesList();
					ActivitiesInfo lastActivity = null;
					// The last entry of the previously cached list is the reference point for
					// spotting new activities.
					if(lastActivityList.getList() != null && lastActivityList.getList().size() > 0){
						lastActivity = lastActivityList.getList().get(lastActivityList.getList().size() - 1);
					}
				
					ActivitiesList activitiesList = new ActivitiesList();
					List<ActivitiesInfo> cardList = new ArrayList<ActivitiesInfo>();
					activitiesList.setList(cardList);

					boolean hasNewActivity = false;//判断是否有新活动  
					for(int i=0; i<cardItemArray.length(); i++){
						ActivitiesInfo activitiesInfo = new ActivitiesInfo();
						cardList.add(activitiesInfo);

						JSONObject cardItemObj = (JSONObject) cardItemArray.get(i);
						activitiesInfo.setActivity_id(cardItemObj.optString("id"));//判断是否上一次已经加载过了，也就是是否有新活动  
						// Numeric ids are compared by value, other ids as strings. With no
						// previously cached list, the first item already counts as new. The flag
						// is raised at most once per response.
						if(!hasNewActivity && (lastActivity == null || compareIds(cardItemObj.optString("id"), lastActivity.getActivity_id()) > 0)){
							hasNewActivity = true;
							HomeHelpCardManager.getInstance().setHasNewActivity(true);
						}
					
						activitiesInfo.setActivity_alias(cardItemObj.optString("activity_alias"));
						activitiesInfo.setDetail_description(cardItemObj.optString("description"));
					
						String basedate = cardItemObj.optString("system_now_time");
						if(!TextUtils.isEmpty(basedate)){
							long userTime = PriceFormatter.parseDate(basedate).getTime();//服务器时间
							long localTime = now.getTime();//本地时间
							// Offset between local and server clocks, minus the delay estimate.
							// For example, local 10:00:05.000, server 10:00:04.000 and diff 300 ms
							// give 700 ms.
							localTime = localTime - userTime - diff;
							System.out.println("diffTime.. " + " " + localTime);
							activitiesInfo.setDiffTime(localTime);
						}
						activitiesInfo.setShort_description(cardItemObj.optString("short_description"));
						activitiesInfo.setName(cardItemObj.optString("name"));
						String logoURL = cardItemObj.optString("activity_path_url");
						if (logoURL == null || logoURL.length() == 0 || "null".equals(logoURL)) {
							activitiesInfo.setActivity_path_url("");
						}else{
							if (logoURL.startsWith("http://") || logoURL.startsWith("https://")){
								activitiesInfo.setActivity_path_url(logoURL);
							} else {
								StringBuilder sb = new StringBuilder(String.valueOf(CardUtils.mainUrl));
								sb.append(logoURL);
								activitiesInfo.setActivity_path_url(sb.toString());
							}
						}
					
						activitiesInfo.setStatus(cardItemObj.optInt("published"));
						activitiesInfo.setStart_time(cardItemObj.optString("expired_start_date"));//活动开始时间
						activitiesInfo.setEnd_time(cardItemObj.optString("expired_end_date"));//活动结束时间
						activitiesInfo.setPeople_number(cardItemObj.optInt("number_of"));//活动报名人数
					}
				
					DataCache.saveActivities(activitiesList);
				
					//往HomeHelpCardList中写入一条 ”活动“卡片
					//步骤： 判断用户有无移除活动卡片 --》判断当前是否已有活动卡片
					//--》 没有则添加活动卡片
					if(!HomeHelpCardManager.isActivityCardRemoved()){
						HomeHelpCardList homeHelpCards = DataCache.getHomeHelpCards();
					
						// If no home cards are cached yet, no activity card is added.
						if(homeHelpCards != null){
							// hasActivity stays true only when no activity card is present, so a
							// card is added only in that case.
							boolean hasActivity = true;
							List<HomeHelpCardItem> cardItems = homeHelpCards.getItemList();
							for(HomeHelpCardItem item : cardItems){
								if(item.getType() == HomeHelpCardItem.HomeHelpCardItem_Activities){
									hasActivity = false;
									break;
								}
							}
						
							if(hasActivity){
								HomeHelpCardManager.getInstance().addActivityCard(homeHelpCards);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(responseRet.equals("9")){
			DataCache.saveActivities(new ActivitiesList());
			
			if(!HomeHelpCardManager.isActivityCardRemoved()){
				HomeHelpCardList homeHelpCards = DataCache.getHomeHelpCards();
				List<HomeHelpCardItem> cardItems = homeHelpCards.getItemList();
				
				for(HomeHelpCardItem item : cardItems){
					if(item.getType() == HomeHelpCardItem.HomeHelpCardItem_Activities){
						// Breaking right after the removal keeps the for-each loop from going on
						// over the list it just changed. Only the first activity card is removed
						// and saved.
						cardItems.remove(item);
						DataCache.saveHomeHelpCards(homeHelpCards);
						break;
					}
				}
			}
		}
		
		// In auto-refresh mode the base class handles the result instead of this broadcast.
		if(autoRefresh){
			super.setResult(data);
		} else {
			broadcast("kFetchActivityListResponse");
		}
	}

	@Override
	public final void setParams(String[] params) {
		// Start time of the request, used by setResult to estimate network delay.
		lastRequestTime = new Date();
		requestParams.put("published", 1); //已经发布
		super.setParams(params);
		
	}

	/**
	 * 创建并执行新的请求
	 */
	@Override
	public final void onMessage(){
		// Each message starts a fresh task from the factory rather than reusing this one.
		HttpRequest request = HttpTaskFactory.getInstance().createTask(11);
		request.setParams(new String[]{"0"});
		HttpTaskFactory.getInstance().execute(request);
	}

	private static int compareIds(String a, String b) {
		try {
			return Long.valueOf(a).compareTo(Long.valueOf(b));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}

}
