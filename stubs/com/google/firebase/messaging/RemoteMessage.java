package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's RemoteMessage (Firebase Cloud Messaging is not served): a message held in a
 * Bundle. "from" is the sender, "google.message_id" the id, and every other string entry is the data.
 */
public class RemoteMessage {

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_MESSAGE_ID = "google.message_id";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString(EXTRA_FROM);
    }

    public String getMessageId() {
        return bundle.getString(EXTRA_MESSAGE_ID);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !EXTRA_FROM.equals(key) && !EXTRA_MESSAGE_ID.equals(key)) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
