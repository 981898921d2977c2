package com.google.b;

import com.google.protobuf.ByteString;

/** Stand-in for protobuf-lite's ByteString under its obfuscated name: it carries the served ByteString. */
public final class f {
    public static final f a = new f(ByteString.EMPTY);

    final ByteString bytes;

    f(ByteString bytes) {
        this.bytes = bytes;
    }

    public static f a(String text) {
        return new f(ByteString.copyFromUtf8(text));
    }

    public boolean c() {
        return bytes.isEmpty();
    }

    public String e() {
        return bytes.toStringUtf8();
    }
}
