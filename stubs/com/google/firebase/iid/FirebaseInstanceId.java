package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInstanceId (Firebase Cloud Messaging is not served): getInstanceId()
 * completes at once with this process's id and token, random values made on first use and
 * made anew by deleteInstanceId().
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String id = UUID.randomUUID().toString();

    private String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        final String currentId = id;
        final String currentToken = token;
        InstanceIdResult result = new InstanceIdResult() {
            @Override
            public String getId() {
                return currentId;
            }

            @Override
            public String getToken() {
                return currentToken;
            }
        };
        return Tasks.forResult(result);
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized String getToken(String senderId, String scope) {
        return token;
    }

    /** Drops this process's id and token; the next call makes new ones. */
    public synchronized void deleteInstanceId() {
        id = UUID.randomUUID().toString();
        token = UUID.randomUUID().toString();
    }
}
