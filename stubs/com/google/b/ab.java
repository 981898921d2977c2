package com.google.b;

import com.google.protobuf.Parser;

/** Stand-in for protobuf-lite's Parser under its obfuscated name. */
public interface ab<T> extends Parser<T> {
}
