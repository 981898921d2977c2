/*
 * Runs the Me tab's "Check for updates" row against a LocalUpdateServer started for each test,
 * whose URL reaches UpdateManager through a system property. One test walks three server answers
 * in order on the same screen. A newer version code opens an update dialog whose positive button
 * queues one DownloadManager request for that version's APK. The same version code ends in a
 * "latest version" toast. A stopped server ends in a network-error toast while the progress dialog
 * stays the latest dialog. Each check waits through MineTab.await until a new toast or a new
 * dialog appears.
 */
package com.elbebex.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.GridView;

import com.elbebex.core.AppContext;
import com.elbebex.launcher.ui.MainActivityICS;
import com.elbebex.settings.mine.MineTab;
import com.elbebex.update.server.LocalUpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** "Check for updates" on the Me tab against the local update server: newer, the same, and the server down. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server and its own
     * published versions.
     */
    private LocalUpdateServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalUpdateServer().start();
        // getUrl is read only after start, and the URL_PROPERTY entry points UpdateManager's
        // checks at this server.
        System.setProperty(UpdateManager.URL_PROPERTY, server.getUrl());
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops, so no later test reaches a URL that no
        // longer answers.
        System.clearProperty(UpdateManager.URL_PROPERTY);
        server.stop();
    }

    /**
     * Returns once more than toasts toasts have been shown or the latest dialog is no longer
     * before. Callers pass the progress dialog. The server-down check passes 1 because the
     * latest-version toast has already been counted.
     */
    private static void awaitToastOrDialog(final Dialog before, final int toasts) throws Exception {
        MineTab.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts || ShadowDialog.getLatestDialog() != before;
            }
        });
    }

    @Test
    public void newerVersionOpensTheDialogTheSameSaysLatestAndServerDownIsANetworkError() throws Exception {
        MainActivityICS activity = MineTab.start().get();
        GridView grid = MineTab.grid(activity);
        int current = AppContext.getVersionCode();

        // 5 * 1024 * 1024 is 5,242,880 bytes, which the dialog shows as "5.24 MB", consistent with
        // dividing by 1,000,000 rather than 1,048,576.
        server.publish(current + 1, "1.2.0", 5 * 1024 * 1024, "0123456789abcdef0123456789abcdef");
        Dialog before = ShadowDialog.getLatestDialog();
        MineTab.tap(grid, "Check for updates");
        Dialog progress = ShadowDialog.getLatestDialog();
        // Tapping the row first shows a progress dialog, a different dialog from whichever was
        // latest before.
        assertNotSame(before, progress);
        awaitToastOrDialog(progress, 0);
        Dialog update = ShadowDialog.getLatestDialog();
        List<String> texts = MineTab.texts(update.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("New version 1.2.0") && texts.contains("Download size: 5.24 MB"));
        // A newer version is reported only through the dialog, with no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        ((com.raltarel.core.ui.AlertDialog) update).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The APK URL is the server URL with "/update" replaced by "/apk/", followed by the new
        // version code; for example, a URL ending ".../update" with current 117 gives
        // ".../apk/118.apk".
        assertEquals(server.getUrl().replace("/update", "/apk/") + (current + 1) + ".apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // Publishing the installed version code opens no update dialog; the check ends in the
        // "latest version" toast instead.
        server.publish(current, "1.1.7", 1, "x");
        MineTab.tap(grid, "Check for updates");
        progress = ShadowDialog.getLatestDialog();
        awaitToastOrDialog(progress, 0);
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());

        // With the server stopped the check fails. The wait needs a second toast, and the progress
        // dialog is still the latest dialog, so no update dialog opened.
        server.stop();
        MineTab.tap(grid, "Check for updates");
        progress = ShadowDialog.getLatestDialog();
        awaitToastOrDialog(progress, 1);
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertSame(progress, ShadowDialog.getLatestDialog());
    }
}
