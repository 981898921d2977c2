/*
 * Firebase messaging entry point. New tokens are reported under the same gog_pushid event that
 * PushManager.init uses, and each incoming message goes to a fresh PushNotifier built with this
 * service as its context.
 */
package com.melrara.push.messaging;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melrara.push.notification.PushNotifier;
import com.melrara.push.delegate.EventReporter;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        EventReporter.reportEvent("gog_pushid", token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        System.out.println("-------From: " + remoteMessage.getFrom());

        PushNotifier pushNotifier = new PushNotifier(this);
        pushNotifier.handleMessage(remoteMessage);
    }
}
