/*
 * Checks that the notification jump action resolves to NotificationJumpActivity, which starts
 * MainActivityICS on the tab named in extra_jump_tab. jump builds the jump activity, takes the
 * main-activity intent it starts, builds that and reads the selected tab's tag. Per the
 * assertions, index 1 and the tag Discover land on the same tab, and index 0 lands on Connect.
 */
package com.elbebex.notifaction.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elbebex.launcher.ui.MainActivityICS;
import com.elbebex.launcher.ui.R;
import com.raltarel.core.ui.widget.TabBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A notification's jump opens the main screen on the tab it names, by index or by tag. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJumpActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theJumpLandsOnTheNamedTab() {
        assertEquals("Discover", jump(new Intent().putExtra("extra_jump_tab", "Discover")));
        assertEquals("Discover", jump(new Intent().putExtra("extra_jump_tab", 1)));
        // An added source extra does not change where index 0 lands.
        assertEquals("Connect", jump(new Intent().putExtra("extra_jump_tab", 0).putExtra("source", "notify")));
    }

    private String jump(Intent extras) {
        // Setting the package limits resolution to this app's activity.
        Intent intent = new Intent("wifi.intent.action.notification.jump").setPackage(app.getPackageName())
                .putExtras(extras);
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(NotificationJumpActivity.class.getName(), name);
        NotificationJumpActivity jump = Robolectric.buildActivity(NotificationJumpActivity.class, intent).setup().get();
        Intent main = shadowOf(jump).getNextStartedActivity();
        assertEquals(MainActivityICS.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivityICS> controller = Robolectric.buildActivity(MainActivityICS.class, main).setup();
        TabBarView tabBar = controller.get().findViewById(R.id.tabbar);
        String tab = tabBar.getCurrentTab().getTag();
        // Tears the main activity down so the three calls in one test don't leave activities
        // running.
        controller.pause().stop().destroy();
        return tab;
    }
}
