/*
 * Checks how PermissionRequestActivity ends after it asks for location: it is launched with an
 * intent that names AboutActivity as the target and asks for location and Wi-Fi, then a granted or
 * denied result is passed to onRequestPermissionsResult. On a grant the test expects AboutActivity
 * to be started with report_type carried over, Wi-Fi to be on and the activity to be finishing. On
 * a denial it expects no target and the activity still finishing. request() builds the launch
 * intent both tests share, and startedTarget picks the target out of the started activities.
 */
package com.share.masterkey.android.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import com.share.masterkey.android.newui.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestActivityTest {

    /**
     * The granted test asserts that report_type 1 reaches the target, so the value set here and
     * that assertion must change together.
     */
    private Intent request() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PermissionRequestActivity.class);
        intent.putExtra("target_activity", AboutActivity.class.getName());
        intent.putExtra("need_location", true);
        intent.putExtra("need_wifi", true);
        intent.putExtra("report_type", 1);
        return intent;
    }

    /** The target among the started activities (the permission dialog is one too). */
    private static Intent startedTarget(PermissionRequestActivity activity) {
        Intent next;
        // getNextStartedActivity removes each entry it returns, so this loop uses up the queue and
        // skips the permission dialog on the way. It returns null once the queue is empty, which
        // is how the denied test shows the target never started.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && AboutActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void grantedLocationTurnsWifiOnAndOpensTheTarget() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the later isWifiEnabled check shows the grant path turned it on
        // rather than it being on already.
        wifi.setWifiEnabled(false);
        // setup() takes the activity through create, start and resume; by then it has requested
        // the permission that the next line reads back from the shadow.
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, request()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        // The grant is also recorded on the shadow application before the callback, so a
        // permission check made while the result is handled sees it as granted too.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent target = startedTarget(activity);
        assertEquals(AboutActivity.class.getName(), target.getComponent().getClassName());
        // The fallback 0 differs from the 1 that was sent, so a dropped extra fails this
        // assertion.
        assertEquals(1, target.getIntExtra("report_type", 0));
        assertTrue(wifi.isWifiEnabled());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedLocationClosesWithoutTheTarget() {
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class, request()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // No grant is recorded on the application here, so the result array and the app state both
        // say denied.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(startedTarget(activity));
        assertTrue(activity.isFinishing());
    }
}
