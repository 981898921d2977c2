package com.belvodor.msg;

import com.raltarel.core.msg.MsgHandler;

/** The bus handler under the name the belvodor code gives it; AppContext adds and removes it. */
public class MessageHandler extends MsgHandler {

    public MessageHandler(int[] ids) {
        super(ids);
    }
}
