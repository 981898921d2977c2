package com.google.b;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/** Stand-in for protobuf-lite's CodedInputStream under its obfuscated name: it reads through the served stream. */
public final class g {
    final CodedInputStream input;

    g(CodedInputStream input) {
        this.input = input;
    }

    public int a() throws IOException {
        return input.readTag();
    }

    public boolean b(int tag) throws IOException {
        return input.skipField(tag);
    }

    public double b() throws IOException {
        return input.readDouble();
    }

    public int f() throws IOException {
        return input.readInt32();
    }

    public String k() throws IOException {
        return input.readStringRequireUtf8();
    }

    public f l() throws IOException {
        return new f(input.readBytes());
    }

    public int n() throws IOException {
        return input.readEnum();
    }

    public int q() throws IOException {
        return input.readSInt32();
    }

    public long r() throws IOException {
        return input.readSInt64();
    }

    public <T extends com.google.protobuf.MessageLite> T a(ab<T> parser, l registry) throws IOException {
        return input.readMessage(parser, registry.registry);
    }
}
