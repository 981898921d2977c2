package com.google.b;

import com.google.protobuf.MapFieldLite;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for protobuf-lite's MapFieldLite under its obfuscated name: it keeps the entries in a served MapFieldLite. */
public final class x<K, V> extends AbstractMap<K, V> {
    private static final x<?, ?> EMPTY = new x<>(MapFieldLite.emptyMapField());

    private final MapFieldLite<K, V> map;

    private x(MapFieldLite<K, V> map) {
        this.map = map;
    }

    @SuppressWarnings("unchecked")
    public static <K, V> x<K, V> a() {
        return (x<K, V>) EMPTY;
    }

    public x<K, V> b() {
        return new x<>(map.mutableCopy());
    }

    public void c() {
        map.makeImmutable();
    }

    public boolean d() {
        return map.isMutable();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public V remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void clear() {
        map.clear();
    }
}
