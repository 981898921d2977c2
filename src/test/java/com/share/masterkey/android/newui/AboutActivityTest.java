/*
 * The first test launches AboutActivity and checks that the version label equals
 * AppContext.getVersion(). It then clicks the privacy row and expects an intent for WebActivity.
 * Starting WebActivity from that same intent must load the intent's url extra into its WebView and
 * show the title "Privacy policy". The second test checks that NewAboutActivity shows its
 * container and that the wifi-setting row starts an activity named only by its class name.
 */
package com.share.masterkey.android.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elbebex.core.AppContext;
import com.share.masterkey.android.R;
import com.share.masterkey.android.ui.web.WebActivity;
import com.zennora.fastshare.plugin.NewAboutActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(AppContext.getVersion(), ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // Advances the main looper by 400 ms before the click, which is also done before the click
        // in the second test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        about.findViewById(R.id.lay_privacy).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        // Building WebActivity from the captured intent gives it the same extras the about screen
        // put there, including url.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(web.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        TextView title = page.findViewById(R.id.title_bar_title);
        assertEquals("Privacy policy", title.getText().toString());
    }

    @Test
    public void fastShareAboutAddsTheSettingsEntry() {
        NewAboutActivity about = Robolectric.buildActivity(NewAboutActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.lay_container).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        about.findViewById(R.id.lay_wifi_setting).performClick();
        // The target is compared as a class-name string, so its class need not be on the test
        // classpath.
        assertEquals("com.elbebex.settings.ui.SettingsActivity",
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
