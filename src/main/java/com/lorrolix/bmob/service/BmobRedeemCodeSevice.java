/*
 * Wraps the Bmob REST tables for redeem codes and their usage history. It can look up a code by
 * objectId, look up whether a user has a history row for a code, mark a code with valid set to 0,
 * and insert code and history rows. Each method builds a libGDX HTTP request from the shared
 * BmobManager.config: the table URL chosen by one of the two URL keys, the application id and REST
 * key headers, and a 10-second timeout. It then sends the request through BmobManager.net without
 * waiting. Later, a listener fills one BmobCallback.Result created for that call, preset to
 * failure, and hands it to the caller's callback when that callback is not null. The methods share
 * no state with each other, so any ordering, such as checking history before redeeming, is up to
 * the caller.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.RedeemCode;
import com.lorrolix.bmob.entity.RedeemHistory;
import com.lorrolix.bmob.entity.resps.GetRedeemCodeResp;
import com.lorrolix.bmob.entity.resps.GetRedeemHistoryResp;
import com.lorrolix.bmob.entity.resps.InsertResp;

import d.d.a.BmobCallback;
import d.d.a.BmobManager;
import d.a.b.a.LogUtil;
import d.e.e.JsonHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 兑换码服务类
 */
public class BmobRedeemCodeSevice {

	/**
	 * Key into BmobManager.config.urls for the redeem-code table URL; findRedeemCode, redeem and
	 * saveRedeemCode all read it, so changing its entry moves all three requests.
	 */
	public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";
	/**
	 * Key for the history table URL, read by findUserRedeemHistory and saveRedeemHistory.
	 */
	public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";

