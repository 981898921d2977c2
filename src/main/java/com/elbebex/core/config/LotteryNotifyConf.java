/*
 * Holds the lottery notification entries as a JSON array string plus an A/B value, seeded with
 * defaults and refreshed from the "cp" object whenever onLoad or onUpdate passes a config. Each
 * default entry has a title, description, link, id and an stime to etime window, and the four
 * windows follow one another from 00:00:00 to 23:59:59.
 */
package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryNotifyConf extends BaseConfig {

    private String abTest = "100";//abTest 默认100
    private String notifyItems = "[{\"title\":\"Kết quả xổ số hôm nay\",\"desc\":\"KQ xổ số Miền Nam 16:15 công bố Xem ngay >>\",\"stime\":\"00:00:00\",\"etime\":\"16:40:00\",\"url\":\"http://h5.lottery.example/vnlottery/index.html?MN\",\"id\":\"MN\"},{\"title\":\"Kết quả xổ số hôm nay\",\"desc\":\"KQ xổ số Miền Trung 17:15 công bố Xem ngay>>\",\"stime\":\"16:40:00\",\"etime\":\"17:40:00\",\"url\":\"http://h5.lottery.example/vnlottery/index.html?MT\",\"id\":\"MT\"},{\"title\":\"Kết quả xổ số hôm nay\",\"desc\":\"KQ xổ số Miền Bắc 18:05 công bố Xem ngay>>\",\"stime\":\"17:40:00\",\"etime\":\"18:40:00\",\"url\":\"http://h5.lottery.example/vnlottery/index.html?MB\",\"id\":\"MB\"},{\"title\":\"Kết quả xổ số hôm nay\",\"desc\":\"Kết quả xổ số hôm nay, Xem ngay>>\",\"stime\":\"18:40:00\",\"etime\":\"23:59:59\",\"url\":\"http://h5.lottery.example/vnlottery/index.html?V\",\"id\":\"KQ\"}]";

    /**
     * 构造函数
     */
    public LotteryNotifyConf(Context context) {
        super(context);
    }

    @Override
    protected void onLoad(JSONObject json) {
        parseConfig(json);
    }

    @Override
    protected void onUpdate(JSONObject json) {
        parseConfig(json);
    }

    private void parseConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject jsonObject = json.optJSONObject("cp");

        // Becomes "100" when "cp" is missing, and the empty string when "cp" has no "abtest".
        abTest = jsonObject == null ? "100" : jsonObject.optString("abtest");

        // Without a "data" array the entries keep their previous value, built-in or loaded.
        JSONArray jsonArray = jsonObject == null ? null : jsonObject.optJSONArray("data");
        if (jsonArray != null) {
            notifyItems = jsonArray.toString();
        }
    }

}
