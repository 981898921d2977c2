package com.google.b;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Map;

/** Stand-in for protobuf-lite's MapEntryLite under its obfuscated name: it encodes map entries with the served one. */
public final class w<K, V> {
    private final MapEntryLite<K, V> entry;

    private w(MapEntryLite<K, V> entry) {
        this.entry = entry;
    }

    public static <K, V> w<K, V> a(WireFormat.FieldType keyType, K defaultKey, WireFormat.FieldType valueType,
                                   V defaultValue) {
        return new w<>(MapEntryLite.newDefaultInstance(keyType, defaultKey, valueType, defaultValue));
    }

    public void a(h output, int field, K key, V value) throws IOException {
        entry.serializeTo(output.output, field, key, value);
    }

    public int a(int field, K key, V value) {
        return entry.computeMessageSize(field, key, value);
    }

    public void a(x<K, V> map, g input, l registry) throws IOException {
        Map.Entry<K, V> read = entry.parseEntry(input.input.readBytes(), registry.registry);
        map.put(read.getKey(), read.getValue());
    }
}
