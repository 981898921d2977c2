package com.veltelin.referrer;

/**
 * Told when the connection to the install referrer service is set up or lost.
 */
public interface InstallReferrerStateListener {

    /**
     * @param responseCode one of ReferrerClient.InstallReferrerResponse
     */
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
