package com.raltarel.core;

import java.util.HashMap;

public class BLShareObject {

	private static HashMap<String, Object> objects = new HashMap<String, Object>();

	public static Object get(String key){
		if(key == null || key.length() == 0){
			return null;
		}

		return objects.get(key);
	}

	public static String put(Object object){
		if(object == null){
			return null;
		}

		// Key is class name, "-", then hashCode, e.g. "java.lang.String-97" for "a"; if that key
		// is taken, the current millis are appended until the key is free.
		String key = object.getClass().getName() + "-" + object.hashCode();
		while(objects.containsKey(key)){
			key += System.currentTimeMillis();
		}
		objects.put(key, object);

		return key;
	}

	public static void remove(String key){
		if(key == null || key.length() == 0){
			return;
		}

		objects.remove(key);
	}

	/**
	 * Like get, but the entry is removed as it is read.
	 */
	public static Object take(String key){
		if(key == null || key.length() == 0){
			return null;
		}

		return objects.remove(key);
	}
}
