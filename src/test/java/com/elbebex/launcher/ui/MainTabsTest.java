/*
 * Loads a "tabcon" config with five entries, MiChat message and friends configs, and a stored
 * receive list, then builds MainActivityICS. It checks the tab bar, the two MiChat lists, each
 * tab's top bar, and the share tab's permission and about-page flow. All steps run in order on one
 * activity, so earlier tab switches and the permission grant shape what later assertions see.
 */
package com.elbebex.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbebex.core.config.ConfigLoader;
import com.raltarel.core.ui.widget.TabBarView;
import com.share.masterkey.android.common2.SdkPreferences;
import com.zennora.fastshare.plugin.FastShareFragment;
import com.zennora.fastshare.plugin.NewAboutActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

/**
 * The main screen's tabs as the "tabcon" config gives them: the MiChat tabs over their configs, the share tab and its
 * about page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private static String item(String id, int count) {
        return "{\"id\":\"" + id + "\",\"count\":" + count + ",\"url\":\"http://127.0.0.1:9/" + id + "\"}";
    }

    /**
     * Joins the top bar title and the number of menu children with a space, so "FastShare 1" means
     * the title FastShare with one menu item.
     */
    private static String topBar(MainActivityICS main) {
        ViewGroup menu = main.findViewById(com.raltarel.framework.R.id.framework_topbar_menu);
        return ((TextView) main.findViewById(com.raltarel.framework.R.id.framework_topbar_title)).getText() + " " + menu.getChildCount();
    }

    @Test
    public void theConfiguredTabsShowTheirPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigLoader.getInstance(app).updateConfig(new JSONObject("{\"tabcon\":{\"tabcon\":["
                + "{\"id\":\"3\",\"type\":0,\"url\":\"friends\",\"name\":\"Friends\"},"
                + "{\"id\":\"1\",\"type\":0,\"url\":\"connection\",\"name\":\"Connect\"},"
                + "{\"id\":\"2\",\"type\":0,\"url\":\"message\",\"name\":\"Messages\",\"dottype\":1},"
                + "{\"id\":\"4\",\"type\":0,\"url\":\"FastShare_home\",\"name\":\"Share\"},"
                + "{\"id\":\"5\",\"type\":0,\"url\":\"discover\",\"name\":\"Discover\"}]},"
                + "\"michatmsg\":{\"contacts\":" + item("contacts", 2) + ",\"add\":" + item("add", 0)
                + ",\"login\":" + item("login", 0) + "},"
                + "\"michatfriends\":{\"items\":[" + item("anna", 1) + "," + item("ben", 0) + "]}}"));
        SdkPreferences.setLastReceiveList(app, "[{\"type\":\"file\",\"name\":\"notes.txt\",\"transferType\":1}]");

        MainActivityICS main = Robolectric.buildActivity(MainActivityICS.class).setup().get();
        TabBarView tabBar = main.findViewById(R.id.tabbar);
        // at most four configured tabs, then the mine tab
        String[] titles = {"Friends", "Connect", "Messages", "Share", "Me"};
        // Discover, the fifth configured entry, gets no tab, and Me follows the first four.
        assertEquals(titles.length, tabBar.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabBar.getChildAt(i).findViewById(R.id.tab_text)).getText().toString());
        }

        ListView messages = main.getFragmentManager().findFragmentByTag("MiChatMessage").getView()
                .findViewById(com.zennora.discover.R.id.michat_list);
        // The message list has three rows, matching its contacts, add and login entries. The
        // friends list has two rows, matching its two items.
        assertEquals(3, messages.getAdapter().getCount());
        ListView friends = main.getFragmentManager().findFragmentByTag("MiChatFriends").getView()
                .findViewById(com.zennora.discover.R.id.michat_list);
        assertEquals(2, friends.getAdapter().getCount());

        // each selected tab shows its own top bar: its title, and the share tab's About item only on that tab
        assertEquals("Friends 0", topBar(main));
        // Friends shows no menu item, the share tab shows one, and Messages again shows none. The
        // About item therefore leaves the bar when the share tab is deselected.
        main.switchTab("FastShareTab");
        assertEquals("FastShareTab", tabBar.getCurrentTab().getTag());
        assertEquals("FastShare 1", topBar(main));
        main.switchTab("MiChatMessage");
        assertEquals("Messages 0", topBar(main));
        main.switchTab("FastShareTab");
        FastShareFragment share = (FastShareFragment) main.getFragmentManager().findFragmentByTag("FastShareTab");

        // the share tab asked for storage as its page was built; once the user grants it, it lists its history
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        // The requested permissions are granted in the shadow application and reported with a
        // zero-filled results array, where each 0 equals PERMISSION_GRANTED. The received list
        // then shows the single notes.txt entry from the stored list.
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        RecyclerView received = share.getView().findViewById(com.share.masterkey.android.R.id.receivedListView);
        assertEquals(1, received.getAdapter().getItemCount());

        // the share tab's About item opens its about page, whose WLAN settings row opens the settings
        share.onOptionsItemSelected(new RoboMenuItem(2001));
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(NewAboutActivity.class.getName(), about.getComponent().getClassName());
        // The about page is built from the captured intent, so its WLAN row can be clicked and the
        // next intent it starts can be read.
        NewAboutActivity page = Robolectric.buildActivity(NewAboutActivity.class, about).setup().get();
        page.findViewById(com.share.masterkey.android.R.id.lay_wifi_setting).performClick();
        assertEquals("com.elbebex.settings.ui.SettingsActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
