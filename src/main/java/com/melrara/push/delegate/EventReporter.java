/*
 * Forwards push analytics events to the token callback registered on PushManager, if there is one,
 * and swallows any exception that callback throws. Every event is logged whether or not a callback
 * exists.
 */
package com.melrara.push.delegate;

import com.melrara.push.core.PushManager;
import com.melrara.push.util.PushLog;

/**
 * 推送事件上报
 */

public final class EventReporter {

    /**
     * 上报
     */
    public static void reportEvent(String id, String ext) {
        if (PushManager.getInstance().getTokenCallback() != null) {
            try {
                PushManager.getInstance().getTokenCallback().onEvent(id, ext);
            } catch (Exception ignore) {
            }
        }
        PushLog.debug("onEvent id：" + id + ", ext：" + ext);
    }
}
