/*
 * Holds lottery alarm settings as four JSON strings plus an A/B value, starting from built-in
 * defaults and replaced when onLoad or onUpdate hands in a config object, both through
 * parseConfig. The cycle maps weekday keys to comma-separated ids. The class catalog groups those
 * ids with names under the keys MN, MT, MB and V. The frequency lists a time of day per group key,
 * and the content lists a title, description and link per group. Values stay as serialized text
 * and are not parsed further here.
 */
package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryAlarmConf extends BaseConfig {

    private String abTest = "100";//abTest 默认100
    /**
     * Each id in these lists, such as n7 or t9, is one of the ids declared in classConfig.
     */
    private String cycleConfig = "{\"mon\":\"b1,n7,n10,n12,t9,t14\",\"tues\":\"b1,n2,n6,t3,t11,n20,v1,v2\",\"wed\":\"b1,n8,t2,n9,t6,n15,v3\",\"thur\":\"b1,n1,t1,n5,t10,t13,n16,v1,v2\",\"fri\":\"b1,n3,t5,t8,n18,n19,v3\",\"sat\":\"b1,n4,t2,t4,n11,n12,n14,t12,v1,v2\",\"sun\":\"b1,n13,t6,t7,n17,v3\"}";
    private String classConfig = "{\"MN\":[{\"id\":\"n1\",\"name\":\"An Giang\"},{\"id\":\"n2\",\"name\":\"Bạc Liêu\"},{\"id\":\"n3\",\"name\":\"Bình Dương\"},{\"id\":\"n4\",\"name\":\"Bình Phước\"},{\"id\":\"n5\",\"name\":\"Bình Thuận\"},{\"id\":\"n6\",\"name\":\"Bến Tre\"},{\"id\":\"n7\",\"name\":\"Cà Mau\"},{\"id\":\"n8\",\"name\":\"Cần Thơ\"},{\"id\":\"n9\",\"name\":\"Đồng Nai\"},{\"id\":\"n10\",\"name\":\"Đồng Tháp\"},{\"id\":\"n11\",\"name\":\"Hậu Giang\"},{\"id\":\"n12\",\"name\":\"Hồ Chí Minh\"},{\"id\":\"n13\",\"name\":\"Kiên Giang\"},{\"id\":\"n14\",\"name\":\"Long An\"},{\"id\":\"n15\",\"name\":\"Sóc Trăng\"},{\"id\":\"n16\",\"name\":\"Tây Ninh\"},{\"id\":\"n17\",\"name\":\"Tiền Giang\"},{\"id\":\"n18\",\"name\":\"Trà Vinh\"},{\"id\":\"n19\",\"name\":\"Vĩnh Long\"},{\"id\":\"n20\",\"name\":\"Vũng Tàu\"}],\"MT\":[{\"id\":\"t1\",\"name\":\"Bình Định\"},{\"id\":\"t2\",\"name\":\"Đà Nẵng\"},{\"id\":\"t3\",\"name\":\"Đắc Lắc\"},{\"id\":\"t4\",\"name\":\"Đắc Nông\"},{\"id\":\"t5\",\"name\":\"Gia Lai\"},{\"id\":\"t6\",\"name\":\"Khánh Hoà\"},{\"id\":\"t7\",\"name\":\"Kon Tum\"},{\"id\":\"t8\",\"name\":\"Ninh Thuận\"},{\"id\":\"t9\",\"name\":\"Phú Yên\"},{\"id\":\"t10\",\"name\":\"Quảng Bình\"},{\"id\":\"t11\",\"name\":\"Quảng Nam\"},{\"id\":\"t12\",\"name\":\"Quảng Ngãi\"},{\"id\":\"t13\",\"name\":\"Quảng Trị\"},{\"id\":\"t14\",\"name\":\"Thừa Thiên Huế\"}],\"MB\":[{\"id\":\"b1\",\"name\":\"Truyền Thống\"}],\"V\":[{\"id\":\"v1\",\"name\":\"Vietlott Mega 6/55\"},{\"id\":\"v2\",\"name\":\"Vietlott Max 4D\"},{\"id\":\"v3\",\"name\":\"Vietlott Mega 6/45\"}]}";
    /**
     * The data entries pair each group key from classConfig with an HH:mm:ss time.
     */
    private String frequencyConfig = "{\"abtest\":\"B,B,B,B,B,B,B,B,B,B\",\"frecon\":\"0\",\"type\":\"MN,MT,MB,V\",\"data\":[{\"id\":\"MN\",\"time\":\"15:10:00\"},{\"id\":\"MT\",\"time\":\"17:10:00\"},{\"id\":\"MB\",\"time\":\"18:10:00\"},{\"id\":\"V\",\"time\":\"18:05:00\"}]}";
    private String contentConfig = "[{\"id\":\"MN\",\"title\":\"XS Miền Nam chuẩn bị công bố kết quả\",\"desc\":\" công bố lúc 16:15\",\"url\":\"http://demo.lottery.example/vnlottery/#/\"},{\"id\":\"MT\",\"title\":\"XS Miền Nam chuẩn bị công bố kết quả\",\"desc\":\" công bố lúc 17:15\",\"url\":\"http://demo.lottery.example/vnlottery/#/\"},{\"id\":\"MB\",\"title\":\"XS Miền Nam chuẩn bị công bố kết quả\",\"desc\":\" công bố lúc 18:15\",\"url\":\"http://demo.lottery.example/vnlottery/#/\"},{\"id\":\"V\",\"title\":\"XS Miền Nam chuẩn bị công bố kết quả\",\"desc\":\" công bố lúc 18:05\",\"url\":\"http://demo.lottery.example/vnlottery/#/\"}]";

    /**
     * 构造函数
     */
    public LotteryAlarmConf(Context context) {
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
        // A null config leaves every field as it was, defaults included.
        if (json == null) {
            return;
        }

        // Once a config arrives, cycle, class and frequency each become the empty string when
        // their key is missing or not an object, so the built-in default is dropped rather than
        // kept.
        JSONObject cycleJsonObject = json.optJSONObject("cpcycle");
        cycleConfig = cycleJsonObject == null ? "" : cycleJsonObject.toString();

        JSONObject classJsonObject = json.optJSONObject("cpclass");
        classConfig = classJsonObject == null ? "" : classJsonObject.toString();

        JSONObject frequencyJsonObject = json.optJSONObject("cpfre");
        frequencyConfig = frequencyJsonObject == null ? "" : frequencyJsonObject.toString();
        // Falls back to "100" only when "cpfre" is absent; if it is present without "abtest",
        // optString gives the empty string.
        abTest = frequencyJsonObject == null ? "100" : frequencyJsonObject.optString("abtest");

        // Unlike the three fields above, the content keeps its previous value when "cpcontent" is
        // missing or not an array.
        JSONArray jsonArray = json.optJSONArray("cpcontent");
        if (jsonArray != null) {
            contentConfig = jsonArray.toString();
        }
    }

}
