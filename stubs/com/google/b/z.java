package com.google.b;

import com.google.protobuf.MessageLiteOrBuilder;

/** Stand-in for protobuf-lite's MessageLiteOrBuilder under its obfuscated name. */
public interface z extends MessageLiteOrBuilder {
}
