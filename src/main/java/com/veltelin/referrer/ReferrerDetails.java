package com.veltelin.referrer;

import android.os.Bundle;

/**
 * Container for install referrer details
 */
public final class ReferrerDetails {

    private final Bundle bundle;

    /**
     * Creates {@link ReferrerDetails} instance
     *
     * @param bundle Bundle containing install referrer information
     */
    public ReferrerDetails(Bundle bundle) {
        // The bundle is stored as given and every getter reads it on each call; a null bundle
        // makes each getter throw NullPointerException.
        this.bundle = bundle;
    }

    /**
     * Get install referrer.
     *
     * @return InstallReferrer Install referrer string
     */
    public final String getInstallReferrer() {
        // Bundle.getString returns null when the key is absent.
        return this.bundle.getString("install_referrer");
    }

    /**
     * Get app click timestamp in seconds.
     *
     * @return ReferrerClickTimestampSeconds Timestamp in seconds for the app referrer click.
     */
    public final long getReferrerClickTimestampSeconds() {
        // Bundle.getLong returns 0 for an absent key, so 0 cannot be told apart from a missing
        // timestamp.
        return this.bundle.getLong("referrer_click_timestamp_seconds");
    }

    /**
     * Get install begin timestamp in seconds.
     *
     * @return InstallBeginTimestampSeconds Timestamp in seconds for the install begin time.
     */
    public final long getInstallBeginTimestampSeconds() {
        return this.bundle.getLong("install_begin_timestamp_seconds");
    }

    /**
     * Whether the app is opened by Google Play Instant for the installed referrer or not.
     *
     * @return True if the app is opened by Google PlayInstant.<br/>
     * False if the app is not opened by Google PlayInstant.
     */
    public final boolean isGooglePlayInstant() {
        // An absent key reads as false.
        return this.bundle.getBoolean("google_play_instant");
    }
}
