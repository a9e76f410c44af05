/*
 * Reads and writes the remote-config table over the Bmob REST API: one GET loads its rows and one
 * POST inserts a RemoteConfig. Both requests take their URL from BmobManager.config.urls under
 * URL_KEY, carry the application id and REST key headers, and go out through BmobManager.net. A
 * listener fills a per-call BmobCallback.Result, preset to failure with message "error", and
 * passes it to the callback when one was given.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.RemoteConfig;
import com.lorrolix.bmob.entity.resps.GetRemoteConfigResp;
import com.lorrolix.bmob.entity.resps.InsertResp;

import d.d.a.BmobCallback;
import d.d.a.BmobManager;
import d.a.b.a.LogUtil;
import d.e.e.JsonHelper;

/**
 * RemoteConfig
 */
public class BmobRemoteConfigSevice {
	/**
	 * Key into BmobManager.config.urls shared by loadAllRemoteConfigs and saveRemoteConig, so both
	 * requests use the same table URL.
	 */
	public static final String URL_KEY = "URL_REMOTE_CONFIG";

	/**
	 * 加载所有的配置参数
	 * @param callback data为List<RemoteConfig>
	 */
	public void loadAllRemoteConfigs(final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "loadAllRemoteConfigs()");
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobManager.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobManager.config.apiKey);
		String url = BmobManager.config.urls.get(URL_KEY);
		// No where parameter is added, so the GET asks for the table's rows without a condition.
		httpRequest.setUrl(url);
		// Per-call result shared by the listener methods; failure paths overwrite only message.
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
						GetRemoteConfigResp resp = jsonHelper.b(json, GetRemoteConfigResp.class);
						Gdx.app.log("bmob-neon", "loadAllRemoteConfigs() - resp="+ resp);
						// success is true for any parsed 2xx reply, but message becomes "success"
						// only when the list has at least one entry; an empty or null list leaves
						// message as "error", with success true and data null.
						callbackData.success = true;
						if(resp != null && resp.getResults()!=null && resp.getResults().size()>0){
							callbackData.message = "success";
							// data is the whole results list, not its first element, so callers
							// get every RemoteConfig row the reply held.
							callbackData.data = resp.getResults();
						}else{
							callbackData.data = null;
						}
						if(callback != null) callback.callback(callbackData);
					}catch (Exception e) {
						LogUtil.logException(e, LogUtil.prefix("loadAllRemoteConfigs() - error="), Gdx.app, "bmob-neon", e);
						callbackData.message =  LogUtil.exceptionMessage(e, LogUtil.prefix("failed,msg="));
						if(callback != null) callback.callback(callbackData);
					}
				}else{
					// A non-2xx reply is not parsed; success stays false and message is built from
					// the status code.
					LogUtil.logStatus("loadAllRemoteConfigs() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message = LogUtil.statusMessage("failed,statusCode=",statusCode);
					if(callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				LogUtil.logFailure(t, LogUtil.prefix("loadAllRemoteConfigs.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message = LogUtil.failureMessage(t, LogUtil.prefix("failed,msg="));
				if(callback != null) callback.callback(callbackData);
			}
			@Override
			public void cancelled() {
				Gdx.app.error("bmob-neon", "loadAllRemoteConfigs.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) callback.callback(callbackData);
			}
		});
	}

	/**
	 * 保存一个配置项
	 * @param bean
	 * @param callback data为Object配置项的ObjectId
	 */
	public void saveRemoteConig(final RemoteConfig bean, final BmobCallback callback) {
		Gdx.app.log("bmob-neon", "saveRemoteConig() - bean=" + bean);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		String url = BmobManager.config.urls.get(URL_KEY);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-Bmob-Application-Id", BmobManager.config.appId);
		httpRequest.setHeader("X-Bmob-REST-API-Key", BmobManager.config.apiKey);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		// The RemoteConfig passes through JsonHelper.f to form the POST body, sent with the JSON
		// content type and the 10-second timeout set above.
		String content = new JsonHelper().f(bean);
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
						// data is the objectId string of the newly inserted config row.
						callbackData.data = resp.getObjectId();

						if(callback != null) callback.callback(callbackData);
					}catch (Exception e) {
						LogUtil.logException(e, LogUtil.prefix("saveRemoteConig() - error, e="), Gdx.app, "bmob-neon", e);
						callbackData.message = LogUtil.exceptionMessage(e, LogUtil.prefix("failed,msg=") );
						if(callback != null) callback.callback(callbackData);
					}
				}else{
					LogUtil.logStatus("saveRemoteConig() - statusCode=", statusCode, Gdx.app, "bmob-neon");
					callbackData.message =  LogUtil.statusMessage("failed,statusCode=",statusCode);
					if(callback != null) callback.callback(callbackData);
				}
			}

			@Override
			public void failed(Throwable t) {
				// Transport failure leaves success false; message is built from the Throwable.
				LogUtil.logFailure(t, LogUtil.prefix("saveRemoteConig.failed() - t="), Gdx.app, "bmob-neon", t);
				callbackData.message =  LogUtil.failureMessage(t, LogUtil.prefix("failed,msg="));
				if(callback != null) callback.callback(callbackData);
			}
			@Override
			public void cancelled() {
				// Cancellation still calls back once, with success false and message "cancelled".
				Gdx.app.error("bmob-neon", "saveRemoteConig.cancelled()");
				callbackData.message = "cancelled";
				if(callback != null) callback.callback(callbackData);
			}
		});
	}
}
