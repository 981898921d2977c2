/*
 * Starts MainActivityICS both from the package's launch intent and from intents carrying jump
 * extras, and reads the selected tab from its TabBarView. The second test keeps one activity and
 * feeds it new intents, so each tab assertion depends on the intents delivered before it.
 */
package com.elbebex.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.elbebex.launcher.LauncherApp;
import com.raltarel.core.ui.widget.TabBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start on its main screen, and the extras that pick its tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityICSTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLauncherShowsTheMainTabsConnectFirst() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LauncherApp.class, app.getClass());
        assertEquals(MainActivityICS.class.getName(), launch.getComponent().getClassName());

        TabBarView tabBar = Robolectric.buildActivity(MainActivityICS.class, launch).setup().get().findViewById(R.id.tabbar);
        // Started from the launch intent, the bar holds three tabs titled Connect, Discover and
        // Me, with Connect selected.
        assertEquals(3, tabBar.getTabCount());
        String[] titles = {"Connect", "Discover", "Me"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabBar.getChildAt(i).findViewById(R.id.tab_text)).getText().toString());
        }
        assertEquals("Connect", tabBar.getCurrentTab().getTag());
    }

    @Test
    public void jumpExtrasPickTheTabByIndexOrByTag() {
        Intent outer = new Intent("wifi.intent.action.MAINACTIVITYICS_GLOBAL").setPackage(app.getPackageName());
        assertEquals(MainActivityICS.class.getName(),
                app.getPackageManager().resolveActivity(outer, 0).activityInfo.name);

        Intent opened = new Intent(Intent.ACTION_VIEW);
        // An integer jump_to_tab picks a tab by index, so 1 selects the second tab, tagged
        // Discover. The jump_to_intent must later be started as the very same instance.
        ActivityController<MainActivityICS> controller = Robolectric.buildActivity(MainActivityICS.class,
                new Intent(app, MainActivityICS.class).putExtra("jump_to_tab", 1).putExtra("jump_to_intent", opened));
        MainActivityICS activity = controller.setup().get();
        TabBarView tabBar = activity.findViewById(R.id.tabbar);
        assertEquals("Discover", tabBar.getCurrentTab().getTag());
        Intent started;
        do {
            // the connect tab asks for its permissions first
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && started != opened);
        assertEquals(opened, started);

        // A string jump_to_tab, or a "tab" extra, picks a tab by tag. An index of 7 and the
        // unknown tag "Nowhere" both leave the current tab at Connect.
        controller.newIntent(new Intent(outer).putExtra("jump_to_tab", "Mine"));
        assertEquals("Mine", tabBar.getCurrentTab().getTag());
        controller.newIntent(new Intent(outer).putExtra("tab", "Connect"));
        assertEquals("Connect", tabBar.getCurrentTab().getTag());
        controller.newIntent(new Intent(outer).putExtra("jump_to_tab", 7));
        controller.newIntent(new Intent(outer).putExtra("jump_to_tab", "Nowhere"));
        assertEquals("Connect", tabBar.getCurrentTab().getTag());
    }
}
