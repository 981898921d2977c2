package com.veltelin.referrer;

import android.content.Context;

/**
 * Stand-in for the connection to the app store's install referrer service, a host service that
 * is not here: the setup always finishes with SERVICE_UNAVAILABLE and no referrer is ever read.
 */
final class ReferrerClientImpl extends ReferrerClient {
    ReferrerClientImpl(Context context) {
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void endConnection() {
    }

    @Override
    public ReferrerDetails getInstallReferrer() {
        throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
    }
}
