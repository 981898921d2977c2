package com.fenrovio.wifikey.wifilocating;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.elbebex.settings.ui.DefaultSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build hands R, the AARs' resources and the resource package to Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void activityOfTheFirstCommitStartsWithTheAppsResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.fenrovio.wifikey.wifilocating", context.getPackageName());
        Activity activity = Robolectric.buildActivity(DefaultSettings.class).setup().get();
        assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
        // an extra package's R and an AAR's resource resolve through the same table
        assertEquals("WiFi Connect", activity.getString(com.raltarel.feed.R.string.app_name));
        assertEquals("Navigate home",
                activity.getString(androidx.appcompat.R.string.abc_action_bar_home_description));
    }
}
