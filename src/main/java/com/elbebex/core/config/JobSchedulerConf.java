/*
 * Holds the job switch and interval, reparsed from the "jobscheduler" JSON on load and each
 * update; off and 60 until JSON arrives, and missing fields reset to those.
 */
package com.elbebex.core.config;

import android.content.Context;

import org.json.JSONObject;

/**
 * The keep-alive jobs, config key "jobscheduler": "switch" and "interval" (seconds).
 */
public class JobSchedulerConf extends BaseConfig {

    private boolean enabled;
    private int interval = 60;

    public JobSchedulerConf(Context context) {
        super(context);
    }

    @Override
    protected void onLoad(JSONObject json) {
        parse(json);
    }

    @Override
    protected void onUpdate(JSONObject json) {
        parse(json);
    }

    private void parse(JSONObject json) {
        enabled = json.optInt("switch", 0) == 1;
        // The interval is taken as given, with no lower or upper bound applied here.
        interval = json.optInt("interval", 60);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getInterval() {
        return interval;
    }
}
