/*
 * Keeps a process-wide registry of objects by name, with every method synchronized on the class so
 * the shared map is used by one thread at a time. Adding an existing name replaces the earlier
 * object, unknown names give null, listServices returns a new array of the names, and dump writes
 * nothing.
 */
package com.raltarel.core.android;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Set;

public class BLServiceManager {
	
    private static HashMap<String, Object> sCache = new HashMap<String, Object>();

    public synchronized static void addService(String name, Object service) {
        sCache.put(name, service);
    }

    public synchronized static Object getService(String name) {
        Object service = sCache.get(name);
        if (service != null) {
            return service;
        } else {
            return null;
        }
    }

    public synchronized static void dump(FileDescriptor fd, PrintWriter pw, String[] args) {
    	// nothing.
    }

    public synchronized static String[] listServices() {
        Set<String> services = sCache.keySet();
        return services.toArray(new String[0]);
    }
    
}
