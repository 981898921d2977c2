/*
 * Fetches a media author's name and head image for a GalleyItem and reports the item back through
 * Messager. run posts a request signed under followApiId to the news app request URL, and
 * parseResponse writes an AuthorItem into the same item passed in. Network, encoding and JSON
 * failures, as well as an error code or a missing result, are delivered as a null object.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.msg.Messager;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.AuthorItem;
import com.raltarel.feed.model.GalleyItem;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUserInfoTask implements Runnable {

	public String handlerName;
	public int callbackId;
	/**
	 * Neither constructor sets this; it stays 0 unless assigned before run.
	 */
	public int msgWhat;
	public GalleyItem item;
	public String scene;
	public String action;

	public static final String followApiId = String.format("%s", "flw001006");

	/**
	 * Leaves scene and action null.
	 */
	public PhotoUserInfoTask(String handlerName, int callbackId, GalleyItem item) {
		BLLog.i("item:%s", item);
		this.handlerName = handlerName;
		this.callbackId = callbackId;
		this.item = item;
	}

	public PhotoUserInfoTask(String handlerName, int callbackId,
			GalleyItem item, String scene, String action) {
		this(handlerName, callbackId, item);
		this.scene = scene;
		this.action = action;
	}

	/**
	 * Unlike PhotoListTask, the body adds mediaId from the item's from id and carries no pvid,
	 * scene or act. A failed put is logged and the partial body is still signed.
	 */
	public static HashMap<String, String> buildSignedParams(GalleyItem item) {
		JSONObject body = new JSONObject();
		try {
			body.put("appInfo", FeedApp.getSingleton().getAppInfo());
			body.put("extInfo", FeedApp.getSingleton().getExtInfo());
			body.put("newsId", item.getID());
			body.put("mediaId", item.getFromId());
			body.put("docId", item.getDocId());
			body.put("channelId", item.mChannelId);
			body.put("pageNo", "1");
			body.put("serialId", UUID.randomUUID().toString().replace("-", ""));
			body.put("ts", String.valueOf(System.currentTimeMillis()));
		} catch (Exception e) {
			BLLog.e(e);
		}
		BLLog.d(body.toString());
		return FeedApp.getSingleton().signParamsWithJson(followApiId, body);
	}

	public static byte[] buildRequestBody(GalleyItem item) {
		String body = BLHttp.convertParam(buildSignedParams(item));
		BLLog.d(body);
		return body.getBytes();
	}

	public final GalleyItem parseResponse(byte[] respBytes, String serId)
			throws NetworkErrorException, UnsupportedEncodingException,
			JSONException {
		if (respBytes == null || respBytes.length == 0) {
			BLLog.e("Network exception");
			throw new NetworkErrorException("data is null");
		}
		String respData = new String(respBytes, "UTF-8");
		BLLog.d(respData);

		JSONObject json = new JSONObject(respData);
		// optInt treats a missing retCd as 0, so only an explicit non-zero code is rejected.
		int errCode = json.optInt("retCd");
		if (errCode != 0) {
			return null;
		}
		JSONObject result = json.optJSONObject("result");
		if (result == null) {
			return null;
		}
		// Missing fields become empty strings, so once result exists an author is always set,
		// possibly with a blank name and head.
		String author = result.optString("mediaName");
		String logo = result.optString("headPortrait");
		AuthorItem ai = new AuthorItem();
		ai.setName(author);
		ai.setHead(logo);
		item.setAuther(ai);
		return item;
	}

	@Override
	public void run() {
		String newsAppRequestUrl = FeedApp.getSingleton().getNewsAppRequestUrl();
		BLHttp request = new BLHttp(newsAppRequestUrl);
		byte[] respBytes = request.post(buildRequestBody(item));
		try {
			// On success the caller's own item comes back, now carrying the author.
			GalleyItem list = parseResponse(respBytes, followApiId);
			Messager.sendRawObject(handlerName, callbackId, msgWhat, 0, list);
		} catch (NetworkErrorException e) {
			BLLog.e(e);
			Messager.sendRawObject(handlerName, callbackId, msgWhat, 0, null);
		} catch (UnsupportedEncodingException e) {
			BLLog.e(e);
			Messager.sendRawObject(handlerName, callbackId, msgWhat, 0, null);
		} catch (JSONException e) {
			BLLog.e(e);
			Messager.sendRawObject(handlerName, callbackId, msgWhat, 0, null);
		}
	}
}
