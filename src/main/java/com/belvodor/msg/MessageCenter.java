package com.belvodor.msg;

import android.os.Message;

import com.raltarel.core.msg.MsgApplication;
import com.raltarel.core.msg.MsgHandler;

/** The message bus as the belvodor code reaches it: the same registry as AppContext and Messager. */
public class MessageCenter {

    private static final MessageCenter sInstance = new MessageCenter();

    public static MessageCenter getInstance() {
        return sInstance;
    }

    public void addObserver(MsgHandler observer) {
        MsgApplication.getDispatcher().addListener(observer);
    }

    public void dispatch(Message msg) {
        MsgApplication.getDispatcher().dispatch(msg, 0);
    }
}
