/*
 * Holds the remote settings for an upgrade dialog, its tips and two sub-dialogs. Every field has a
 * default, so before any load, or when a key is absent, everything is on with a 3-day interval.
 * shouldShowDialog allows the dialog once at least dialRateDays whole days have passed since the
 * date stored under "upgrade_dialog_last_shown_date". This class only reads that stored date.
 */
package com.share.config;

import android.content.Context;

import com.elbebex.core.AppContext;
import com.elbebex.core.KeyValueStore;
import com.elbebex.core.config.BaseConfig;
import com.elbebex.core.config.ConfigLoader;
import com.share.masterkey.android.common2.DateUtils2;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class TransferConfig extends BaseConfig {
    // 主弹窗开关
    private String dialSwitch = "1";
    // 弹窗间隔天数
    private int dialRateDays = 3;

    // tips开关
    private String tipsSwitch = "1";

    // 升级子弹窗开关
    private String subDialSwitch = "1";


    // 升级子弹窗2开关
    private String subDial2Switch = "1";


    public TransferConfig(Context context) {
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

    private void applyJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Each key is re-read on every load or update, so a key missing from an update restores
        // its default rather than keeping an earlier value.
        dialSwitch = jsonObject.optString("update_dial_switch", "1");
        dialRateDays = jsonObject.optInt("update_dial_rate", 3);
        tipsSwitch = jsonObject.optString("update_tips_switch", "1");
        subDialSwitch = jsonObject.optString("sub_update_dial_switch", "1");
        subDial2Switch = jsonObject.optString("sub_update_dial2_switch", "1");
    }

    public static TransferConfig getInstance() {
        return ConfigLoader.getInstance(AppContext.getContext()).getConfig(TransferConfig.class);
    }

    /** 是否可以显示 */
    public final boolean shouldShowDialog() {
        // Unlike a count-limited popup, only the switch and the day interval apply here.
        boolean switchOn = "1".equals(dialSwitch);
        if (!switchOn) {
            return false;
        }
        String lastDate = KeyValueStore.getStringValue("upgrade_dialog_last_shown_date", "19700101");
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

            // Adding the zone and daylight-saving offsets moves both instants onto local
            // wall-clock time. This way an hour gained or lost across a clock change does not
            // shift the day count.
            long t1 = g1.getTimeInMillis() + g1.get(Calendar.ZONE_OFFSET) + g1.get(Calendar.DST_OFFSET);
            long t2 = g2.getTimeInMillis() + g2.get(Calendar.ZONE_OFFSET) + g2.get(Calendar.DST_OFFSET);
            // 间隔天数
            int milliToDay = 1000 * 3600 * 24;
            // Integer division truncates. A gap of 259,200,000 ms gives 3 days and meets the
            // default interval of 3, while 2.9 days' worth gives 2 and does not.
            int diffDays = (int)((t2 - t1) / (milliToDay));
            if (diffDays >= dialRateDays) {
                return true;
            }

        } catch (ParseException e) {
            // A parse failure is logged, and the dialog is then not shown.
            e.printStackTrace();
        }
        return false;
    }


    public final boolean isTipsEnabled() {
        return "1".equals(tipsSwitch);
    }


    public final boolean isSubDialEnabled() {
        return "1".equals(subDialSwitch);
    }


    public final boolean isSubDial2Enabled() {
        return "1".equals(subDial2Switch);
    }
}
