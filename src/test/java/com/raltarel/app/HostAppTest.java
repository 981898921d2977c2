/*
 * Installs two packages into Robolectric's package manager, one of them flagged as a system app,
 * then queries the host module that the application registered. The test expects the user app to
 * appear in the name array and the system app to be left out. It also expects the JSON list to be
 * as long as the name array, and expects null for a method name the module does not handle.
 */
package com.raltarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.raltarel.core.BLApp;
import com.raltarel.core.msg.MsgApplication;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The host module the app's start adds answers the feed's questions about the installed apps. */
@RunWith(RobolectricTestRunner.class)
public class HostAppTest {

    private static void install(Context context, String pkg, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // FLAG_SYSTEM is the only difference between the two installs, so this flag alone decides
        // which package the module leaves out.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void answersTheUsersApps() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.reader", false);
        install(context, "com.example.system", true);
        // The module is looked up by a class-name string; null here means the test application's
        // start did not add it.
        BLApp host = MsgApplication.getSingleton().getModule("com.raltarel.app.HostApp");
        assertNotNull("LauncherApp adds the host module", host);

        String[] names = (String[]) host.call("getAppStringList");
        assertTrue(Arrays.asList(names).contains("com.example.reader"));
        assertFalse(Arrays.asList(names).contains("com.example.system"));

        JSONArray apps = (JSONArray) host.call("getAppList");
        assertEquals(names.length, apps.length());
        assertNull(host.call("unknown"));
    }
}
