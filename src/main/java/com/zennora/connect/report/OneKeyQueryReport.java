/*
 * Mutable record of one key query that the caller fills field by field and then turns into a
 * one-element JSON array for the event payload.
 */
package com.zennora.connect.report;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One key query as the analytics event 005014 reports it: what was asked and what came back.
 */
public class OneKeyQueryReport {
    /**
     * Defaults to the creation time in milliseconds as a decimal string, so two reports created in
     * the same millisecond share an id.
     */
    public String mEventId = String.valueOf(System.currentTimeMillis());
    public boolean mIsAutoQuery;
    public int mQryallSSIDcnt;
    public int mQryallBSSIDcnt;
    public long mQryTime;
    public long mRetTime;
    public String mRetStatus;
    public String mRetReason;
    public String mRetQid;
    public int mRetKeyCnt;
    public long mRetSysTime;

    public JSONArray toJSONArray() {
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("eventId", mEventId);
            // The auto flag goes out as the string "1" for an automatic query and "2" otherwise,
            // not as a JSON boolean.
            json.put("auto", mIsAutoQuery ? "1" : "2");
            json.put("ssidCnt", mQryallSSIDcnt);
            json.put("bssidCnt", mQryallBSSIDcnt);
            json.put("qryTime", mQryTime);
            json.put("retTime", mRetTime);
            json.put("retStatus", mRetStatus);
            json.put("retReason", mRetReason);
            json.put("qid", mRetQid);
            json.put("keyCnt", mRetKeyCnt);
            json.put("sysTime", mRetSysTime);
        } catch (JSONException e) {
            return array;
        }
        array.put(json);
        return array;
    }
}
