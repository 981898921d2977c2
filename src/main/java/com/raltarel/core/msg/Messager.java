package com.raltarel.core.msg;

import android.os.Message;

/**
 * Sends messages over the bus: by id to every added handler that registered it, or by name to the
 * one added handler of that name. Handlers get them on the main looper.
 */
public class Messager {

    public static void addListener(MsgHandler handler) {
        MsgApplication.getDispatcher().addListener(handler);
    }

    public static void removeListener(MsgHandler handler) {
        MsgApplication.getDispatcher().removeListener(handler);
    }

    public static void send(int what) {
        sendRawObjectDelay(what, 0, 0, null, 0);
    }

    public static void send(int what, int arg1, int arg2) {
        sendRawObjectDelay(what, arg1, arg2, null, 0);
    }

    public static void sendRawObject(int what, int arg1, int arg2, Object obj) {
        sendRawObjectDelay(what, arg1, arg2, obj, 0);
    }

    public static void sendRawObjectDelay(int what, int arg1, int arg2, Object obj, long delayMillis) {
        sendMessageDelay(Message.obtain(null, what, arg1, arg2, obj), delayMillis);
    }

    public static void sendMessage(Message msg) {
        sendMessageDelay(msg, 0);
    }

    public static void sendMessageDelay(Message msg, long delayMillis) {
        MsgApplication.getDispatcher().dispatch(msg, delayMillis);
    }

    public static void sendTo(String handlerName, int what, int arg1, int arg2) {
        sendRawObject(handlerName, what, arg1, arg2, null);
    }

    public static void sendRawObject(String handlerName, int what, int arg1, int arg2, Object obj) {
        sendRawObject(MsgApplication.getObsever().findMsgHandler(handlerName), what, arg1, arg2, obj, 0);
    }

    /** A message for a handler that is gone (null) is dropped. */
    public static void sendRawObject(MsgHandler handler, int what, int arg1, int arg2, Object obj,
            long delayMillis) {
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(what, arg1, arg2, obj), delayMillis);
        }
    }
}
