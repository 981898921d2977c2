package com.facebook.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Audience Network's AdSettings: the test devices added.
 */
public class AdSettings {

    private static final Set<String> TEST_DEVICES = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static void addTestDevice(String deviceIdHash) {
        TEST_DEVICES.add(deviceIdHash);
    }
}
