/*
 * Calls MiChatJumper.openMiChatUrl on a resumed host activity and reads the intents it starts from
 * the host's shadow. Each getNextStartedActivity call takes one intent. The first test therefore
 * opens the url kinds in a fixed order, and each assertion reads only the intent of the url just
 * opened. The store link is tried twice: once before any store package exists and once after a
 * store package and a resolvable view intent are installed.
 */
package com.elbebex.launcher.michat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zennora.discover.michat.MichatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** MiChat urls: store links to the Play Store, opendetail:// to the named screen, the rest to the in-app browser. */
@RunWith(RobolectricTestRunner.class)
public class MiChatJumperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowActivity shadowHost = shadowOf(host);

    @Test
    public void urlsGoWhereTheirSchemeSays() {
        MiChatJumper.openMiChatUrl("", host);
        MiChatJumper.openMiChatUrl("market://details?id=com.example.chat", host);
        // Neither the empty url nor the store link with no store installed may start anything. If
        // either did, every later getNextStartedActivity call here would read the wrong intent.
        assertNull("no store app, no store link opened", shadowHost.getNextStartedActivity());

        // The host part of an opendetail url is the full class name of the screen to open. Each
        // query pair becomes a string extra, so from=tab&id=7 gives "from" = "tab" and "id" = "7".
        MiChatJumper.openMiChatUrl("opendetail://" + MichatActivity.class.getName() + "?from=tab&id=7", host);
        Intent detail = shadowHost.getNextStartedActivity();
        assertEquals(MichatActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("tab", detail.getStringExtra("from"));
        assertEquals("7", detail.getStringExtra("id"));

        MiChatJumper.openMiChatUrl("http://127.0.0.1/chat?id=7", host);
        Intent web = shadowHost.getNextStartedActivity();
        assertEquals("wifi.intent.action.BROWSER", web.getAction());
        assertEquals("com.elbebex.browser.ui.WkBrowserActivity", web.getComponent().getClassName());
        assertEquals(Uri.parse("http://127.0.0.1/chat?id=7"), web.getData());

        // Installing the package is not enough on its own. The shadow package manager must also
        // resolve the exact ACTION_VIEW intent pinned to that package before the same link is
        // retried.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.chat"))
                .setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, info);
        MiChatJumper.openMiChatUrl("market://details?id=com.example.chat", host);
        Intent market = shadowHost.getNextStartedActivity();
        assertEquals("com.android.vending", market.getPackage());
        assertEquals("market://details?id=com.example.chat", market.getDataString());
    }

    /**
     * A query with a single pair and no ampersand still becomes its extra.
     */
    @Test
    public void aDetailLinkWithOneParameterHandsItOn() {
        MiChatJumper.openMiChatUrl("opendetail://" + MichatActivity.class.getName() + "?id=7", host);
        Intent detail = shadowHost.getNextStartedActivity();
        assertEquals(MichatActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("id"));
    }
}
