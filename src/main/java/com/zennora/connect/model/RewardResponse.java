/*
 * Decodes a list of reward tasks, each with a name, earned integral and status, all kept as
 * strings.
 */
package com.zennora.connect.model;

import com.belvodor.log.DebugLog;
import com.elbebex.core.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardResponse extends BaseResponse {
    public static class RewardItem {
        //任务名称
        public String name;
        // 获得的积分
        public String obtainIntegral;
        // 该奖励任务的状态
        public String taskStatus;
    }

    /**
     * Stays null when the reply is not successful, so callers of getList must handle null.
     */
    private List<RewardItem> rewardItems;

    public RewardResponse(JSONObject data) {
        super(data);
    }

    public List<RewardItem> getList() {
        return rewardItems;
    }

    /**
     * decode REST API response
     * 
     * @param json the response data to decode
     * @return the decoded response
     * @throws JSONException the JSON error
     */
    public static RewardResponse decode(String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);

        RewardResponse ret = new RewardResponse(jsonObj);

        // On success the list always exists, even if parsing below fails.
        if (ret.isSuccess()) {
            ret.rewardItems = new ArrayList<RewardItem>();
            try {
                // With no "data" array, optJSONArray gives null and length() throws a
                // NullPointerException. That exception is caught below, leaving an empty list. A
                // bad element stops the loop, but the items already added are kept.
                JSONArray jsonArray = jsonObj.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject dataObj = jsonArray.getJSONObject(i);
                    RewardItem item = new RewardItem();
                    item.name = dataObj.optString("taskName");
                    item.obtainIntegral = dataObj.optString("integral");
                    item.taskStatus = dataObj.optString("taskStatus");
                    ret.rewardItems.add(item);
                }

            } catch (Exception e) {
                DebugLog.logException(e);
            }

        }
        
        return ret;
    }

}
