package com.veltelin.referrer;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

/**
 * Install Referrer API client.<br>
 * Create an instance through {@link #newBuilder(Context)} and {@link Builder#build()}.
 */
public abstract class ReferrerClient {

    /**
     * Creates new instance of {@link Builder}.
     *
     * @param context Application {@link Context}
     */
    @UiThread
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    /**
     * Builder for {@link ReferrerClient}.
     */
    public static final class Builder {

        /**
         * Private, so newBuilder(Context) is the only way to obtain a Builder.
         */
        private Builder(Context context) {
            this.context = context;
        }

        @UiThread
        public final ReferrerClient build() {
            // The null check happens here rather than in the constructor, so newBuilder(null)
            // succeeds and the failure only surfaces at build() as IllegalArgumentException.
            if (this.context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // Callers only receive the abstract type; the concrete implementation is chosen here
            // and nowhere else.
            return new ReferrerClientImpl(this.context);
        }

        private final Context context;
    }

    /**
     * Start connection to Install Referrer service.
     *
     * @param listener Listener for service state changes
     */
    @UiThread
    public abstract void startConnection(@NonNull final InstallReferrerStateListener listener);

    /**
     * Check if Install Referrer service is available
     *
     * @return true if connection is established to Install Referrer service
     */
    @UiThread
    public abstract boolean isReady();

    /**
     * Release connection to the service.
     */
    @UiThread
    public abstract void endConnection();

    /**
     * Get install referrer details.
     *
     * @return ReferrerDetails Install referrer details
     * @throws RemoteException Couldn't check install referrer from the installer
     */
    @UiThread
    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    /**
     * Response codes passed to InstallReferrerStateListener.onInstallReferrerSetupFinished.
     */
    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
    }
}
