/*
 * Fetches a photo gallery's images and extras for a GalleyItem and reports the filled item back
 * through Messager. run builds a signed JSON request with buildSignedParams and buildRequestBody
 * and posts it to the feed URL. parseResponse then writes the image list, author, original flag,
 * related items and one ad into the same item given to the constructor. Any failure, or a response
 * that yields no images, is delivered as a null object on the same handler, callback id and what
 * value.
 */
package com.raltarel.feed.task;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.raltarel.core.BLHttp;
import com.raltarel.core.BLLog;
import com.raltarel.core.android.BLPackageManager;
import com.raltarel.core.android.BLUtils;
import com.raltarel.core.msg.Messager;
import com.raltarel.core.msg.MsgApplication;
import com.raltarel.feed.FeedApp;
import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.AttachItem;
import com.raltarel.feed.model.AuthorItem;
import com.raltarel.feed.model.GalleyItem;
import com.raltarel.feed.model.ImageItem;
import com.raltarel.feed.task.cds.AdApk;
import com.raltarel.feed.task.cds.FeedCdsBean;
import com.raltarel.feed.task.cds.FeedCdsItemBean;
import com.raltarel.feed.util.FeedDownloadHelper;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoListTask implements Runnable {

	public String handlerName;
	public int callbackId;
	/**
	 * Neither constructor sets this, so it stays 0 unless the caller assigns it before run; it is
	 * the what value of every reply.
	 */
	public int msgWhat;
	public GalleyItem item;
	public String scene;
	public String action;
	/**
	 * API id used to sign the request; run also passes it to parseResponse.
	 */
	public static final String cdsApiId = String.format("%s", "cds010001");

	/**
	 * Reads scene and action from the item, so item must not be null.
	 */
	public PhotoListTask(String handlerName, int callbackId, GalleyItem item) {
		BLLog.i("item:%s", item);
		this.handlerName = handlerName;
		this.callbackId = callbackId;
		this.item = item;
		this.scene = item.mScene;
		this.action = item.mAction;
	}

	public PhotoListTask(String handlerName, int callbackId, GalleyItem item,
			String scene, String action) {
		this(handlerName, callbackId, item);
		this.scene = scene;
		this.action = action;
	}

	/**
	 * Parses text in the pattern year-month-day hour:minute:second, in the device's default time
	 * zone, into epoch milliseconds. Null, empty and unparseable text all yield 0, so a caller
	 * cannot tell a missing time from a bad one.
	 */
	public static long parseFeedDate(String feedTime) {
		if (feedTime == null || feedTime.length() == 0) {
			return 0;
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				new Locale("en"));
		try {
			Date date = sdf.parse(feedTime);
			return date.getTime();
		} catch (ParseException e) {
			BLLog.e(e);
		}
		return 0;
	}

	/**
	 * Builds the JSON body, always for page 1 with a fresh serial id and the current time, and
	 * returns the map produced by signing it under cdsApiId. pvid, scene and act are added only
	 * when non-empty. If a put throws, the error is logged and the partly filled body is still
	 * signed.
	 */
	public static HashMap<String, String> buildSignedParams(GalleyItem item,
			String scene, String action) {
		JSONObject body = new JSONObject();
		try {
			body.put("appInfo", FeedApp.getSingleton().getAppInfo());
			body.put("extInfo", FeedApp.getSingleton().getExtInfo());

			body.put("newsId", item.getID());
			body.put("docId", item.getDocId());
			body.put("channelId", item.mChannelId);

			body.put("pageNo", "1");
			// A random UUID with its four dashes removed, leaving 32 hex characters.
			body.put("serialId", UUID.randomUUID().toString().replace("-", ""));
			body.put("ts", String.valueOf(System.currentTimeMillis()));

			if (!TextUtils.isEmpty(item.getPvId())) {
				body.put("pvid", item.getPvId());
			}
			if (!TextUtils.isEmpty(scene)) {
				body.put("scene", scene);
			}
			if (!TextUtils.isEmpty(action)) {
				body.put("act", action);
			}
		} catch (Exception e) {
			BLLog.e(e);
		}
		BLLog.d(body.toString());
		return FeedApp.getSingleton().signParamsWithJson(cdsApiId, body);
	}

	public static byte[] buildRequestBody(GalleyItem item, String scene,
			String action) {
		String body = BLHttp.convertParam(buildSignedParams(item, scene, action));
		BLLog.d(body);
		// Encodes the form string with the platform default charset.
		return body.getBytes();
	}

	/**
	 * Returns null when retCd is non-zero or imgList is missing or empty, before anything is
	 * written. Otherwise photos and extras are added to the task's own item, which is returned
	 * rather than a copy. A missing retCd, result, image or url raises JSONException, which run
	 * turns into a null reply.
	 */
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
		int errCode = json.getInt("retCd");

		if (errCode != 0) {
			return null;
		}
		JSONObject result = json.getJSONObject("result");
		if (result == null) {
			return null;
		}
		JSONArray imgArray = result.optJSONArray("imgList");
		if (imgArray == null || imgArray.length() == 0) {
			return null;
		}
		GalleyItem galleryItem = item;
		int imgCount = imgArray.length();
		for (int i = 0; i < imgCount; i++) {
			JSONObject imgObject = imgArray.getJSONObject(i);
			JSONObject img = imgObject.getJSONObject("image");
			galleryItem.addPhoto(img.getString("url"),
					imgObject.optString("desc"));
		}

		if (result.has("author")) {
			AuthorItem auth = new AuthorItem(result.optString("author"));
			galleryItem.setAuther(auth);
		}
		if (result.optJSONObject("detailInfo") != null) {
			int origin = result.optJSONObject("detailInfo")
					.optInt("original");
			galleryItem.setOriginal(origin);
		}

		if (result.has("recomInfo")) {
			JSONArray recomInfo = result.optJSONArray("recomInfo");
			if (recomInfo != null && recomInfo.length() > 0) {
				ArrayList<GalleyItem> relates_list = new ArrayList<GalleyItem>();
				for (int i = 0; i < recomInfo.length(); i++) {
					// Inside this loop, item is the recommendation bean parsed from element i, not
					// the task's field.
					FeedCdsBean item = new FeedCdsBean(recomInfo.optString(i));
					GalleyItem g = new GalleyItem();
					g.mChannelId = galleryItem.mChannelId;
					g.mTabId = galleryItem.mTabId;

					// Scene and action are copied as a pair, and only when at least one is set, so
					// otherwise the new item keeps its own values.
					if (galleryItem.mScene != null
							|| galleryItem.mAction != null) {
						g.mScene = galleryItem.mScene;
						g.mAction = galleryItem.mAction;
					}

					// Related items are typed 0x2; the ad below is typed 0x4.
					g.setType(0x2);
					g.setID(item.getId());
					g.setTitle(item.getTitle());
					g.setURL(item.getUrl());
					g.setDeeplinkUrl(item.getDeeplinkUrl());

					if (item.getImgSize() > 0) {
						for (ImageItem itm : item.getImgs()) {
							g.addPic(itm.getUrl());
						}
					}
					g.setFromId(item.getFromId());
					g.setTemplate(item.getTemplate());
					g.setCommentsCount(item.getComment());
					g.setDislike(item.getNewDislike());

					g.setTags(item.getTags());

					// The bean's own dc entry is added first, then one sub-dc for each child item.
					g.addDcBean(item.getDc());
					if (!BLUtils.isEmpty(item.getItem())) {
						for (FeedCdsItemBean mitem : item.getItem()) {
							g.addDcBean(mitem.getSubDc());
						}
					}
					g.setPvId(galleryItem.getPvId());
					g.setDType(item.getType());

					relates_list.add(g);
				}
				galleryItem.setPhotoRelate(relates_list);
			}
		}

		// Only the first ad is used, and parseAdInfo removes adInfo from result while reading it.
		if (result.has("adInfo")) {
			FeedCdsBean ad = parseAdInfo(result);
			if (ad != null) {
				AdItem adItem = new AdItem();
				adItem.mChannelId = galleryItem.mChannelId;
				adItem.mTabId = galleryItem.mTabId;

				if (galleryItem.mScene != null || galleryItem.mAction != null) {
					adItem.mScene = galleryItem.mScene;
					adItem.mAction = galleryItem.mAction;
				}

				if (ad.getAttachItem() != null) {
					AttachItem attItem = ad.getAttachItem();
					attItem.setTel(ad.getTel());
					adItem.setAttachItem(attItem);
				}

				adItem.setActionType(ad.getAction());
				adItem.setDownloadUrl(ad.getDownloadUrl());
				adItem.setDownloadText(ad.getDownloadText());

				adItem.setDownloadBtnTxt(ad.getBtnText());
				adItem.setAppMd5(ad.getDownloadMd5());
				AdApk adapk = ad.getAdApk();
				if (adapk != null) {
					adItem.setAppIcon(adapk.getIcon());
					adItem.setAppName(adapk.getName());
					adItem.setPackageName(adapk.getPkg());
					adItem.setInstalled((BLPackageManager.isAppInstalled(
							MsgApplication.getAppContext(),
							adItem.getPackageName())));
				}

				// Receives the ad after its attach, download and app fields are filled; type, id
				// and content are set afterwards.
				FeedDownloadHelper.getSingleton().initDownloadItem(adItem.mChannelId, adItem);
				adItem.setType(0x4);
				adItem.setID(ad.getId());
				adItem.setTitle(ad.getTitle());
				adItem.setURL(ad.getUrl());
				adItem.setDeeplinkUrl(ad.getDeeplinkUrl());

				if (ad.getImgSize() > 0) {
					for (ImageItem itm : ad.getImgs()) {
						adItem.addPic(itm.getUrl());
					}
				}
				adItem.setTemplate(ad.getTemplate());
				adItem.setCommentsCount(ad.getComment());
				adItem.setDislike(ad.getNewDislike());

				adItem.setFeedDate(parseFeedDate(ad.getFeedTime()));
				adItem.setTags(ad.getTags());
				adItem.mRecInfo = ad.getRecinfo();
				adItem.mToken = ad.getToken();

				adItem.addDcBean(ad.getDc());
				if (!BLUtils.isEmpty(ad.getItem())) {
					for (FeedCdsItemBean mitem : ad.getItem()) {
						adItem.addDcBean(mitem.getSubDc());
					}
				}
				adItem.setPvId(galleryItem.getPvId());
				adItem.setDType(ad.getType());

				galleryItem.setPhotoAdInfo(adItem);
			}
		}

		return galleryItem;
	}

	/**
	 * Takes adInfo out of json and returns a bean for its first element. This works only when the
	 * value is a JSON array whose first entry is an object. Any other shape, or a second call on
	 * the same object, gives null.
	 */
	public final FeedCdsBean parseAdInfo(JSONObject json) {
		if (json != null) {
			Object adObject = json.remove("adInfo");
			if (adObject instanceof JSONArray) {
				JSONArray array = (JSONArray) adObject;
				JSONObject adInfo = array.optJSONObject(0);
				if (adInfo != null) {
					return new FeedCdsBean(adInfo.toString());
				}
			}
		}
		return null;
	}

	@Override
	public void run() {
		String feedUrl = FeedApp.getSingleton().getFeedUrl();

		BLHttp request = new BLHttp(feedUrl);
		// post returns the response bytes directly, so run blocks until the request finishes.
		byte[] respBytes = request.post(buildRequestBody(item, scene, action));
		try {
			GalleyItem list = parseResponse(respBytes, cdsApiId);
			// list may be null here when the response had a non-zero retCd or no images.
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
