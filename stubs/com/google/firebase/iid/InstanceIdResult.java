package com.google.firebase.iid;

/**
 * Stand-in for Firebase's InstanceIdResult (Firebase Cloud Messaging is not served): the app's push token.
 */
public interface InstanceIdResult {
    String getId();

    String getToken();
}
