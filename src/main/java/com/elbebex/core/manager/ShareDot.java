package com.elbebex.core.manager;

import com.elbebex.core.AppContext;
import com.elbebex.core.KeyValueStore;

/**
 * The "new" dot on the share entries: a position's dot is read once the user has opened it.
 */
public final class ShareDot {

    public enum Position {
        MINE_SETTING_SHARE
    }

    private static final ShareDot INSTANCE = new ShareDot();

    public static ShareDot getInstance() {
        return INSTANCE;
    }

    public void markRead(Position position) {
        KeyValueStore.setBooleanValuePrivate(AppContext.getContext(), "sdk_common",
                "share_dot_read_" + position.name().toLowerCase(), true);
    }
}
