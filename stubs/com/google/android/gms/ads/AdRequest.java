package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Google Mobile Ads' AdRequest. It carries the test devices added through the
 * builder's addTestDevice.
 */
public class AdRequest {

    private final Set<String> testDevices;

    protected AdRequest(Builder builder) {
        testDevices = Collections.unmodifiableSet(new LinkedHashSet<>(builder.testDevices));
    }

    public Set<String> getTestDevices() {
        return testDevices;
    }

    public static class Builder {
        final Set<String> testDevices = new LinkedHashSet<>();

        public Builder addTestDevice(String testDeviceId) {
            testDevices.add(testDeviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
