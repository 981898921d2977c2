/*
 * Seeds SdkPreferences with a Gson-serialized MessageRecord history and a transfer total, launches
 * NewMainActivity, and drives the history screen through its views. The first test checks the
 * total label, the per-direction list counts, opening a received file, deleting an entry and its
 * file through the confirm dialog, and switching tabs. The second test reloads the list while the
 * delete dialog is open and checks that the chosen record is the one removed. The third test
 * serves a GIF from a loopback HttpServer and pushes its URL and MD5 under the lead_dial config
 * key. It waits until the GIF is stored as guide_loop.gif, then expects a GuideDialog whose
 * WebView loads that local copy.
 */
package com.share.masterkey.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbebex.core.config.ConfigLoader;
import com.google.gson.Gson;
import com.share.masterkey.android.R;
import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.common2.RecordStore;
import com.share.masterkey.android.common2.SdkPreferences;
import com.share.masterkey.android.transfer.MessageRecord;
import com.share.masterkey.android.ui.view.GuideDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    /**
     * Writes 2048 zero bytes first so the file exists and file.length() is 2048, then fills in a
     * finished "file" record with status SUCCESS and the given direction.
     */
    private static MessageRecord record(File file, int transferType) throws Exception {
        Files.write(file.toPath(), new byte[2048]);
        MessageRecord record = new MessageRecord();
        record.setType("file");
        record.setName(file.getName());
        record.setFilePath(file.getPath());
        record.setLength(file.length());
        record.setStatus(MessageRecord.SUCCESS);
        record.setTransferType(transferType);
        return record;
    }

    /**
     * Idles the main looper first so pending adapter changes are applied before layout; the
     * returned holder is null if the position is not laid out.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Passes 320 ms of real time and then 400 ms of main-looper time before the next click, so an
     * interval measured on either clock has run out.
     */
    private static void afterClickGuard() throws InterruptedException {
        Thread.sleep(320);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void historyShowsTotalOpensAndDeletesAnEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "FastShare");
        dir.mkdirs();
        File photo = new File(dir, "beach.jpg");
        List<MessageRecord> history = new ArrayList<>();
        history.add(record(photo, MessageRecord.TRANSFER_TYPE_RECEIVE));
        history.add(record(new File(dir, "notes.txt"), MessageRecord.TRANSFER_TYPE_RECEIVE));
        history.add(record(new File(dir, "report.pdf"), MessageRecord.TRANSFER_TYPE_SEND));
        SdkPreferences.setLastReceiveList(app, new Gson().toJson(history));
        // 5 × 1024 × 1024 + 512 × 1024 = 5,767,168 bytes, which is 5.5 × 1024 × 1024; the
        // assertion below expects it shown as 5.50MB.
        SdkPreferences.setLastTransTotal(app, 5L * 1024 * 1024 + 512 * 1024);

        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        assertEquals("5.50MB", ((TextView) activity.findViewById(R.id.total_title)).getText().toString());
        RecyclerView received = activity.findViewById(R.id.receivedListView);
        RecyclerView sent = activity.findViewById(R.id.sentListView);
        // Both RECEIVE records land in the received list and the one SEND record in the sent list;
        // the sent list starts INVISIBLE.
        assertEquals(2, received.getAdapter().getItemCount());
        assertEquals(1, sent.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, sent.getVisibility());

        // open: the received photo goes to a viewer
        afterClickGuard();
        row(received, 0).itemView.findViewById(R.id.action_btn).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());

        // delete: the entry and, ticked, the file
        afterClickGuard();
        row(received, 0).itemView.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's checkbox must be visible for a received entry; ticking it asks for the file
        // on disk to be removed along with the entry.
        CheckBox alsoFile = dialog.findViewById(R.id.cb_delete_file);
        assertEquals(View.VISIBLE, alsoFile.getVisibility());
        alsoFile.setChecked(true);
        afterClickGuard();
        dialog.findViewById(R.id.comm_dialog_positive_button).performClick();
        assertFalse(dialog.isShowing());
        // After confirming, both the adapter and the persisted RecordStore list hold exactly one
        // received record.
        assertEquals(1, received.getAdapter().getItemCount());
        assertEquals(1, RecordStore.getReceivedRecords(app).size());
        // Allows up to 100 × 20 ms = 2 s for the file to disappear, so the deletion need not be
        // complete when the click returns.
        for (int i = 0; i < 100 && photo.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(photo.exists());

        afterClickGuard();
        // After the send tab is clicked, the sent list becomes VISIBLE and the received list GONE,
        // not INVISIBLE as the sent list was at the start.
        activity.findViewById(R.id.tab_send).performClick();
        assertEquals(View.VISIBLE, sent.getVisibility());
        assertEquals(View.GONE, received.getVisibility());
    }

    @Test
    public void deleteRemovesTheChosenEntryWhenTheListReloadsMeanwhile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "FastShare");
        dir.mkdirs();
        MessageRecord notes = record(new File(dir, "notes.txt"), MessageRecord.TRANSFER_TYPE_RECEIVE);
        List<MessageRecord> history = new ArrayList<>();
        history.add(notes);
        SdkPreferences.setLastReceiveList(app, new Gson().toJson(history));

        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        RecyclerView received = activity.findViewById(R.id.receivedListView);
        afterClickGuard();
        row(received, 0).itemView.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // a new file arrives while the dialog is open and takes the first row
        MessageRecord song = record(new File(dir, "song.mp3"), MessageRecord.TRANSFER_TYPE_RECEIVE);
        history.add(0, song);
        SdkPreferences.setLastReceiveList(app, new Gson().toJson(history));
        // The broadcast sent through LocalBroadcasts signals the change; idling the looper then
        // delivers it so the list reloads from the updated preferences.
        LocalBroadcasts.sendBroadcast2(new Intent("action_record_changed"));
        shadowOf(Looper.getMainLooper()).idle();

        afterClickGuard();
        dialog.findViewById(R.id.comm_dialog_positive_button).performClick();
        List<MessageRecord> left = RecordStore.getReceivedRecords(app);
        // Exactly one record is left and it is song.mp3, so notes.txt was the one deleted.
        assertEquals(1, left.size());
        assertEquals("song.mp3", left.get(0).getName());
    }

    @Test
    public void guideShowsOnceTheConfiguredGifIsDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final byte[] gif = "GIF89a-guide".getBytes("UTF-8");
        // Port 0 lets the system choose a free port, and the server is bound to loopback only; the
        // chosen port goes into the gif_url below.
        HttpServer cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cdn.createContext("/guide.gif", exchange -> {
            exchange.sendResponseHeaders(200, gif.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(gif);
            }
        });
        cdn.start();
        try {
            // "%032x" left-pads the hex digest to 32 digits, because BigInteger drops leading zero
            // nibbles.
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(gif)));
            JSONObject guide = new JSONObject().put("switch", "1").put("times", 3).put("rate", 0)
                    .put("gif_url", "http://127.0.0.1:" + cdn.getAddress().getPort() + "/guide.gif").put("gif_md5", md5);
            // The guide config is stored through ConfigLoader before the activity is built, so the
            // activity's startup already sees it.
            ConfigLoader.getInstance(app).updateConfig(new JSONObject().put("lead_dial", guide));

            ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
            File file = new File(app.getFilesDir(), "guide_loop.gif");
            // Polls for up to 200 × 20 ms = 4 s, idling the main looper on each pass so
            // main-thread callbacks can run, and stops once the stored file reaches the served
            // length.
            for (int i = 0; i < 200 && file.length() != gif.length; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(gif.length, file.length());

            // The dialog is asserted only after this pause and resume, and the 600 ms looper
            // advance lets delayed posts run first.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof GuideDialog);
            assertTrue(dialog.isShowing());
            ShadowWebView web = shadowOf((android.webkit.WebView) dialog.findViewById(R.id.webview));
            assertEquals("file://" + file.getAbsolutePath(), web.getLastLoadedUrl());
        } finally {
            // Stopping in finally releases the port even when an assertion above fails.
            cdn.stop(0);
        }
    }
}
