package com.belvodor.b;

import com.belvodor.log.DebugLog;

/**
 * The obfuscated name some callers give {@link DebugLog}.
 */
public final class e_2 {

    private e_2() {
    }

    public static void a(String msg, Object[] args) {
        DebugLog.debug(msg, args);
    }
}
