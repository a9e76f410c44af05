/*
 * Wraps REST calls for build-room records: creating one room, finding a user's rooms, updating a
 * room by its object id, and creating many rooms in one batch request. Every public method builds
 * a libGDX HttpRequest from the shared BmobSdk.settings (URL map, app id, API key) and sends it
 * through BmobSdk.net. Each method then reports asynchronously through a BmobCallback. Each call
 * prepares its own Result, which starts as success=false with message "error". The listener fills
 * that Result and hands it to the callback on whichever response, failure or cancel path runs. No
 * state is kept between calls.
 */
package com.lorrolix.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.lorrolix.bmob.entity.BuildRoom;
import com.lorrolix.bmob.entity.resps.BatchReq;
import com.lorrolix.bmob.entity.resps.BatchResp;
import com.lorrolix.bmob.entity.resps.GetBuildRoomResp;
import com.lorrolix.bmob.entity.resps.InsertResp;
import com.lorrolix.bmob.entity.resps.SingleReq;

import d.d.a.BmobSdk;
import d.d.a.BmobCallback;
import d.e.e.JsonHelper;

import d.a.b.a.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The only field is the constant below, so calls on one instance do not share data; each request
 * has its own Result.
 */
public class BmobBuildRoomSevice {
    /**
     * Key into BmobSdk.settings.urls for the room endpoint; updateBuildRoom appends "/" plus the
     * object id to the same URL.
     */
    public static final String URL_KEY = "URL_BUILD_ROOM";

