package server;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.lorrolix.restful.entity.BuildRoom;
import com.lorrolix.restful.entity.RedeemCode;
import com.lorrolix.restful.entity.RedeemHistory;
import com.lorrolix.restful.entity.RemoteConfig;
import com.lorrolix.restful.entity.SocializeUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import api.ResultCallback;

/**
 * REST client of the game server (php-crud-api style: /records/&lt;Table&gt; and /rank). Every method
 * is asynchronous through Gdx.net and returns before the server answers; the result arrives on the
 * network thread through the callback, which may be null when the caller does not need it.
 * A lookup that finds no row succeeds with data null; a request that fails reports success=false.
 */
public class ServerApi {
	/** Optional system property: a base URL ("http://host:port") that replaces the scheme and host of the configured URLs. */
	public static final String BASE_URL_PROPERTY = "server.baseUrl";
	private static final String TAG = "ServerApi";

	public static ServerConfig config;
	public static final ServerApi instance = new ServerApi();

	/** no body */
	private static final int NONE = 0;
	/** one object */
	private static final int OBJECT = 1;
	/** the first record of a list, or null */
	private static final int FIRST = 2;
	/** the record list, or null when empty */
	private static final int LIST = 3;
	/** a plain integer (new id, rank) */
	private static final int INT = 4;

	public void getUser(Integer id, ResultCallback callback) {
		send(Net.HttpMethods.GET, url("URL_USER") + "/" + id, null, SocializeUser.class, OBJECT, callback);
	}

	public void findUser(String field, String value, ResultCallback callback) {
		send(Net.HttpMethods.GET, url("URL_USER") + "?filter=" + field + ",eq," + encode(String.valueOf(value)), null,
				SocializeUser.class, FIRST,
				callback);
	}

	/**
	 * Creates the user. On success the data is the new Integer id.
	 */
	public void saveUser(SocializeUser user, ResultCallback callback) {
		send(Net.HttpMethods.POST, url("URL_USER"), toJson(user), null, INT, callback);
	}

	/**
	 * Updates only the fields of the user that are set.
	 */
	public void updateUser(SocializeUser user, ResultCallback callback) {
		send(Net.HttpMethods.PUT, url("URL_USER") + "/" + user.getId(), toJson(user), null, NONE, callback);
	}

	public void findBuildRooms(Integer userId, ResultCallback callback) {
		send(Net.HttpMethods.GET, url("URL_BUILD_ROOM") + "?filter=userId,eq," + userId, null, BuildRoom.class, LIST,
				callback);
	}

	/**
	 * Creates the room. On success the data is the new Integer id.
	 */
	public void saveBuildRoom(BuildRoom buildRoom, ResultCallback callback) {
		send(Net.HttpMethods.POST, url("URL_BUILD_ROOM"), toJson(buildRoom), null, INT, callback);
	}

	public void updateBuildRoom(BuildRoom buildRoom, ResultCallback callback) {
		send(Net.HttpMethods.PUT, url("URL_BUILD_ROOM") + "/" + buildRoom.getId(), toJson(buildRoom), null, NONE,
				callback);
	}

	/**
	 * The typed code is the row id. Data is the RedeemCode, or null for an unknown code.
	 */
	public void findRedeemCode(int code, ResultCallback callback) {
		send(Net.HttpMethods.GET, url("URL_REDEEM_CODE") + "?filter=id,eq," + code, null, RedeemCode.class, FIRST,
				callback);
	}

	/**
	 * Marks the one-time code as used.
	 */
	public void redeem(int id, ResultCallback callback) {
		RedeemCode used = new RedeemCode();
		used.setValid(0);
		send(Net.HttpMethods.PUT, url("URL_REDEEM_CODE") + "/" + id, toJson(used), null, NONE, callback);
	}

	public void findUserRedeemHistory(Integer userId, Integer redeemId, ResultCallback callback) {
		send(Net.HttpMethods.GET,
				url("URL_REDEEM_HISTORY") + "?filter=userId,eq," + userId + "&filter=redeemId,eq," + redeemId, null,
				RedeemHistory.class, FIRST, callback);
	}

