/*
 * Drives the Me tab from app launch through MineTab helpers: the grid's titles and order, the
 * login header that follows stored user info, the screens and share actions grid items open, and
 * the feedback form posting to a local server. controller keeps the started activity so a test can
 * pause and resume it, which makes the header reread the store. The feedback test sets the
 * feedback URL property and clears it and stops the server in finally.
 */
package com.elbebex.settings.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elbebex.core.KeyValueStore;
import com.elbebex.launcher.ui.MainActivityICS;
import com.elbebex.settings.R;
import com.elbebex.settings.server.LocalFeedbackServer;
import com.elbebex.settings.ui.FeedbackActivity;
import com.elbebex.settings.ui.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The "Me" tab from the app's start: its header, its grid and the screens its items open. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivityICS> controller;

    private MainActivityICS start() {
        controller = MineTab.start();
        return controller.get();
    }

    @Test
    public void theMeTabShowsItsGridAndTheStoredLoginFromTheStart() {
        MainActivityICS activity = start();
        // The exact order is checked, since tap resolves titles to adapter positions.
        assertEquals(Arrays.asList("Fast share", "Follow us", "Rate us", "Feedback", "Share with friends",
                "Unshare my WiFi", "FAQ", "Settings", "Check for updates"), MineTab.titles(MineTab.grid(activity)));
        TextView name = activity.findViewById(R.id.tv_nickName);
        // With no stored user info, the header offers to log in.
        assertEquals("Log in", name.getText().toString());

        KeyValueStore.setStringValuePrivate(app, "sdk_device", "user_info",
                "{\"uid\":\"7\",\"mobile\":\"13812345678\",\"nickName\":\"\",\"loginType\":\"phone\"}");
        // Pausing and resuming makes the tab reread user_info.
        controller.pause().resume();
        // An empty nickName falls back to the mobile number, with its last three digits replaced
        // by stars.
        assertEquals("13812345***", name.getText().toString());
        KeyValueStore.setStringValuePrivate(app, "sdk_device", "user_info",
                "{\"uid\":\"7\",\"mobile\":\"13812345678\",\"nickName\":\"Ana\",\"email\":\"ana@example.org\"}");
        controller.pause().resume();
        // A set nickName is shown instead of the mobile number.
        assertEquals("Ana", name.getText().toString());
    }

    @Test
    public void gridItemsOpenSettingsAndShareTheApp() throws Exception {
        MainActivityICS activity = start();
        GridView grid = MineTab.grid(activity);
        MineTab.tap(grid, "Settings");
        // getNextStartedActivity removes the intent it returns, so each check sees only what its
        // own tap started.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        MineTab.tap(grid, "FAQ");
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.elbebex.browser.ui.WkBrowserActivity", faq.getComponent().getClassName());
        assertEquals("file:///android_asset/html/faq.html", faq.getDataString());
        // Opening the asset proves the FAQ page ships with the app; this throws if it is missing.
        app.getAssets().open("html/faq.html").close();

        MineTab.tap(grid, "Share with friends");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.more_share).performClick();
        // Read from the application's shadow, not the activity's, because the chooser is started
        // through the application.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the store details link for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        assertTrue(!dialog.isShowing());

        MineTab.tap(grid, "Share with friends");
        ShadowDialog.getLatestDialog().findViewById(R.id.link_share).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link option copies the same link to the clipboard.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("details?id=" + app.getPackageName()));
    }

    @Test
    public void feedbackIsPostedToTheFeedbackServerAndEmptyTextIsNotSent() throws Exception {
        final LocalFeedbackServer server = new LocalFeedbackServer().start();
        // FeedbackActivity reads its endpoint from this property.
        System.setProperty(FeedbackActivity.URL_PROPERTY, server.getUrl());
        try {
            MainActivityICS activity = start();
            MineTab.tap(MineTab.grid(activity), "Feedback");
            Intent open = shadowOf(activity).getNextStartedActivity();
            final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
            feedback.findViewById(R.id.feedback_submit).performClick();
            // An empty submit only shows a toast; the single received post checked below shows it
            // sent nothing.
            assertEquals("Please write your feedback first", ShadowToast.getTextOfLatestToast());

            ((TextView) feedback.findViewById(R.id.feedback_content)).setText("The map is slow");
            ((TextView) feedback.findViewById(R.id.feedback_contact)).setText("ana@example.org");
            feedback.findViewById(R.id.feedback_submit).performClick();
            // The activity finishing is the signal that the submit has completed.
            MineTab.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return feedback.isFinishing();
                }
            });
            assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
            List<Map<String, String>> received = server.getReceived();
            // Exactly one post arrived, with both the content and the contact fields.
            assertEquals(1, received.size());
            assertEquals("The map is slow", received.get(0).get("content"));
            assertEquals("ana@example.org", received.get(0).get("contact"));
        } finally {
            System.clearProperty(FeedbackActivity.URL_PROPERTY);
            server.stop();
        }
    }
}
