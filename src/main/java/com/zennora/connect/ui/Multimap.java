package com.zennora.connect.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A Multimap is a map with key collisions. In a normal java map, if you put
 * something in with the same key as something else, the old one will be
 * overwritten. A Multimap stores all of the values put inside.
 */
public class Multimap<K,V> {
    private final HashMap<K, List<V>> mStore = new HashMap<>();
    /**
     * Get all values stored for this key
     * @param key
     * @return a {@link List} of the values for this key. Will be empty if nothing stored
     */
    public List<V> getAll(K key) {
        // Returns the live stored list, so changes to it change the map; the empty fallback is
        // immutable.
        List<V> result = mStore.get(key);
        return result != null ? result : Collections.<V>emptyList();
    }
    /**
     * Enter a key, value pair into the Multimap
     */
    public void put(K key, V value) {
        List<V> currentValues = mStore.get(key);
        if (currentValues == null) {
            // Lists are created only on first put; duplicates are kept in insertion order.
            currentValues = new ArrayList<>(3);
            mStore.put(key, currentValues);
        }
        currentValues.add(value);
    }
    public void clear() {
        mStore.clear();
    }
}
