package com.google.b;

import com.google.protobuf.ExtensionRegistryLite;

/** Stand-in for protobuf-lite's ExtensionRegistryLite under its obfuscated name: it carries the served registry. */
public final class l {
    static final l EMPTY = new l(ExtensionRegistryLite.getEmptyRegistry());

    final ExtensionRegistryLite registry;

    l(ExtensionRegistryLite registry) {
        this.registry = registry;
    }
}
