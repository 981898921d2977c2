/*
 * Holds the remote settings for a guide popup and decides whether the popup may appear. BaseConfig
 * hands JSON to onLoad and onUpdate, which both copy it into the fields. shouldShow then combines
 * the switch, a stored show count and a stored last-shown date, both read from KeyValueStore, with
 * the configured count and day limits. This class only reads those two stored values and never
 * writes them.
 */
package com.share.config;

import android.content.Context;

import com.elbebex.core.AppContext;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.config.BaseConfig;
import com.elbebex.core.config.ConfigLoader;
import com.share.masterkey.android.common2.DateUtils2;

import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class GuideConfig extends BaseConfig {
    // 总开关
    private String switchValue;
    // gif url
    private String gifUrl;
    // 最多显示次数
    private int maxShownTimes;
    // 弹窗间隔天数
    private int rateDays;
    // 文件md5
    private String gifMd5;

    public GuideConfig(Context context) {
        super(context);
    }

    @Override
    protected void onLoad(JSONObject jsonObject) {
        applyJson(jsonObject);
    }

    @Override
    protected void onUpdate(JSONObject jsonObject) {
        applyJson(jsonObject);
    }

    /**
     * A null object leaves every field as it was. Otherwise each key is re-read, so a missing key
     * resets its field. A missing "switch" becomes "100", which is not "1", so the popup stays
     * off. Missing "times" or "rate" become 0.
     */
    private void applyJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        switchValue = jsonObject.optString("switch", "100");
        gifUrl = jsonObject.optString("gif_url");
        maxShownTimes = jsonObject.optInt("times");
        rateDays = jsonObject.optInt("rate");
        gifMd5 = jsonObject.optString("gif_md5");
    }

    public static GuideConfig getInstance() {
        return ConfigLoader.getInstance(AppContext.getContext()).getConfig(GuideConfig.class);
    }

    public final String getGifUrl() {
        return gifUrl;
    }

    public final String getGifMd5() {
        return gifMd5;
    }

    /** 是否可以显示 */
    public final boolean shouldShow() {
        // The switch is taken from the instance the loader returns, while the count and interval
        // limits below come from this object's own fields.
        GuideConfig config = ConfigLoader.getInstance(AppContext.getContext()).getConfig(GuideConfig.class);
        boolean switchOn = config != null && "1".equals(config.switchValue);
        if (!switchOn) {
            return false;
        }
        // 当前累计显示次数
        int shownTimes = KeyValueStore.getIntValue("guide_shown_times", 0);

        // With "times" missing, maxShownTimes is 0, so a stored count of 0 or more blocks the
        // popup here.
        if (shownTimes >= maxShownTimes) {
            return false;
        }
        // A date that was never stored falls back to this early default, so the day gap becomes
        // very large and the interval check passes.
        String lastDate = KeyValueStore.getStringValue("guide_last_shown_date", "19700101");
        String currentDate = DateUtils2.getCurrentDate();

        try {
            // 上次显示的日期
            Date lastShownDate = DateUtils2.parseDate(lastDate);
            // 今天的日期
            Date today = DateUtils2.parseDate(currentDate);

            GregorianCalendar g1 = new GregorianCalendar();
            GregorianCalendar g2 = new GregorianCalendar();

            g1.setTime(lastShownDate);
            g2.setTime(today);

            long t1 = g1.getTimeInMillis();
            long t2 = g2.getTimeInMillis();
            // 间隔天数
            int milliToDay = 1000 * 3600 * 24;
            // The quotient is rounded to the nearest whole day; for example, 259,200,000 ms / 86,400,000 = 3
            // days. A last date later than today gives a negative count.
            int diffDays = (int) Math.round((t2 - t1) / (double) milliToDay);
            if (diffDays >= rateDays) {
                return true;
            }

        } catch (ParseException e) {
            // A date string that fails to parse is logged, and the method then falls through to
            // false.
            e.printStackTrace();
        }

        return false;
    }
}
