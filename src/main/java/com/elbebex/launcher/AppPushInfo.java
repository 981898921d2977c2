package com.elbebex.launcher;

import com.elbebex.analytics.AnalyticsAgent;
import com.melrara.push.core.PushInfo;
import com.melrara.push.core.TokenCallback;
import com.melrara.push.models.Counter;

/**
 * What the push SDK asks of the app: the notification icon (none of the app's own, so the SDK's launcher icon),
 * the action of the in-app browser for a push that opens a web page, and the push events, token included,
 * handed on to the app's analytics.
 */
public class AppPushInfo implements PushInfo, TokenCallback {

    private static final String BROWSER_ACTION = "wifi.intent.action.BROWSER";

    @Override
    public Counter getCounter() {
        return new Counter();
    }

    @Override
    public String getBrowserAction() {
        return BROWSER_ACTION;
    }

    @Override
    public void onEvent(String id, String ext) {
        AnalyticsAgent.getInstance().onEvent(id, ext);
    }
}
