/*
 * Checks the two ways MsgService is started. A boot broadcast sent to the app's package must start
 * a service intent with the sticky action and source external_receiver that resolves to
 * MsgService. Starting that service must put it in the foreground and report the source through
 * the static callback. A sync run started through SyncService's binder, as the system uid, must
 * start the same action with source sync. offTheBus is public and static so other test classes can
 * clear the bus too.
 */
package com.zennora.connect.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.app.Notification;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import com.elbebex.launcher.sync.SyncService;
import com.raltarel.core.msg.MsgApplication;
import com.zennora.connect.manager.ApNotifyManager;
import com.zennora.connect.utils.OuterConnectSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The sticky message service: a system broadcast starts it through ExternalReceiver, a sync run through MsgSyncAdapter,
 * and it runs in the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgServiceTest {

    /** The bus outlives a test: the handlers a test's MsgService added are taken off it. */
    public static void offTheBus() throws Exception {
        OuterConnectSupport.getInstance().unRegister();
        // Reaches the dispatcher's private listeners field by reflection, so it depends on that
        // field's name and on it holding a List.
        Field field = MsgApplication.getDispatcher().getClass().getDeclaredField("listeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(MsgApplication.getDispatcher());
        for (Object listener : listeners) {
            // Names are matched by prefix, so nested and anonymous classes of ApNotifyManager,
            // whose names start with its name and a dollar sign, are removed too.
            if (listener.getClass().getName().startsWith(ApNotifyManager.class.getName())) {
                listeners.remove(listener);
            }
        }
    }

    @After
    public void cleanUp() throws Exception {
        offTheBus();
    }

    @Test
    public void bootBroadcastStartsTheServiceWhichGoesForegroundAndReportsItsSource() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage makes the broadcast explicit to this app, so the app's own receiver gets it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Idling runs the receiver's onReceive, which starts the service.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("wifi.intent.action.STICKY_SERVICE", started.getAction());
        assertEquals("external_receiver", started.getStringExtra("source"));
        // Resolving through the package manager checks that the app's manifest maps this intent to
        // MsgService.
        ResolveInfo info = app.getPackageManager().resolveService(started, 0);
        assertEquals(MsgService.class.getName(), info.serviceInfo.name);

        final List<String> sources = new ArrayList<>();
        // The callback is static, so it is set before the service is built and reset to null right
        // after, which keeps it from reaching other tests.
        MsgService.setCallback(new MsgService.Callback() {
            @Override
            public void onStarted(String source) {
                sources.add(source);
            }
        });
        // create then startCommand with flags 0 and start id 1, as the system would call them.
        MsgService service = Robolectric.buildService(MsgService.class, started).create().startCommand(0, 1).get();
        MsgService.setCallback(null);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertNotEquals(0, notification.getSmallIcon().getResId());
        // Exactly one start was reported, and its source is the intent's source extra.
        assertEquals("[external_receiver]", sources.toString());
    }

    @Test
    public void aSyncRunStartsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as the system does: bind the sync adapter's service and start a sync for its authority through the binder
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        // Binding with the SyncAdapter action returns the adapter's binder, as the system's
        // binding would.
        IBinder binder = Robolectric.setupService(SyncService.class).onBind(new Intent("android.content.SyncAdapter"));
        final CountDownLatch finished = new CountDownLatch(1);
        // The authority is the package name plus .sync; the account has the package name as its
        // name and the authority as its type.
        String authority = app.getPackageName() + ".sync";
        ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.countDown();
            }
        }, authority, new Account(app.getPackageName(), authority), new Bundle());
        // Waits up to 5 s for onFinished, so the sync run is over before the started service is
        // read.
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("wifi.intent.action.STICKY_SERVICE", started.getAction());
        assertEquals("sync", started.getStringExtra("source"));
    }
}
