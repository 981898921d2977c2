package com.raltarel.core.android;

import android.os.Message;

import com.raltarel.core.msg.MsgHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The message bus's registry. A dispatched message goes through the DispatchHandler, on the looper
 * of the thread that created the queue (MsgApplication creates it on the main thread), and from
 * there a copy goes to every listener that registered its id.
 */
public class BLDispatchQueue {

    private final CopyOnWriteArrayList<MsgHandler> listeners = new CopyOnWriteArrayList<>();
    private final DispatchHandler handler = new DispatchHandler(this);

    public void addListener(MsgHandler listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(MsgHandler listener) {
        listeners.remove(listener);
    }

    public MsgHandler findMsgHandler(String name) {
        for (MsgHandler listener : listeners) {
            if (listener.getName().equals(name)) {
                return listener;
            }
        }
        return null;
    }

    public void dispatch(Message msg, long delayMillis) {
        handler.sendMessageDelayed(msg, delayMillis);
    }

    void handleMessage(Message msg) {
        for (MsgHandler listener : listeners) {
            if (listener.isRegistered(msg.what)) {
                listener.sendMessage(Message.obtain(msg));
            }
        }
    }
}
