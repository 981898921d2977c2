/*
 * Keeps key-value pairs in two parallel lists that share indexes, in insertion order, with
 * duplicate keys allowed. Every lookup is a linear scan that calls equals on the stored entry, so
 * stored keys and values must be non-null.
 */
package com.raltarel.core;

import java.util.ArrayList;

public class BLMap<K, V> {
	
	private ArrayList<K> mKeys = new ArrayList<K>();
	private ArrayList<V> mValues = new ArrayList<V>();
	private int mSize = 0;
	
	public void clear() {
		mKeys.clear();
		mValues.clear();
		
		mSize = 0;
	}
	
	/**
	 * Returns the index of the first matching key, or -1.
	 */
	public int contains(K k) {
		for (int i = 0; i < mSize; i++) {
			if (mKeys.get(i).equals(k))
				return i;
		}
		
		return -1;
	}
	

	public K getKey(int index) {
		K key = null;
		
		if (0 <= index && index < mSize)
			key = mKeys.get(index);
		
		return key;
	}
	
	public V getValue(int index) {
		V value = null;
		
		if (0 <= index && index < mSize)
			value = mValues.get(index);
		
		return value;
	}
	
	/**
	 * Never replaces: inserting an existing key adds a second pair, which value(k) hides and
	 * valueList(k) returns.
	 */
	public void insert(K k, V v) {
		mKeys.add(k);
		mValues.add(v);
		
		mSize++;
	}
	
	public K key(V v) {
		K key = null;
		
		for (int i = 0; i < mSize; i++) {
			if (mValues.get(i).equals(v)) {
				key = mKeys.get(i);
				break;
			}
		}
		
		return key;
	}
	
	public int size() {
		return mSize;
	}
	
	public V value(K k) {
		V value = null;
		
		for (int i = 0; i < mSize; i++) {
			if (mKeys.get(i).equals(k)) {
				value = mValues.get(i);
				break;
			}
		}
		
		return value;
	}

	public ArrayList<V> valueList(K k) {
		ArrayList<V> table = new ArrayList<V>();
		
		for (int i = 0; i < mSize; i++) {
			if (mKeys.get(i).equals(k))
				table.add(mValues.get(i));
		}
		
		return table;
	}
}
