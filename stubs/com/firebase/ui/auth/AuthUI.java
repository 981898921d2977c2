package com.firebase.ui.auth;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for FirebaseUI Auth's AuthUI (not served here; sign-in services are not rebuilt). No
 * Firebase user is ever signed in here, so signing out completes at once, successfully.
 */
public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public Task<Void> signOut(Context context) {
        return Tasks.forResult(null);
    }
}
