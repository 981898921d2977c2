package com.zennora.connect.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.raltarel.core.msg.MsgApplication;
import com.zennora.connect.manager.ApNotifyManager;
import com.zennora.connect.utils.OuterConnectSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The sticky message service: a system broadcast starts it through ExternalReceiver and it runs in the foreground. */
@RunWith(RobolectricTestRunner.class)
public class MsgServiceTest {

    /** The bus outlives a test: the handlers a test's MsgService added are taken off it. */
    public static void offTheBus() throws Exception {
        OuterConnectSupport.getInstance().unRegister();
        Field field = MsgApplication.getDispatcher().getClass().getDeclaredField("listeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(MsgApplication.getDispatcher());
        for (Object listener : listeners) {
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
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("wifi.intent.action.STICKY_SERVICE", started.getAction());
        assertEquals("external_receiver", started.getStringExtra("source"));
        ResolveInfo info = app.getPackageManager().resolveService(started, 0);
        assertEquals(MsgService.class.getName(), info.serviceInfo.name);

        final List<String> sources = new ArrayList<>();
        MsgService.setCallback(new MsgService.Callback() {
            @Override
            public void onStarted(String source) {
                sources.add(source);
            }
        });
        MsgService service = Robolectric.buildService(MsgService.class, started).create().startCommand(0, 1).get();
        MsgService.setCallback(null);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertNotEquals(0, notification.getSmallIcon().getResId());
        assertEquals("[external_receiver]", sources.toString());
    }
}
