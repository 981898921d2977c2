/*
 * Runs the sender side of a two-process transfer session. It reads file paths and types from a
 * system property, joins the receiver through SocketService on the loopback address, then drives a
 * NewTransferActivity as sender. A broadcast receiver registered before connecting records when
 * the socket comes online and answers each file-list request with the prepared list. Output lines
 * carry a fixed prefix so the parent test can pick them out of mixed output. Commands arrive on
 * stdin through a queue, so only the main thread touches the looper and views while a daemon
 * thread blocks on reading.
 */
package com.share.masterkey.android.transfer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.share.files.util.FileType;
import com.share.masterkey.android.R;
import com.share.masterkey.android.common.LocalBroadcasts;
import com.share.masterkey.android.select.model.FileInfoBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sending instance of the app, run in a JVM of its own by TransferSessionTest (not by surefire: the
 * name does not end in Test). It joins the receiver on 127.0.0.1 as SenderConnectActivity does, opens the
 * transfer screen as sender, hands it the files of -Dpeer.files (path=type,...) as the home screen does,
 * and prints what its screen shows as lines starting with "PEER ". On stdin, "open" opens the transfer
 * screen once the receiver has its own open; "close" presses back and confirms the disconnect dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SendingPeer {

    /**
     * Flushes after each line so the parent, which reads the pipe while this JVM keeps running,
     * sees every line as soon as it is printed.
     */
    private static void say(String line) {
        System.out.println("PEER " + line);
        System.out.flush();
    }

    @Test
    public void send() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final ArrayList<FileInfoBean> files = new ArrayList<>();
        // Each item must have the form path=type: an item without "=" makes pathType[1] throw, and
        // a missing property makes split throw on null. For example, "/tmp/a.jpg=photo" gives the
        // file /tmp/a.jpg with the type looked up for "photo".
        for (String item : System.getProperty("peer.files").split(",")) {
            String[] pathType = item.split("=");
            files.add(FileInfoBean.fromFile(new File(pathType[0]), FileType.fromType(pathType[1])));
        }
        // A one-element array, because the anonymous receiver can only capture effectively final
        // locals but must still set the flag that the connect loop below polls.
        final boolean[] online = {false};
        IntentFilter filter = new IntentFilter("action.socket.online");
        filter.addAction("action_require_wait_file_list");
        LocalBroadcasts.registerReceiver2(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Given the filter, any intent other than the online action is the file-list
                // request; each such request is answered with a new broadcast carrying the same
                // files list.
                if ("action.socket.online".equals(intent.getAction())) {
                    online[0] = true;
                } else {
                    Intent send = new Intent("action_send_wait_file_list");
                    send.putParcelableArrayListExtra("send_file_list", files);
                    LocalBroadcasts.sendBroadcast2(send);
                }
            }
        }, filter);

        // the WiFi device: the session reads the DHCP lease on this machine's loopback network
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        // The service is created directly and its binder is registered for the bind intent, so
        // code that binds to SocketService gets this instance.
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        Intent bind = new Intent(app, SocketService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, SocketService.class), service.onBind(bind));
        // Connects as client to the receiver at the loopback address, using the session state the
        // service class holds.
        service.connectTo(SocketService.getSessionState(), "127.0.0.1");
        // Waits up to 60 seconds. Each round advances the main looper by 20 ms of shadow time so
        // posted broadcasts are delivered, and sleeps for real so the network side can make
        // progress.
        long end = System.currentTimeMillis() + 60_000;
        while (!online[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // On timeout it prints "no receiver" and returns without failing, so the parent notices
        // only through its own wait.
        say(online[0] ? "online" : "no receiver");
        if (!online[0]) {
            return;
        }

        // Lines are read on a daemon thread so a blocked read never keeps the JVM alive. End of
        // input or a read error queues "quit", so the loop below ends once the parent closes the
        // pipe.
        final LinkedBlockingQueue<String> commands = new LinkedBlockingQueue<>();
        Thread stdin = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    commands.add(line.trim());
                }
            } catch (Exception ignored) {
            }
            commands.add("quit");
        });
        stdin.setDaemon(true);
        stdin.start();
        // Continues only if the first command within 60 seconds is "open"; poll returns null on
        // timeout, which also ends the run.
        if (!"open".equals(commands.poll(60, TimeUnit.SECONDS))) {
            return;
        }

        // Type 0 opens the transfer screen as sender; the receiving test opens its own with 1.
        ActivityController<NewTransferActivity> controller = Robolectric.buildActivity(NewTransferActivity.class,
                new Intent(app, NewTransferActivity.class).putExtra("type", 0)).setup();
        NewTransferActivity screen = controller.get();

        // Tracks every line already printed, so unchanged screen texts are reported once and only
        // changed texts, such as new progress values, produce new lines.
        Set<String> said = new HashSet<>();
        // Runs for at most 180 seconds unless "quit" arrives. The non-blocking poll returns null
        // when no command waits, and the loop just keeps reporting.
        end = System.currentTimeMillis() + 180_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (String line : screenLines(screen)) {
                if (said.add(line)) {
                    say(line);
                }
            }
            String command = commands.poll();
            if ("close".equals(command)) {
                // Back brings up the disconnect dialog. The looper is idled so the dialog exists
                // before its positive button is clicked, and idled again so the disconnect and
                // finish run before isFinishing is printed.
                screen.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
                ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_positive_button).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                say("closed " + screen.isFinishing());
            } else if ("quit".equals(command)) {
                break;
            }
            Thread.sleep(10);
        }
    }

    /** The texts of the transfer screen: the connection state and, per file row, name, state and progress. */
    private static ArrayList<String> screenLines(NewTransferActivity screen) {
        // Without a list view, only the status and size lines are returned. Child rows lacking a
        // file-name view are skipped; every other row yields a line "row name|state|progress".
        ArrayList<String> lines = new ArrayList<>();
        lines.add("status " + ((TextView) screen.findViewById(R.id.tv_connection_status)).getText());
        lines.add("size " + ((TextView) screen.findViewById(R.id.size)).getText());
        ViewGroup list = screen.findViewById(R.id.list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.file_name);
            if (name != null) {
                TextView state = row.findViewById(R.id.tv_transfer_status);
                ProgressBar progress = row.findViewById(R.id.file_pro);
                lines.add("row " + name.getText() + "|" + state.getText() + "|" + progress.getProgress());
            }
        }
        return lines;
    }
}
