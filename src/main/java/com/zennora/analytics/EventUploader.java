/*
 * Serializes events or stored JSON text records into a JSON array and posts it, either to the
 * upload endpoint with an encrypted parameter map or, when modeLevel is 2, as an HTML debug page
 * to a console endpoint. Deduplication by sequence number works across calls through two shared
 * sets: seqs found in sentSeqs are skipped and noted in duplicateSeqs, and after a successful post
 * sentSeqs is rebuilt from those duplicates and the seqs just sent. lastTimeOffset keeps how long
 * the last answered post took and is reported with later requests. The flag b marks batches that
 * take part in deduplication and upload counts; HttpSender passes false.
 */
package com.zennora.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventUploader {
	/**
	 * Holds the seqs of the most recent successful batch plus the duplicates seen before it; read
	 * and written only under the class lock.
	 */
	private static Set<String> sentSeqs = new HashSet<String>();
	private static Set<String> duplicateSeqs = new HashSet<String>();
	/**
	 * Milliseconds the last answered post took; 0 until one returns, then sent as "lt".
	 */
	private static long lastTimeOffset = 0;

	static boolean sendEvent(AnalyticsEvent e, Context context, boolean b) {
		if (e != null) {
			List<AnalyticsEvent> events = new ArrayList<AnalyticsEvent>();
			events.add(e);
			return sendEvents(events, context, b);
		} else {
			return false;
		}
	}

	static boolean sendTextRecords(List<String> records, Context context) {
		if (records == null || records.size() == 0)
			return false;

		List<String> seqs = new ArrayList<String>();
		JSONArray jArray = new JSONArray();
		boolean invalid = false;
		for (String r : records) {
			try {
				JSONObject json = new JSONObject(r);
				// Records without "seq" are still sent but take no part in deduplication.
				if (json.has("seq")) {
					String seq = json.getString("seq");
					boolean repeat;
					synchronized (EventUploader.class) {
						repeat = sentSeqs.contains(seq);
						if (repeat) {
							duplicateSeqs.add(seq);
							// A record whose seq was in the last successful batch is dropped from
							// this one, since that upload already went through.
							continue;
						}
					}
					seqs.add(seq);
				}

				JSONObject ext = new JSONObject();
				if (json.has("ext")) {
					Object strExt = json.get("ext");
					// "ext" may be a JSON object or its string form; both are parsed through
					// toString, and a malformed one sends the record to the catch below.
					ext = new JSONObject(strExt.toString());

				}
				// Marks the record as coming from the text store; ext is put back as a string, the
				// form buildDebugHtml reads with getString.
				ext.put("txt", "1");
				json.put("ext", ext.toString());
				jArray.put(json);
			} catch (JSONException jsonException) {
				Logger.debug(jsonException, "text recorder json error");
				// A record with a JSON error is skipped, and the rest are still sent.
				invalid = true;
				continue;
			}
		}
		// A batch left with nothing to send after skipping bad records counts as sent, so its
		// file is not read again on every trigger.
		if (invalid && jArray.length() == 0) {
			return true;
		}

		// If every record was skipped as a duplicate and none was invalid, jArray is empty and
		// uploadArray returns false, so the caller keeps the file.
		return uploadArray(jArray, seqs, context, true);
	}

	static boolean sendEvents(List<AnalyticsEvent> events, Context context, boolean b) {
		if (events == null || events.size() == 0)
			return false;

		List<String> seqs = new ArrayList<String>();
		JSONArray jArray = new JSONArray();
		for (AnalyticsEvent a : events) {
			// if need check duplicate
			if (b) {
				// Compared as decimal text so it matches the entries held in the shared sets.
				String seq = a.seq + "";
				boolean repeat;
				synchronized (EventUploader.class) {
					repeat = sentSeqs.contains(seq);
					if (repeat) {
						duplicateSeqs.add(seq);
						continue;
					}
				}
				seqs.add(a.seq + "");
			}
			JSONObject jsonEvent = a.toJsonObject();
			// An event whose toJsonObject returns null is left out of the array, while its seq is
			// still added to seqs.
			if(jsonEvent != null) {
				jArray.put(jsonEvent);
			}
		}

		return uploadArray(jArray, seqs, context, b);
	}

	private static boolean uploadArray(JSONArray jArray, List<String> seqs, Context context, boolean b) {
		// An empty array is reported as failure without any network call.
		if (jArray == null || jArray.length() == 0)
			return false;

		// post data to console
		if (AgentSettings.modeLevel == 2) {
			return postToConsole(jArray, seqs, context, b);
		}

		// The count 1 allows one further post when the first returns nothing; see postWithRetry.
		String response = postWithRetry(AnalyticsConfig.getUploadUrl(), jArray, context, 1, b);
		if (response != null && response.length() != 0) {
			try {
				JSONObject result = new JSONObject(response);
				// Only a body whose "retCd" is the string "0" counts as success; any other code
				// returns false, and a non-JSON body or a missing field goes to the catch and also
				// returns false.
				if ("0".equals(result.getString("retCd"))) {
					if (b) {
						UploadStats.getInstance(context).addUploadCount(jArray.length());
						synchronized (EventUploader.class) {
							// The set is replaced, not extended, so it holds only this batch's
							// seqs plus the duplicates found since the previous success.
							sentSeqs.clear();
							sentSeqs.addAll(duplicateSeqs);
							sentSeqs.addAll(seqs);
							duplicateSeqs.clear();
						}
					}
					return true;
				} else {
					Logger.warn("upload event failed, result[%s]", result.toString());
				}
			} catch (JSONException ex) {
				// Trimmed to one line of at most 200 characters for the log.
				String log = response.trim().replaceAll("\n", "");
				if (log.length() > 200) {
					log = log.substring(0, 200);
				}
				Logger.error("upload result error, res = %s", log);
			}
			return false;
		} else {
			return false;
		}
	}

	static boolean postToConsole(JSONArray jsonArray, List<String> seqs, Context context, boolean b) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", DeviceInfo.getDhid(context));
		params.put("data", buildDebugHtml(jsonArray, context, false, b));
		String response = HttpClient2.post("http://console.example/sdk-console/console/sendConsoleData", params);

		// Console mode counts any non-empty response as success without reading its content.
		if (response != null && response.length() != 0) {
			if (b) {
				UploadStats.getInstance(context).addUploadCount(jsonArray.length());
				synchronized (EventUploader.class) {
					sentSeqs.clear();
					sentSeqs.addAll(duplicateSeqs);
					sentSeqs.addAll(seqs);
					duplicateSeqs.clear();
				}
			}
			return true;
		} else {
			return false;
		}
	}

	private static String buildDebugHtml(JSONArray list, Context context, boolean b, boolean uploadStats) {
		// Shows only the time of day; the date is left out.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
		StringBuilder sb = new StringBuilder();
		sb.append("<br/>");
		Date now = new Date(System.currentTimeMillis());
		sb.append("ts:<font color=\"#70865D\">");
		sb.append(format.format(now));
		sb.append("</font>");

		if (lastTimeOffset > 0) {
			sb.append("&nbsp;&nbsp;&nbsp;&nbsp;lt:<font color=\"#70865D\">");
			sb.append(lastTimeOffset);
			sb.append("</font>");
		}
		sb.append("&nbsp;&nbsp;&nbsp;&nbsp;ub:<font color=\"#70865D\">");
		sb.append(DeviceFlags.getFlags(context, b).toString());
		sb.append("</font>");
		sb.append("&nbsp;&nbsp;&nbsp;&nbsp;netModel:<font color=\"#70865D\">");
		sb.append(NetworkTypeHelper.getNetworkType(context));
		sb.append("</font>");
		WifiState wifiInfo = WifiInfo2.getCurrentWifi(context);
		sb.append("&nbsp;&nbsp;&nbsp;&nbsp;WiFi:<font color=\"#70865D\">");
		sb.append(wifiInfo.ssid);
		sb.append("</font>");

		if (uploadStats) {
			Pair snapshot = UploadStats.getInstance(context).getSnapshot();
			sb.append("&nbsp;&nbsp;&nbsp;&nbsp;uSeq:<font color=\"#70865D\">");
			sb.append(snapshot.first);
			sb.append("</font>");
			sb.append("&nbsp;&nbsp;&nbsp;&nbsp;count:<font color=\"#70865D\">");
			sb.append(list.length());
			sb.append("</font>");
			sb.append("&nbsp;&nbsp;&nbsp;&nbsp;hisCounts:<font color=\"#70865D\">");
			sb.append(Arrays.toString((int[]) snapshot.second));
			sb.append("</font>");
		}
		sb.append("<br/>");

		for (int i = 0; i < list.length(); i++) {
			try {
				JSONObject json = list.getJSONObject(i);
				json.remove("vName");
				json.remove("vCode");
				json.remove("sdk");
				json.remove("chid");
				String ctsStr = json.getString("cts");
				long cts = Long.parseLong(ctsStr);
				// cts is read as a millisecond timestamp and shown as colored HH:mm:ss.SSS.
				json.put("cts", "<font color=\"#70865D\">" + format.format(new Date(cts)) + "</font>");
				if (json.has("sid")) {
					String sid = json.getString("sid");
					if (!TextUtils.isEmpty(sid)) {
						// Shows only the part of sid from index 27 onward.
						String id = sid.substring(27);
						json.put("sid", id);
					}
				}
				if (json.has("seq")) {
					String seq = json.getString("seq");
					json.put("seq", "<font color=\"#7FA483\">" + seq + "</font>");
				}
				String funId = json.getString("funId");
				json.put("funId", "<font color=\"#FF5733\">" + funId + "</font>");
				String ext = json.getString("ext");
				JSONObject jsonExt = new JSONObject(ext);
				if (jsonExt.has("rb")) {
					// "rb" holds the hex text made by toHexString; it is parsed back into a
					// BitArray and shown with toString.
					jsonExt.put("rb", new BitArray(jsonExt.getString("rb")).toString());
				}
				json.put("ext", "<font color=\"#9B7FA4\">" + jsonExt.toString() + "</font>");

				sb.append(json.toString());
				sb.append("<br/>");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		sb.append("<br/>");

		String debugHtml = sb.toString();
		// Removes every backslash, such as those org.json puts before slashes and quotes, so the
		// font tags read as markup.
		return debugHtml.replaceAll("\\\\", "");
	}

	private static String postWithRetry(String url, JSONArray list, Context context, int i, boolean b) {
		String response;
		while (list != null && list.length() != 0) {
			// false only on the first pass when called with i = 1; it goes through buildPostData
			// to DeviceFlags.getFlags, so a second attempt is marked in "ub".
			final boolean retry = i != 1;
			HashMap<String, String> params = buildPostData(list, context, retry, b);
			if (params == null || params.isEmpty()) {
				return null;
			}
			ElapsedTimer timer = new ElapsedTimer();
			timer.start();
			response = HttpClient2.post(url, params);
			// Trace for i = 1: the first post returns non-empty and is returned; otherwise i drops
			// to 0, the second post returns whatever it gets, so there are at most two posts.
			if ((response != null && response.length() != 0) || i <= 0) {
				// Recorded on every return from the loop, including one with an empty final
				// response.
				lastTimeOffset = timer.stop();
				return response;
			}
			--i;
		}
		return null;
	}

	private static HashMap<String, String> buildPostData(JSONArray list, Context context, boolean b, boolean  uploadStats) {
		String msg = list.toString();
		HashMap<String, String> params = AgentHolder.getInstance().buildBaseParams();
		params.put("pid", AnalyticsConfig.getPid());
		params.put("dcType", "005034");
		params.put("msg", msg);
		fillSpParams(params, context, b, uploadStats, list.length());
		// A null or empty result from encryptEventParams makes postWithRetry return null without
		// posting.
		return AgentHolder.getInstance().encryptEventParams(AnalyticsConfig.getPid(), params);
	}

	private static void fillSpParams(HashMap<String, String> params, Context context, boolean b, boolean uploadStats, int len) {
		if (null == params)
			return;

		JSONObject mapSP = new JSONObject();
		try {
			if (lastTimeOffset > 0) {
				// Omitted until a post has been timed.
				mapSP.put("lt", String.valueOf(lastTimeOffset));
			}
			mapSP.put("vc", String.valueOf(AppInfo.getVersionCode(context)));
			mapSP.put("vn", AppInfo.getVersionName(context));
			mapSP.put("ub", DeviceFlags.getFlags(context, b).toHexString());
			if (uploadStats) {
				Pair snapshot = UploadStats.getInstance(context).getSnapshot();
				mapSP.put("us", String.valueOf(snapshot.first));
				mapSP.put("hc", Arrays.toString((int[]) snapshot.second));
				// cc is the number of records in this batch.
				mapSP.put("cc", len);
			}
		} catch (Throwable e) {
			Logger.debug(e);
		}
		params.put("mapSP", mapSP.toString());
	}
}
