/*
 * Sends a comment report as a signed form post. run collects the report fields and the user's
 * location, signs them under cmt001006 and posts them to the comment endpoint.
 */
package com.raltarel.feed.task;

import android.text.TextUtils;

import com.raltarel.core.BLHttp;
import com.raltarel.core.android.BLStringUtil;
import com.raltarel.feed.FeedApp;

import java.util.HashMap;

/**
 * 评论投诉
 */
public class ReportCommentTask implements Runnable {

	public String newsId;
	public String docId;
	public String cmtId;
	public int cmtType;
	public int ids;
	public String desc;

	public ReportCommentTask(String newsId, String docId, String cmtId,
			int cmtType, int ids, String desc) {
		this.newsId = newsId;
		this.docId = docId;
		this.cmtId = cmtId;
		this.cmtType = cmtType;

		this.ids = ids;
		this.desc = desc;
	}

	@Override
	public void run() {
		HashMap<String, String> params = new HashMap<String, String>();
		String uHId = FeedApp.getSingleton().getUHID();
		// uhid, openId, docId and desc are sent only when non-empty; newsId and cmtId are put even
		// when null.
		if (!TextUtils.isEmpty(uHId)) {
			params.put("uhid", uHId);
		}
		String openId = FeedApp.getSingleton().getOpenId();
		if (!TextUtils.isEmpty(openId)) {
			params.put("openId", openId);
		}

		params.put("newsId", newsId);
		if (!TextUtils.isEmpty(docId)) {
			params.put("docId", docId);
		}

		params.put("cmtId", cmtId);
		// Integer fields are sent as decimal strings.
		params.put("cmt_type", "" + cmtType);
		params.put("ids", "" + ids);
		if (!TextUtils.isEmpty(desc)) {
			params.put("desc", desc);
		}
		params.put("longi",
				BLStringUtil.nonNull(FeedApp.getSingleton().getLongitude()));
		params.put("lati",
				BLStringUtil.nonNull(FeedApp.getSingleton().getLatitude()));

		HashMap<String, String> sign = FeedApp.getSingleton().signParams(
				"cmt001006", params);
		String url = FeedApp.getSingleton().getFeedCommentUrl("/cmt.sec");
		// Nothing is read back from the post, so the caller learns nothing of the outcome.
		BLHttp.postMap(url, sign);
	}

}