    /**
     * Posts the whole room serialized as JSON to create a record; on a 2xx reply the callback gets
     * the new object id as data, and a null callback simply drops the outcome.
     */
    public void saveBuildRoom(BuildRoom buildRoom, BmobCallback callback) {
        Gdx.app.log("bmob-neon", "saveBuildRoom() - room=" + buildRoom);

        Net.HttpRequest httpRequest=new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl(BmobSdk.settings.urls.get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id",BmobSdk.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key",BmobSdk.settings.apiKey);
        httpRequest.setHeader("Content-Type","application/json");
        // The timeout is in milliseconds, so a request gives up after 10 seconds.
        httpRequest.setTimeOut(10000);
        String json=new JsonHelper().toJson(buildRoom);
        httpRequest.setContent(json);

        // Starts as a failure so each error path only has to set a message; the anonymous listener
        // captures it and fills it after this method has already returned.
        BmobCallback.Result callbackData=new BmobCallback.Result();
        callbackData.success=false;
        callbackData.message="error";
        BmobSdk.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultAsString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Any 2xx code counts as success, e.g. 200 or 201; other codes skip body parsing
                // and report the status instead.
                if (statusCode>=200&&statusCode<300) {
                    try {
                        // A malformed body, or a null resp whose getObjectId() then throws, lands
                        // in the catch, so the callback still fires with success=false.
                        InsertResp resp = new JsonHelper().fromJson(resultAsString, InsertResp.class);

                        callbackData.success=true;
                        callbackData.message="success";
                        callbackData.data=resp.getObjectId();
                        if (callback!=null)
                            callback.callback(callbackData);
                    }catch (Exception e) {
                        LogUtil.logError(e, LogUtil.prefix("saveBuildRoom() - error, e="), Gdx.app, "bmob-neon", e);
                        callbackData.message = LogUtil.errorMessage(e, LogUtil.prefix("failed,msg="));
                        if (callback!=null)
                            callback.callback(callbackData);
                    }
                }else{
                    LogUtil.logStatus("saveBuildRoom() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    callbackData.message= LogUtil.statusMessage("failed,statusCode=", statusCode);
                    if (callback!=null)
                        callback.callback(callbackData);
                }
            }

            // Called when no HTTP response arrives, e.g. on a connection error; the message is
            // built from the throwable.
            @Override
            public void failed(Throwable throwable) {
                LogUtil.logFailure(throwable, LogUtil.prefix("saveBuildRoom.failed() - t="), Gdx.app, "bmob-neon", throwable);
                callbackData.message=LogUtil.failedMessage(throwable, LogUtil.prefix("failed,msg="));
                if (callback!=null)
                    callback.callback(callbackData);
            }

            // Reached when the request is cancelled through the Net API; it is reported as a
            // failure with message "cancelled".
            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "saveBuildRoom.cancelled()");
                callbackData.message="cancelled";
                if (callback!=null)
                    callback.callback(callbackData);
            }
        });
    }

    /**
     * Fetches the rooms whose userId equals the given id by putting a JSON where filter in the
     * query string; on success data is the results list.
     */
    public void findBuildRooms(String userId,BmobCallback callback){
        Gdx.app.log("bmob-neon", "findBuildRooms() - userId="+userId);
        HashMap<String,String> where=new HashMap<>();
        where.put("userId",userId);

        JsonHelper jsonHelper=new JsonHelper();
        String json=jsonHelper.toJson(where);
        String url=BmobSdk.settings.urls.get(URL_KEY);
        // The filter must be URL-encoded to fit in the query, e.g. JSON {"userId":"abc"} becomes
        // ?where=%7B%22userId%22%3A%22abc%22%7D.
        url += "?where=" + URLEncoder.encode(json);

        Net.HttpRequest httpRequest=new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id",BmobSdk.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key",BmobSdk.settings.apiKey);
        httpRequest.setTimeOut(10000);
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
                        GetBuildRoomResp resp = new JsonHelper().fromJson(resultAsString, GetBuildRoomResp.class);
                        Gdx.app.log("bmob-neon", "findBuildRooms() - resp="+resp);
                        callbackData.success=true;
                        // A null response, missing results or an empty list still counts as
                        // success but leaves data null, so callers must check data, not success,
                        // to learn whether any rooms exist.
                        if (resp==null||resp.getResults()==null||resp.getResults().size()<=0){
                            callbackData.data=null;
                        }else{
                            callbackData.message="success";
                            callbackData.data=resp.getResults();
                        }
                        if (callback!=null)callback.callback(callbackData);
                    }catch (Exception e) {
                        LogUtil.logError(e, LogUtil.prefix("findBuildRooms() - error, e="), Gdx.app, "bmob-neon", e);
                        callbackData.message = LogUtil.errorMessage(e, LogUtil.prefix("failed,msg="));
                        if (callback!=null)
                            callback.callback(callbackData);
                    }
                }else{
                    LogUtil.logStatus("findBuildRooms() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    callbackData.message= LogUtil.statusMessage("failed,statusCode=", statusCode);
                    if (callback!=null)
                        callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable throwable) {
                LogUtil.logFailure(throwable, LogUtil.prefix("findBuildRooms.failed() - t="), Gdx.app, "bmob-neon", throwable);
                callbackData.message=LogUtil.failedMessage(throwable, LogUtil.prefix("failed,msg="));
                if (callback!=null)
                    callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "findBuildRooms.cancelled()");
                callbackData.message="cancelled";
                if (callback!=null)
                    callback.callback(callbackData);
            }
        });
    }

    /**
     * Sends a PUT to URL/objectId, so buildRoom must carry the id returned by saveBuildRoom or
     * batchSaveBuildRooms; with a null id the string concatenation makes the URL end in "/null".
     */
    public void updateBuildRoom(BuildRoom buildRoom,BmobCallback callback) {
        Gdx.app.log("bmob-neon", "updateBuildRoom() - room=" + buildRoom);
        Net.HttpRequest httpRequest=new Net.HttpRequest("PUT");
        httpRequest.setUrl(BmobSdk.settings.urls.get(URL_KEY)+"/"+buildRoom.getObjectId());
        httpRequest.setHeader("X-Bmob-Application-Id",BmobSdk.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key",BmobSdk.settings.apiKey);
        httpRequest.setHeader("Content-Type","application/json");
        httpRequest.setTimeOut(10000);

        // only the fields that are set are sent
        HashMap<String, Object> data=new HashMap<>();
        // Leaving null fields out keeps the PUT from writing null over stored values, e.g. a room
        // with only currentSteps set sends just that key; objectId goes in the URL, not the body.
        if (buildRoom.getRoomName()!=null){
            data.put("roomName", buildRoom.getRoomName());
        }
        if (buildRoom.getUserId()!=null){
            data.put("userId", buildRoom.getUserId());
        }
         if (buildRoom.getHistorySteps()!=null){
            data.put("historySteps", buildRoom.getHistorySteps());
        }
        if (buildRoom.getCurrentSteps()!=null){
            data.put("currentSteps", buildRoom.getCurrentSteps());
        }
        if (buildRoom.getLastModified()!=null){
            data.put("lastModified", buildRoom.getLastModified());
        }

        String json=new JsonHelper().toJson(data);
        httpRequest.setContent(json);

        BmobCallback.Result callbackData=new BmobCallback.Result();
        callbackData.success=false;
        callbackData.message="error";
        BmobSdk.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int statusCode = httpResponse.getStatus().getStatusCode();
                // The reply body is never read here, so a successful update passes no data to the
                // callback.
                if (statusCode>=200&&statusCode<300){
                    callbackData.success=true;
                    callbackData.message="success";
                    if (callback!=null)
                        callback.callback(callbackData);
                }else{
                    LogUtil.logStatus("updateBuildRoom() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    callbackData.message= LogUtil.statusMessage("failed,statusCode=", statusCode);
                    if (callback!=null)
                        callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable throwable) {
                LogUtil.logFailure(throwable, LogUtil.prefix("updateBuildRoom.failed() - t="), Gdx.app, "bmob-neon", throwable);
                callbackData.message=LogUtil.failedMessage(throwable, LogUtil.prefix("failed,msg="));
                if (callback!=null)
                    callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "updateBuildRoom.cancelled()");
                callbackData.message="cancelled";
                if (callback!=null)
                    callback.callback(callbackData);
            }
        });
    }

    /**
     * Creates several rooms with one POST to the URL_BATCH endpoint; on success data is the list
     * of new object ids. buildRooms must not be null, because its size is read for the log line.
     */
    public void batchSaveBuildRooms(List<BuildRoom> buildRooms,BmobCallback callback) {
        Gdx.app.log("bmob-neon", LogUtil.prefix("batchSaveBuildRooms() - buildRooms.size=").append(buildRooms.size()).toString());
        Net.HttpRequest httpRequest=new Net.HttpRequest("POST");
        httpRequest.setUrl(BmobSdk.settings.urls.get("URL_BATCH"));
        httpRequest.setHeader("X-Bmob-Application-Id",BmobSdk.settings.appId);
        httpRequest.setHeader("X-Bmob-REST-API-Key",BmobSdk.settings.apiKey);
        httpRequest.setHeader("Content-Type","application/json");
        httpRequest.setTimeOut(10000);

        // Converts each room into its own create sub-request; see parseToBatchReqObject.
        BatchReq batchReqObject = parseToBatchReqObject(buildRooms);
        Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - batchReqObject=" + batchReqObject);
        String json = new JsonHelper().toJson(batchReqObject);
        httpRequest.setContent(json);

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
                        // Expects a JSON array with one entry per sub-request; if any entry's
                        // getSuccess() returns null, the NullPointerException is caught below and
                        // the whole call reports failure with no ids.
                        BatchResp[] arr=new JsonHelper().fromJson(resultAsString, BatchResp[].class);
                        Gdx.app.log("bmob-neon", "batchSaveBuildRooms() - arr=" + arr);

                        List<String> roomIds = new ArrayList<>();

                        // Ids are collected in the order of arr, e.g. two entries give roomIds
                        // [idA, idB].
                        for (BatchResp buildRoomResp : arr) {
                            roomIds.add(buildRoomResp.getSuccess().getObjectId());
                        }

                        callbackData.success=true;
                        callbackData.message="success";
                        callbackData.data=roomIds;
                        if (callback!=null)
                            callback.callback(callbackData);
                    }catch (Exception e) {
                        LogUtil.logError(e, LogUtil.prefix("batchSaveBuildRooms() - error, e="), Gdx.app, "bmob-neon", e);
                        callbackData.message = LogUtil.errorMessage(e, LogUtil.prefix("failed,msg="));
                        if (callback!=null)
                            callback.callback(callbackData);
                    }
                }else{
                    LogUtil.logStatus("batchSaveBuildRooms() - statusCode=", statusCode, Gdx.app, "bmob-neon");
                    callbackData.message= LogUtil.statusMessage("failed,statusCode=", statusCode);
                    if (callback!=null)
                        callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable throwable) {
                LogUtil.logFailure(throwable, LogUtil.prefix("batchSaveBuildRooms.failed() - t="), Gdx.app, "bmob-neon", throwable);
                callbackData.message=LogUtil.failedMessage(throwable, LogUtil.prefix("failed,msg="));
                if (callback!=null)
                    callback.callback(callbackData);

            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-neon", "batchSaveBuildRooms.cancelled()");
                callbackData.message="cancelled";
                if (callback!=null)
                    callback.callback(callbackData);
            }
        });
    }

    /**
     * Turns each room into a POST sub-request and keeps list order; an empty list yields an empty
     * requests array. The class path is fixed here, so changing the URL_BUILD_ROOM setting does
     * not move batch saves.
     */
    private BatchReq parseToBatchReqObject(List<BuildRoom> buildRooms) {
        BatchReq batchReq=new BatchReq();
        ArrayList<SingleReq> requests=new ArrayList<>();
        for (BuildRoom buildRoom : buildRooms) {
            SingleReq singleReq=new SingleReq();
            singleReq.setBody(buildRoom);
            singleReq.setMethod("POST");
            singleReq.setPath("/1/classes/BuildRoom");
            requests.add(singleReq);
        }
        batchReq.setRequests(requests);
        return batchReq;
    }
}
