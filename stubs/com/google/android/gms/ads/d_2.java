package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Google Mobile Ads' AdRequest under its obfuscated name d_2 (AdRequest is the real
 * name, a subclass). It carries the test devices added through the builder d_2.a_2:
 * b(String) = addTestDevice, a() = build.
 */
public class d_2 {

    private final Set<String> testDevices;

    protected d_2(a_2 builder) {
        testDevices = Collections.unmodifiableSet(new LinkedHashSet<>(builder.testDevices));
    }

    public Set<String> getTestDevices() {
        return testDevices;
    }

    public static class a_2 {
        final Set<String> testDevices = new LinkedHashSet<>();

        public a_2 b(String testDeviceId) {
            testDevices.add(testDeviceId);
            return this;
        }

        public d_2 a() {
            return new d_2(this);
        }
    }
}
