/*
 * Supplies notification defaults from PushManager's push info, falling back when that info is
 * absent or a lookup throws.
 */
package com.melrara.push.delegate;

import com.melrara.pushsdk.R;

import com.melrara.push.core.PushManager;
import com.melrara.push.models.Counter;

/**
 * 推送默认配置
 */

public final class PushDefaults {

    /**
     * Returns the push info's Counter, whose count serves as the notification small-icon resource
     * id. A zero count is replaced in place on that shared object. A null info, or any exception,
     * yields a fresh Counter holding the launcher icon.
     */
    public static Counter getDefaultConfig() {
        if (PushManager.getInstance().getPushInfo() != null) {
            try {
                Counter counter = PushManager.getInstance().getPushInfo().getCounter();
                if (counter.getCount() == 0) {
                    counter.setCount(R.drawable.launcher_icon);
                }
                return counter;
            } catch (Exception e) {
            }
        }
        Counter counter = new Counter();
        counter.setCount(R.drawable.launcher_icon);
        return counter;
    }

    /**
     * Returns the browser intent action from push info, or null when there is no info or reading
     * it throws.
     */
    public static String getConfigString() {
        if (PushManager.getInstance().getPushInfo() != null) {
            try {
                return PushManager.getInstance().getPushInfo().getBrowserAction();
            } catch (Exception e) {
            }
        }
        return null;
    }
}