	public void saveRedeemHistory(RedeemHistory history, ResultCallback callback) {
		send(Net.HttpMethods.POST, url("URL_REDEEM_HISTORY"), toJson(history), null, INT, callback);
	}

	/**
	 * Data is the List&lt;RemoteConfig&gt;, or null when there is none.
	 */
	public void loadRemoteConfigs(ResultCallback callback) {
		send(Net.HttpMethods.GET, url("URL_REMOTE_CONFIG"), null, RemoteConfig.class, LIST, callback);
	}

	/**
	 * One page (numbered from 1) of the users in rank order. Data is the List&lt;SocializeUser&gt;.
	 */
	public void getUserTopRank(int pageNum, int pageSize, boolean crack, ResultCallback callback) {
		send(Net.HttpMethods.GET, url("URL_RANK") + "?page=" + pageNum + "," + pageSize + "&crack=" + (crack ? 1 : 0),
				null, SocializeUser.class, LIST, callback);
	}

	/**
	 * Data is the user's Integer rank.
	 */
	public void getUserRankPosition(int userId, boolean crack, ResultCallback callback) {
		send(Net.HttpMethods.GET, url("URL_RANK") + "/" + userId + "?crack=" + (crack ? 1 : 0), null, null, INT,
				callback);
	}

	private static String url(String key) {
		String url = config.urls.get(key);
		String base = System.getProperty(BASE_URL_PROPERTY);
		if (base != null && base.length() > 0) {
			int host = url.indexOf("://") + 3;
			url = base + url.substring(url.indexOf('/', host));
		}
		return url;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private static Json json() {
		Json json = new Json(JsonWriter.OutputType.json);
		json.setTypeName(null);
		json.setIgnoreUnknownFields(true);
		return json;
	}

	/**
	 * Null fields are left out, so an update changes only the fields that are set.
	 */
	private static String toJson(Object bean) {
		return json().toJson(bean);
	}

	private void send(String method, final String url, String content, final Class type, final int kind,
			final ResultCallback callback) {
		Gdx.app.log(TAG, method + " " + url);
		Net.HttpRequest httpRequest = new Net.HttpRequest(method);
		httpRequest.setUrl(url);
		httpRequest.setTimeOut(10000);
		if (content != null) {
			httpRequest.setHeader("Content-Type", "application/json");
			httpRequest.setContent(content);
		}
		final ResultCallback.CallbackResult callbackData = new ResultCallback.CallbackResult();
		callbackData.success = false;
		callbackData.message = "error";
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultAsString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				if (statusCode >= 200 && statusCode < 300) {
					try {
						callbackData.data = parse(resultAsString, type, kind);
						callbackData.success = true;
						callbackData.message = "success";
					} catch (Exception e) {
						Gdx.app.error(TAG, url + " - error, e=" + e, e);
						callbackData.message = "failed,msg=" + e.getMessage();
					}
				} else {
					Gdx.app.error(TAG, url + " - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
				}
				if (callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void failed(Throwable t) {
				Gdx.app.error(TAG, url + " - failed, t=" + t);
				callbackData.message = "failed,msg=" + t.getMessage();
				if (callback != null)
					callback.callback(callbackData);
			}

			@Override
			public void cancelled() {
				Gdx.app.error(TAG, url + " - cancelled");
				callbackData.message = "cancelled";
				if (callback != null)
					callback.callback(callbackData);
			}
		});
	}

	private static Object parse(String body, Class type, int kind) {
		if (kind == NONE) {
			return null;
		}
		if (kind == INT) {
			return Integer.valueOf(body.trim());
		}
		Json json = json();
		JsonValue root = new JsonReader().parse(body);
		if (kind == OBJECT) {
			return json.readValue(type, root);
		}
		List<Object> records = new ArrayList<Object>();
		for (JsonValue record = root.get("records").child; record != null; record = record.next) {
			records.add(json.readValue(type, record));
		}
		if (records.isEmpty()) {
			return null;
		}
		return kind == FIRST ? records.get(0) : records;
	}
}
