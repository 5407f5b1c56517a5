/*
 * Creates request objects from integer type codes and runs them in the background. A lazily built
 * singleton holds a table from codes to request classes, and createTask builds a fresh object from
 * it on each call. execute wraps a request and an optional MessageListener in an HttpTask and
 * queues it on the shared ThreadPool. buildUrl joins the API base address with a request's tag to
 * form its endpoint address.
 */
package com.brinetor.http;

import android.annotation.SuppressLint;

import com.brinetor.http.business.AddCardRequest;
import com.brinetor.http.business.CardCompanyListByTypeRequest;
import com.brinetor.http.business.CardCompanyListRequest;
import com.brinetor.http.business.StoreCardCompanyListRequest;
import com.brinetor.http.business.CardDiscountRequest;
import com.brinetor.http.business.CardNoByMoneyRequest;
import com.brinetor.http.business.CompanyCardListRequest;
import com.brinetor.http.card.CardItemsRequest;
import com.brinetor.http.card.CompanyStoreListRequest;
import com.brinetor.http.card.ConsumeDetailRequest;
import com.brinetor.http.card.ConsumeListRequest;
import com.brinetor.http.card.DeleteCardRequest;
import com.brinetor.http.card.RemoveCardRequest;
import com.brinetor.http.card.ReuseCardRequest;
import com.brinetor.http.customer.CustomerInfoRequest;
import com.brinetor.http.customer.QrCodeRequest;
import com.brinetor.http.news.MicroNewsRequest;
import com.brinetor.http.request.AddSubscriberRequest;
import com.brinetor.http.request.AllCardManageRequest;
import com.brinetor.http.request.BusinessInfoRequest;
import com.brinetor.http.request.BusinessListRequest;
import com.brinetor.http.request.CardManageRequest;
import com.brinetor.http.request.CardParValueListRequest;
import com.brinetor.http.request.CheckAnswerRequest;
import com.brinetor.http.request.CheckCardNumberRequest;
import com.brinetor.http.request.CheckPasswordRequest;
import com.brinetor.http.request.CheckPaymentPasswordRequest;
import com.brinetor.http.request.CheckPhoneRegisterRequest;
import com.brinetor.http.request.CheckRecodeRequest;
import com.brinetor.http.request.ChildNumRequest;
import com.brinetor.http.request.EditPasswordRequest;
import com.brinetor.http.request.EditProfileRequest;
import com.brinetor.http.request.FetchAuthCodeRequest;
import com.brinetor.http.request.FindSubscriberRequest;
import com.brinetor.http.request.ForgetPasswordRequest;
import com.brinetor.http.request.GetBestStoresRequest;
import com.brinetor.http.request.GetCardInfoRequest;
import com.brinetor.http.request.GetCardsRequest;
import com.brinetor.http.request.GetCompanyCardsRequest;
import com.brinetor.http.request.GetCompanyInfoRequest;
import com.brinetor.http.request.GetQuestionRequest;
import com.brinetor.http.request.GetStoreCardsRequest;
import com.brinetor.http.request.HeaderImageRequest;
import com.brinetor.http.request.LoginPhoneRequest;
import com.brinetor.http.request.OpenCardRequest;
import com.brinetor.http.request.OperateCardRequest;
import com.brinetor.http.request.OperateCardByTypeRequest;
import com.brinetor.http.request.ReceiveGiftCardRequest;
import com.brinetor.http.request.RegisterRequest;
import com.brinetor.http.request.SetTokenRequest;
import com.brinetor.http.request.ShareOrGiveCardRequest;
import com.brinetor.http.request.SignOutRequest;
import com.brinetor.http.request.SuggestionRequest;
import com.brinetor.http.request.UnreadMessagesRequest;
import com.brinetor.http.request.UpdatePayPasswordRequest;
import com.brinetor.http.request.UpdatePhoneRequest;
import com.brinetor.http.request.UploadAvatarRequest;
import com.brinetor.http.request.share.ShareHistoryRequest;
import com.brinetor.http.request.activity.SpreadActivityList;
import com.brinetor.http.request.activity.SpreadActivityProductList;
import com.brinetor.threadpool.ThreadPool;
import com.brinetor.util.DebugLog;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HttpTaskFactory
{
	/**
	 * volatile lets the double-checked locking in getInstance hand a fully built factory to other
	 * threads.
	 */
	private static volatile HttpTaskFactory instance = null;
	@SuppressLint("UseSparseArrays")
    private Map<Integer, Class<? extends HttpRequest>> taskClasses = new HashMap<Integer, Class<? extends HttpRequest>>();
	/**
	 * Tag passed to DebugLog when task creation fails.
	 */
	static String LOG_TAG = HttpTaskFactory.class.getSimpleName();
	/**
	 * Registration order has no effect on lookup; putting an existing key again would replace its
	 * class. Codes 9, 23, 26, 39 to 42, 45, 67 and 68 are not registered, so createTask returns
	 * null for them.
	 */
	private HttpTaskFactory()
	{
		taskClasses.put(1, FetchAuthCodeRequest.class);
		taskClasses.put(2, RegisterRequest.class);
		taskClasses.put(3, LoginPhoneRequest.class);
		taskClasses.put(4, SignOutRequest.class);
		taskClasses.put(5, CardCompanyListByTypeRequest.class);
		taskClasses.put(6, CardCompanyListRequest.class);
		taskClasses.put(7, StoreCardCompanyListRequest.class);
		taskClasses.put(8, AddCardRequest.class);
		taskClasses.put(10, BusinessInfoRequest.class);
		taskClasses.put(11, GetCardsRequest.class);
		taskClasses.put(12, CardManageRequest.class);
		taskClasses.put(13, ShareOrGiveCardRequest.class);
		taskClasses.put(14, GetStoreCardsRequest.class);
		taskClasses.put(15, MicroNewsRequest.class);
		taskClasses.put(16, BusinessListRequest.class);
		taskClasses.put(17, AllCardManageRequest.class);
		taskClasses.put(18, EditPasswordRequest.class);
		taskClasses.put(19, EditProfileRequest.class);
		taskClasses.put(20, ShareHistoryRequest.class);
		taskClasses.put(21, SuggestionRequest.class);
		taskClasses.put(22, QrCodeRequest.class);		
		taskClasses.put(24, CheckRecodeRequest.class);
		taskClasses.put(25, CustomerInfoRequest.class);
		taskClasses.put(27, GetBestStoresRequest.class);
		taskClasses.put(28, GetCompanyInfoRequest.class);
		taskClasses.put(29, ReuseCardRequest.class);
		taskClasses.put(30, RemoveCardRequest.class);
		taskClasses.put(31, OperateCardRequest.class);
		taskClasses.put(32, DeleteCardRequest.class);
		taskClasses.put(33, OpenCardRequest.class);
		taskClasses.put(34, OperateCardByTypeRequest.class);
		taskClasses.put(35, GetCardInfoRequest.class);
		taskClasses.put(36, ForgetPasswordRequest.class);
		taskClasses.put(37, GetQuestionRequest.class);
		taskClasses.put(43, CompanyStoreListRequest.class);
		taskClasses.put(44, ChildNumRequest.class);
		taskClasses.put(46, UnreadMessagesRequest.class);
		taskClasses.put(38, AddSubscriberRequest.class);
		taskClasses.put(47, FindSubscriberRequest.class);
		taskClasses.put(48, CompanyCardListRequest.class);
		taskClasses.put(49, SetTokenRequest.class);
		taskClasses.put(50, CheckPaymentPasswordRequest.class);
		taskClasses.put(51, UpdatePayPasswordRequest.class);
		taskClasses.put(52, UploadAvatarRequest.class);
		taskClasses.put(53, HeaderImageRequest.class);
		taskClasses.put(54, CardNoByMoneyRequest.class);
		taskClasses.put(55, CardDiscountRequest.class);
		taskClasses.put(56, GetCompanyCardsRequest.class);
		taskClasses.put(57, CardParValueListRequest.class);
	    taskClasses.put(59, ConsumeListRequest.class);
	    taskClasses.put(60, ConsumeDetailRequest.class);
	    taskClasses.put(58, CardItemsRequest.class);
	    taskClasses.put(61, CheckPhoneRegisterRequest.class);
	    taskClasses.put(62, CheckCardNumberRequest.class);
	    taskClasses.put(63, CheckAnswerRequest.class);
	    taskClasses.put(64, CheckPasswordRequest.class);
	    taskClasses.put(65, UpdatePhoneRequest.class);
	    taskClasses.put(66, SpreadActivityList.class);
	    taskClasses.put(69, SpreadActivityProductList.class);
	    taskClasses.put(70, ReceiveGiftCardRequest.class);
	}

	/**
	 * The first check skips the lock once the instance exists; the second, inside the lock, stops
	 * two threads that both saw null from building two factories.
	 */
	public static HttpTaskFactory getInstance()
	{
		if (instance == null)
		{
			synchronized (HttpTaskFactory.class)
			{
				if (instance == null)
				{
					instance = new HttpTaskFactory();
				}
			}
		}
		return instance;
	}


	/**
	 * Each call returns a new instance made with the class's no-argument constructor. For an
	 * unregistered code, get returns null and the next call throws a NullPointerException. That
	 * exception, or a class that cannot be instantiated, is caught and logged and gives a null
	 * result, so callers must check for null.
	 */
	public final HttpRequest<?> createTask(int taskType)
	{
		HttpRequest<?> result = null;
		try
		{
			Class<? extends HttpRequest> clazz = taskClasses.get(taskType);
			result = clazz.newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			DebugLog.logError(LOG_TAG, e.getMessage());
		}

		return result;
	}
	
	/**
	 * Returns at once; the request runs later on a pool thread, and the listener is handed to
	 * HttpTask.
	 */
	public static void execute(MessageListener listener, HttpRequest<?> request)
	{
		dispatch(listener, request);
	}
	
	/**
	 * Same as the listener form but passes no listener.
	 */
	public static void execute(HttpRequest<?> request)
	{
		dispatch(null, request);
	}
	
	/**
	 * Ignores a null argument; an IOException from close is printed and not rethrown.
	 */
	static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The tag is appended with no separator, so it must carry any leading slash itself. getTag
	 * must return non-null here; BaseHttpTask returns null, so a request used with this method
	 * needs to supply its own tag.
	 */
	public static String buildUrl(HttpRequest<?> request) {
		StringBuilder builder = new StringBuilder(ApiUrl.getBaseUrl());
		builder.append(request.getTag().toString());
		return builder.toString();
	}
	
	/**
	 * Both execute forms end here; the HttpTask is queued, and ThreadPool decides whether to start
	 * a new worker thread.
	 */
	private static void dispatch(MessageListener listener, HttpRequest<?> request) {
		HttpTask task = new HttpTask(listener, request);
		ThreadPool.getInstance().execute(task);
	}
}
