package com.elbebex.auth.utils;

import android.os.Message;

import com.elbebex.core.AppContext;

/**
 * Hands the login's messages to the app's message bus.
 */
public class WKMessageUtils {

    public static void sendMessage(Message message) {
        AppContext.sendMessage(message);
    }
}
