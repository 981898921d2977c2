package com.google.b;

import com.google.protobuf.AbstractMessageLite;

import java.util.Collection;

/** Stand-in for protobuf-lite's AbstractMessageLite under its obfuscated name. */
public abstract class a_2<M extends a_2<M, B>, B extends AbstractMessageLite.Builder<M, B>>
        extends AbstractMessageLite<M, B> {

    public static <T> void addAll(Iterable<T> values, Collection<? super T> list) {
        AbstractMessageLite.addAll(values, list);
    }
}