	/**
	 * 根据兑换码，查询此兑换码是否存在
	 * @param validCode  objectId,Redeem Table
	 * @param callback
	 */
	public void findRedeemCode(String validCode, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "findRedeemCode() - objectId=" + validCode);
		// The filter has the single field objectId; the map passes through JsonHelper.f and the
		// outcome is URL-encoded before it becomes the where query parameter, and only the first
		// row of the reply is used below.
		Map<String,String> parameters = new HashMap<String, String>();
		parameters.put("objectId",validCode);
		String where = new JsonHelper().f(parameters);
		String url = BmobManager.config.urls.get(URL_KEY_REDEEM_CODE);
		url =  url + "?where=" + URLEncoder.encode(where);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobManager.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobManager.config.apiKey);
		// 10000 milliseconds, i.e. 10 seconds, the same limit every method in this class sets.
		httpRequest.setTimeOut(10000);
		// One result object per call, shared by the three listener methods; it starts as a failure
		// with message "error", so each failure path only has to overwrite message before calling
		// back.
		final BmobCallback.Result callbackData = new BmobCallback.Result();
		callbackData.success = false;
		callbackData.message = "error";
		// sendHttpRequest returns before the reply arrives and this method returns nothing, so the
		// caller gets results only through callback, invoked once from whichever listener method
		// fires.
		BmobManager.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				// Any 2xx counts as success: 200 or 201 go on to parsing, while 404 or 500 fall to
				// the else branch with success still false.
				if(statusCode>=200 && statusCode<300){
					try{
						JsonHelper jsonHelper = new JsonHelper();
						GetRedeemCodeResp resp = jsonHelper.b(json, GetRedeemCodeResp.class);
						Gdx.app.log("bmob-neon", "findRedeemCode() - resp="+resp);

						// success is true even when no row matches; a missing code shows up as
						// data being null, not as a false success.
						callbackData.success = true;
						callbackData.message = "success";

						// A null reply, null list or empty list all give data null; otherwise only
						// the first RedeemCode is kept, so a two-row list yields row 0.
						if(resp != null && resp.getResults()!=null && resp.getResults().size()>0){
							RedeemCode rc = resp.getResults().get(0);
							callbackData.data = rc;
						}else{
							callbackData.data = null;
						}

						if(callback != null) callback.callback(callbackData);
					}catch (Exception e) {
						LogUtil.logException(e, LogUtil.prefix("findRedeemCode() - error, e="), Gdx.app, "bmob-neon", e);
						callbackData.message = LogUtil.exceptionMessage(e, LogUtil.prefix("failed,msg=") );
						if(callback != null) callback.callback(callbackData);
					}
				}else{
					// The body of a non-2xx reply is not parsed; message is built from the status
					// code alone.
					LogUtil.logStatus("findRedeemCode() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message =  LogUtil.statusMessage("failed,statusCode=",statusCode);
					if(callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				// Transport failure with no HTTP reply: success stays false and message is built
				// from the Throwable.
				LogUtil.logFailure(t, LogUtil.prefix("findRedeemCode.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message =  LogUtil.failureMessage(t, LogUtil.prefix("failed,msg="));
				if(callback != null) callback.callback(callbackData);
			}
			@Override
			public void cancelled() {
				// On cancellation the caller still gets one callback, with success false and
				// message "cancelled".
				Gdx.app.error("bmob-neon", "findRedeemCode.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) callback.callback(callbackData);
			}
		});
	}

	/**
	 * 查询某一用户帐号，某兑换码是否曾被使用过
	 * @param userId  userId,User Table
	 * @param redeemId objectId,Redeem Table
	 * @param callback
	 */
	public void findUserRedeemHistory(String userId, String redeemId, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "findUserRedeemHistory() - userId=" + userId + ",redeemId=" + redeemId);
		Map<String,String> parameters = new HashMap<String, String>();
		// Both fields go into one filter, so a row must match this user and this code together;
		// data non-null afterwards means such a history row exists, null means none was found.
		parameters.put("userId",userId);
		parameters.put("redeemId",redeemId);
		String where = new JsonHelper().f(parameters);
		String url = BmobManager.config.urls.get(URL_KEY_REDEEM_HISTORY);
		url =  url + "?where=" + URLEncoder.encode(where);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobManager.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobManager.config.apiKey);
		httpRequest.setTimeOut(10000);
		final BmobCallback.Result callbackData = new BmobCallback.Result();
		callbackData.success = false;
		callbackData.message = "error";
		BmobManager.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=200 && statusCode<300){
					try{
						JsonHelper jsonHelper = new JsonHelper();
						GetRedeemHistoryResp resp = jsonHelper.b(json, GetRedeemHistoryResp.class);
						Gdx.app.log("bmob-neon", "findUserRedeemHistory() - resp="+resp);

						callbackData.success = true;
						callbackData.message = "success";

						// Same rule as findRedeemCode: success true, and data is the first
						// RedeemHistory or null when the list is null or empty.
						if(resp != null && resp.getResults()!=null && resp.getResults().size()>0){
							RedeemHistory rc = resp.getResults().get(0);
							callbackData.data = rc;
						}else{
							callbackData.data = null;
						}

						if(callback != null) callback.callback(callbackData);
					}catch (Exception e) {
						LogUtil.logException(e, LogUtil.prefix("findUserRedeemHistory() - error, e="), Gdx.app, "bmob-neon", e);
						callbackData.message = LogUtil.exceptionMessage(e, LogUtil.prefix("failed,msg=") );
						if(callback != null) callback.callback(callbackData);
					}
				}else{
					LogUtil.logStatus("findUserRedeemHistory() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message =  LogUtil.statusMessage("failed,statusCode=",statusCode);
					if(callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				LogUtil.logFailure(t, LogUtil.prefix("findUserRedeemHistory.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message =  LogUtil.failureMessage(t, LogUtil.prefix("failed,msg="));
				if(callback != null) callback.callback(callbackData);
			}
			@Override
			public void cancelled() {
				// Cancellation reports success false with message "cancelled", like the other
				// methods.
				Gdx.app.error("bmob-neon", "findUserRedeemHistory.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) callback.callback(callbackData);
			}
		});
	}

	/**
	 * 根据兑换码objectId, 兑换该兑换码，使其不再有效
	 * @param objectId,Redeem Table
	 * @param callback
	 */
	public void redeem(String objectId, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "redeem() - objectId=" + objectId);
		// PUT to the row's own URL: table URL plus "/" plus objectId, so base U with id abc gives
		// U/abc.
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
		String url = BmobManager.config.urls.get(URL_KEY_REDEEM_CODE);
		url = url + "/" + objectId;
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobManager.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobManager.config.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		// The body holds only the field valid with the value 0; no other field of the row is sent.
		Map<String,Integer> parameters = new HashMap<String, Integer>();
		parameters.put("valid",0);
		String content = new JsonHelper().f(parameters);
		httpRequest.setContent(content);

		final BmobCallback.Result callbackData = new BmobCallback.Result();
		callbackData.success = false;
		callbackData.message = "error";
		BmobManager.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				// The reply body is never read here; any 2xx sets success with data left null.
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=200 && statusCode<300){
					callbackData.success = true;
					callbackData.message = "success";
					if(callback != null) callback.callback(callbackData);
				}else{
					LogUtil.logStatus("redeem() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message =  LogUtil.statusMessage("failed,statusCode=",statusCode);
					if(callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				// Network failure leaves success false; the code row is not known to have changed.
				LogUtil.logFailure(t, LogUtil.prefix("redeem.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message =  LogUtil.failureMessage(t, LogUtil.prefix("failed,msg="));
				if(callback != null) callback.callback(callbackData);
			}
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "redeem.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) callback.callback(callbackData);
			}
		});
	}

	/**
	 * 保存一个兑换码记录
	 * @param redeemCode
	 * @param callback data为Object 兑换码objectId
	 */
	public void saveRedeemCode(final RedeemCode redeemCode, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "saveRedeemCode() - redeemCode=" + redeemCode);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		String url = BmobManager.config.urls.get(URL_KEY_REDEEM_CODE);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobManager.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobManager.config.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		// The whole RedeemCode passes through JsonHelper.f to form the POST body, which the
		// Content-Type header above labels as JSON.
		String content = new JsonHelper().f(redeemCode);
		httpRequest.setContent(content);

		final BmobCallback.Result callbackData = new BmobCallback.Result();
		callbackData.success = false;
		callbackData.message = "error";
		BmobManager.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=200 && statusCode<300){
					try{
						JsonHelper jsonHelper = new JsonHelper();
						InsertResp resp = jsonHelper.b(json, InsertResp.class);

						callbackData.success = true;
						callbackData.message = "success";
						// data is the objectId string from the insert reply, the same kind of id
						// that redeem takes as its argument.
						callbackData.data = resp.getObjectId();
						if(callback != null) callback.callback(callbackData);
					}catch (Exception e) {
						LogUtil.logException(e, LogUtil.prefix("saveRedeemCode() - error, e="), Gdx.app, "bmob-neon", e);
						callbackData.message = LogUtil.exceptionMessage(e, LogUtil.prefix("failed,msg=") );
						if(callback != null) callback.callback(callbackData);
					}
				}else{
					LogUtil.logStatus("saveRedeemCode() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message =  LogUtil.statusMessage("failed,statusCode=",statusCode);
					if(callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				LogUtil.logFailure(t, LogUtil.prefix("saveRedeemCode.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message =  LogUtil.failureMessage(t, LogUtil.prefix("failed,msg="));
				if(callback != null) callback.callback(callbackData);
			}
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "saveRedeemCode.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) callback.callback(callbackData);
			}
		});
	}

	/**
	 * 保存一个兑换码使用历史记录
	 * @param redeemHistory
	 * @param callback data为Object 兑换码使用历史objectId
	 */
	public void saveRedeemHistory(final RedeemHistory redeemHistory, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "saveRedeemHistory() - history=" + redeemHistory);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		String url = BmobManager.config.urls.get(URL_KEY_REDEEM_HISTORY);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobManager.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobManager.config.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		// The whole RedeemHistory passes through JsonHelper.f to form the POST body.
		String content = new JsonHelper().f(redeemHistory);
		httpRequest.setContent(content);

		final BmobCallback.Result callbackData = new BmobCallback.Result();
		callbackData.success = false;
		callbackData.message = "error";
		BmobManager.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String json = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if(statusCode>=200 && statusCode<300){
					try{
						JsonHelper jsonHelper = new JsonHelper();
						InsertResp resp = jsonHelper.b(json, InsertResp.class);

						callbackData.success = true;
						callbackData.message = "success";
						// data is the objectId of the newly inserted history row.
						callbackData.data = resp.getObjectId();
						if(callback != null) callback.callback(callbackData);
					}catch (Exception e) {
						LogUtil.logException(e, LogUtil.prefix("saveRedeemHistory() - error, e="), Gdx.app, "bmob-neon", e);
						callbackData.message = LogUtil.exceptionMessage(e, LogUtil.prefix("failed,msg=") );
						if(callback != null) callback.callback(callbackData);
					}
				}else{
					LogUtil.logStatus("saveRedeemHistory() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message =  LogUtil.statusMessage("failed,statusCode=",statusCode);
					if(callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				LogUtil.logFailure(t, LogUtil.prefix("saveRedeemHistory.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message =  LogUtil.failureMessage(t, LogUtil.prefix("failed,msg="));
				if(callback != null) callback.callback(callbackData);
			}
			@Override
			public void cancelled() {
				// Cancellation ends with one callback carrying success false and message
				// "cancelled".
				Gdx.app.error("bmob-neon", "saveRedeemHistory.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) callback.callback(callbackData);
			}
		});
	}
}
