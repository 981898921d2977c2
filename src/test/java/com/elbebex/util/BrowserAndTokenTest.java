/*
 * Checks two helpers. BrowserLauncher.openUnsharePage sends the app's browser action to an online
 * page built from the "server.staticHost" system property when a network is active, and to a
 * bundled English HTML asset when none is. PushTokenHelper stores the uploaded Firebase token in a
 * private key-value entry, and deleting the instance ID yields a different token. Both token
 * checks poll, since their effects are not read back at once.
 */
package com.elbebex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.elbebex.core.KeyValueStore;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Both tests share the Robolectric application, whose connectivity manager the first test changes.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserAndTokenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void unsharePageIsOnlineWhenConnectedAndTheEnglishAssetOffline() {
        System.setProperty("server.staticHost", "http://127.0.0.1:1");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserLauncher.openUnsharePage(screen);
        Intent online = shadowOf(screen).getNextStartedActivity();
        assertEquals("wifi.intent.action.BROWSER", online.getAction());
        assertEquals("http://127.0.0.1:1/wifi/allege_ap_v2/index.html?lang=en", online.getDataString());
        assertEquals("com.elbebex.browser.ui.WkBrowserActivity", online.getComponent().getClassName());
        // showclose must be present and false, since the fallback passed here is true.
        assertFalse(online.getBooleanExtra("showclose", true));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same call opens the asset page instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        BrowserLauncher.openUnsharePage(screen);
        assertEquals("file:///android_asset/html/unshare_en.html",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void uploadedTokenIsStoredAndDeletingMakesANewOne() throws Exception {
        // The polls below wait at most 50 × 20 ms, about one second, and stop as soon as their
        // condition holds.
        String first = FirebaseInstanceId.getInstance().getToken();
        PushTokenHelper.uploadToken();
        for (int i = 0; i < 50 && !first.equals(stored()); i++) {
            Thread.sleep(20);
        }
        assertEquals(first, stored());

        // After the instance ID is deleted, getToken2 must return a token other than the first.
        PushTokenHelper.deleteInstanceId2();
        for (int i = 0; i < 50 && first.equals(PushTokenHelper.getToken2()); i++) {
            Thread.sleep(20);
        }
        assertNotEquals(first, PushTokenHelper.getToken2());
    }

    /**
     * Reads push_token from the private "sdk_common" store with null as the default, so until the
     * upload lands, first.equals(stored()) is false and the poll goes on.
     */
    private String stored() {
        return KeyValueStore.getStringValuePrivate(app, "sdk_common", "push_token", null);
    }
}
