package com.elbebex.core;

import android.os.Message;

import com.raltarel.core.msg.MsgHandler;

/**
 * The obfuscated name some callers give {@link AppContext}'s message bus.
 */
public final class a_2 {

    private a_2() {
    }

    public static void a(MsgHandler handler) {
        AppContext.addListener(handler);
    }

    public static void b(MsgHandler handler) {
        AppContext.removeListener(handler);
    }

    public static void b(Message msg) {
        AppContext.sendMessage(msg);
    }
}
