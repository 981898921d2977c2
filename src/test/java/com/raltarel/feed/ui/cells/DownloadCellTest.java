/*
 * Opens the feed screen, finds the first download ad, which is an AdItem with template 111, and
 * taps its button. It then acts as Android's DownloadManager through Robolectric's shadow: it
 * writes the file, marks the request done and sends the completion broadcast. The button's label
 * is checked at each step (Download, Pause, Install), along with the ad's status once the download
 * ends. The feed server is the one that FeedTabTest's static methods start and stop.
 */
package com.raltarel.feed.ui.cells;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.raltarel.feed.model.AdItem;
import com.raltarel.feed.model.FeedItem;
import com.raltarel.feed.ui.FeedTabTest;
import com.raltarel.feed.ui.MainActivity;
import com.raltarel.feed.ui.componets.ListPage;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A download ad's button in the feed starts its app's download, and the download's end shows in the cell. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCellTest {

    @BeforeClass
    public static void servers() throws Exception {
        FeedTabTest.servers(); // the feed stand-in, as the feed's screen test starts it
    }

    @AfterClass
    public static void stop() {
        // Stops the same static server that servers() started.
        FeedTabTest.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The same polling as FeedTabTest: up to 200 rounds of a 50 ms sleep and 50 ms of
        // main-looper time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A pre-order walk. Unlike the other helpers it does not check isShown, so it can return a
        // hidden match.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void adDownloadIsFollowedToItsEndInTheCell() throws Exception {
        // External storage is reported as mounted before the screen starts, so the download's
        // destination on it can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits until a ListPage exists and its adapter holds items.
        waitFor(() -> find(root, ListPage.class) != null
                && !ListPage.ItemAdapter.getItems(ListPage.getAdapter(find(root, ListPage.class))).isEmpty());
        ListPage page = find(root, ListPage.class);
        List<FeedItem> items = ListPage.ItemAdapter.getItems(ListPage.getAdapter(page));
        int position = 0;
        // Scans for the first download ad. If there is none, get throws IndexOutOfBoundsException
        // and the test fails.
        while (!(items.get(position) instanceof AdItem) || items.get(position).getTemplate() != 111) {
            position++;
        }
        AdItem ad = (AdItem) items.get(position);
        RecyclerView list = find(page, RecyclerView.class);
        // Scrolled into view and laid out, so that findViewByPosition returns the cell at that
        // position.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        DownloadCell cell = (DownloadCell) list.getLayoutManager().findViewByPosition(position);
        assertEquals("Download", cell.mDownload.titleView.getText().toString());

        cell.mDownload.performClick();
        ShadowLooper.idleMainLooper();
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = Shadows.shadowOf(dm);
        // The tap must enqueue exactly one request, and the ad records that request's ID.
        assertEquals(1, shadowDm.getRequestCount());
        long id = ad.getDownloadId();
        ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(shadowDm.getRequest(id));
        // The request's URI must be the ad's download URL, and the button must switch to Pause.
        assertEquals(ad.getDownloadUrl(), request.getUri().toString());
        assertEquals("Pause", cell.mDownload.titleView.getText().toString());

        File apk = new File(request.getDestination().getPath()); // the file Android's download writes
        apk.getParentFile().mkdirs();
        // 2048 zero bytes, matching the total size and bytes-so-far set next, so the request reads
        // as complete.
        Files.write(apk.toPath(), new byte[2048]);
        request.setTotalSize(2048);
        request.setBytesSoFar(2048);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast carries the request's ID, so the app can match it to this ad.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper();
        // 8 equals DownloadManager.STATUS_SUCCESSFUL.
        assertEquals(8, ad.getDownloadStatus());
        assertEquals("Install", cell.mDownload.titleView.getText().toString());

        // the app goes to the installer on completion and on the tap: the apk is committed to each session
        cell.mDownload.performClick();
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        assertEquals(2, installer.getMySessions().size());
        for (PackageInstaller.SessionInfo session : installer.getMySessions()) {
            Shadows.shadowOf(installer).setSessionSucceeds(session.getSessionId()); // fails on an uncommitted one
        }
    }
}
