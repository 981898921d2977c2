package com.google.b;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;

import java.io.IOException;

/** Stand-in for protobuf-lite's CodedOutputStream under its obfuscated name: it writes through the served stream. */
public final class h {
    final CodedOutputStream output;

    h(CodedOutputStream output) {
        this.output = output;
    }

    public void a(int field, String value) throws IOException {
        output.writeString(field, value);
    }

    public void a(int field, z value) throws IOException {
        output.writeMessage(field, (MessageLite) value);
    }

    public void a(int field, f value) throws IOException {
        output.writeBytes(field, value.bytes);
    }

    public void a(int field, long value) throws IOException {
        output.writeUInt64(field, value);
    }

    public void a(int field, double value) throws IOException {
        output.writeDouble(field, value);
    }

    public void b(int field, int value) throws IOException {
        output.writeInt32(field, value);
    }

    public void d(int field, int value) throws IOException {
        output.writeSInt32(field, value);
    }

    public static int b(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    public static int b(int field, z value) {
        return CodedOutputStream.computeMessageSize(field, (MessageLite) value);
    }

    public static int b(int field, f value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    public static int b(String value) {
        return CodedOutputStream.computeStringSizeNoTag(value);
    }

    public static int c(int field, double value) {
        return CodedOutputStream.computeDoubleSize(field, value);
    }

    public static int c(int field, long value) {
        return CodedOutputStream.computeSInt64Size(field, value);
    }

    public static int e(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int f(int field, int value) {
        return CodedOutputStream.computeSInt32Size(field, value);
    }

    public static int g(int field, int value) {
        return CodedOutputStream.computeEnumSize(field, value);
    }

    public static long h(long value) {
        return CodedOutputStream.encodeZigZag64(value);
    }
}
