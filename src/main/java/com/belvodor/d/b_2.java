package com.belvodor.d;

import com.belvodor.msg.MessageHandler;

/**
 * The obfuscated name some callers give {@link MessageHandler}.
 */
public class b_2 extends MessageHandler {

    public b_2(int[] ids) {
        super(ids);
    }
}
