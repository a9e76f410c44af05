/*
 * Creates a purchase record on the REST backend. savePurchase serializes the Purchase to JSON and
 * POSTs it, with the app id and API key headers, to the URL stored under URL_PURCHASE. The
 * listener fills one Result that starts as success=false with message "error". A 2xx reply with a
 * parsable body sets success and puts the new object id in data. Non-2xx codes, parse errors,
 * transport failures and cancellation each leave success false, set a message and invoke the
 * callback.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.Purchase;
import com.lorrolix.bmob.entity.resps.InsertResp;

import d.d.a.BmobSdk;
import d.d.a.BmobCallback;
import d.e.e.JsonHelper;

import d.a.b.a.LogUtil;

public class BmobPurchaseSevice {
    public static final String URL_KEY = "URL_PURCHASE";

    public void savePurchase(Purchase purchase, BmobCallback callback) {
        Gdx.app.log("bmob-neon", "savePurchase() - purchase=" + purchase);

        Net.HttpRequest httpRequest=new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(BmobSdk.settings.urls.get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id",BmobSdk.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key",BmobSdk.settings.apiKey);
        httpRequest.setHeader("Content-Type","application/json");
        httpRequest.setTimeOut(10000);
        String json=new JsonHelper().toJson(purchase);
        httpRequest.setContent(json);

        // Captured by the anonymous listener, which runs after savePurchase returns, so the
        // outcome reaches the caller only through callback; a null callback drops it.
        BmobCallback.Result callbackData=new BmobCallback.Result();
        callbackData.success=false;
        callbackData.message="error";
        BmobSdk.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultAsString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode>=200&&statusCode<300) {
                    try {
                        // A malformed body, or a null resp whose getObjectId() then throws, goes
                        // to the catch, so the callback still fires with success=false.
                        InsertResp resp = new JsonHelper().fromJson(resultAsString, InsertResp.class);

                        callbackData.success=true;
                        callbackData.message="success";
                        callbackData.data=resp.getObjectId();
                        if (callback!=null)
                            callback.callback(callbackData);
                    }catch (Exception e) {
                        LogUtil.logError(e, LogUtil.prefix("savePurchase() - error, e="), Gdx.app, "bmob-neon", e);
                        callbackData.message = LogUtil.errorMessage(e, LogUtil.prefix("failed,msg="));
                        if (callback!=null)
                            callback.callback(callbackData);
                    }
                }else{
                    // Status codes outside 200–299 are reported without parsing the body.
                    LogUtil.logStatus("savePurchase() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    callbackData.message= LogUtil.statusMessage("failed,statusCode=", statusCode);
                    if (callback!=null)
                        callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable throwable) {
                LogUtil.logFailure(throwable, LogUtil.prefix("savePurchase.failed() - t="), Gdx.app, "bmob-neon", throwable);
                callbackData.message=LogUtil.failedMessage(throwable, LogUtil.prefix("failed,msg="));
                if (callback!=null)
                    callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "savePurchase.cancelled()");
                callbackData.message="cancelled";
                if (callback!=null)
                    callback.callback(callbackData);
            }
        });
    }
}
