/*
 * Builds string maps that describe a feed item and sends share-cancel events through DcReporter.
 * buildReportParams supplies the item's id, caid and datatype. reportShareCancel adds action
 * fields, a timestamp and an optional JSON extra, then hands the map to the reporter. A null item
 * is logged, and the event is skipped or an empty map is returned.
 */
package com.elbebex.feed.core.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elbebex.feed.core.model.FeedItem2;
import com.elbebex.feed.core.report.DcReporter;
import com.elbebex.feed.core.utils.FeedLog;
import com.elbebex.feed.core.utils.UrlUtils;

import java.util.HashMap;

public final class FeedReport {
  /**
   * Joins two ids with an underscore, e.g. ("ShareCancel", "menu") gives "ShareCancel_menu"; when
   * one id is empty, the other is returned through UrlUtils.toStr.
   */
  public static String combineIds(String id1, String id2) {
    if (TextUtils.isEmpty(id1)) {
      return UrlUtils.toStr((Object) id2);
    }
    if (TextUtils.isEmpty(id2)) {
      return UrlUtils.toStr((Object) id1);
    }
    return id1 + "_" + id2;
  }

  public static void reportShareCancel(String source, @NonNull FeedItem2 m, String extra) {
    if (m == null) {
      FeedLog.log("WKDcReport", "Null Model reportShareCancel: ".concat(String.valueOf(source)));
      return;
    }

    final HashMap<String, String> params = buildReportParams(m);
    params.put("funId", combineIds("ShareCancel", source));
    params.put("action", "ShareCancel");
    params.put("source", source);
    // Every share-cancel event is flagged realtime and stamped with the current epoch milliseconds
    // as cts.
    params.put("realtime", "1");
    params.put("cts", String.valueOf(System.currentTimeMillis()));

    // The extra text is not sent raw but wrapped as a JSON object under a source key.
    if (!TextUtils.isEmpty(extra)) {
      HashMap<String, String> map = new HashMap<>();
      map.put("source", extra);
      params.put("extra", UrlUtils.toJson(map));
    }

    DcReporter.getInstance().report(params);
  }

  public static HashMap<String, String> buildReportParams(@NonNull FeedItem2 m) {
    HashMap<String, String> map = new HashMap<>();
    if (m == null) {
      FeedLog.log("WKDcReport", "Null Model");
      return map;
    }

    map.put("id", UrlUtils.toStr((Object) m.getId()));
    map.put("caid", UrlUtils.toStr(m.getCaid()));
    map.put("datatype", UrlUtils.toStr(m.getDataType()));
    return map;
  }
}
