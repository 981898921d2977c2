package com.google.b;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

/** Stand-in for protobuf-lite's InvalidProtocolBufferException under its obfuscated name. */
public class r extends InvalidProtocolBufferException {

    public r(String message) {
        super(message);
    }

    public r a(MessageLite unfinishedMessage) {
        setUnfinishedMessage(unfinishedMessage);
        return this;
    }

    static r of(InvalidProtocolBufferException e) {
        if (e instanceof r) {
            return (r) e;
        }
        r error = new r(e.getMessage());
        error.initCause(e);
        error.setUnfinishedMessage(e.getUnfinishedMessage());
        return error;
    }
}
