/*
 * The first call to init binds the service, and the connection callback stores the IPC proxy and
 * releases the latch. Each forwarding call goes through send, which blocks in service until the
 * latch opens or the wait times out, then uses whatever proxy is current. The latch opens only
 * once, so after a disconnect later calls do not wait and are dropped while ipc is null.
 */
package com.zennora.analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The side of WkMultiProcessAgent that talks to the main process: it binds
 * WkMultiProcessAgentService and hands each call on through AgentIpc. Calls run on TaskExecutor
 * threads and wait up to 5 s for the binding; a call that finds no service is logged and dropped.
 */
class ProcessTracker {
    Context appContext;
    /**
     * Volatile because the binder callback writes it on the main thread while TaskExecutor threads
     * read it.
     */
    private volatile AgentIpc ipc;
    /**
     * Counted down on the first connection only; a reconnect sets ipc again but leaves the latch
     * as it is.
     */
    private final CountDownLatch connected = new CountDownLatch(1);

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ipc = AgentIpc.AgentIpcCallback.asInterface(service);
            connected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ipc = null;
        }
    };

    /**
     * appContext is set before binding, so a second call returns early even when the first bind
     * failed.
     */
    synchronized void init(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context;
        Intent intent = new Intent(context, WkMultiProcessAgentService.class);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            Logger.error("bind WkMultiProcessAgentService failed");
        }
    }

    private AgentIpc service() {
        try {
            // The result of the await is ignored; a timeout simply falls through to the null check
            // below.
            connected.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared, so the caller can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
        if (ipc == null) {
            Logger.warn("WkMultiProcessAgentService not connected, call dropped");
        }
        return ipc;
    }

    void startTimedEvent(String eventName, long time) {
        // Each wrapper captures its arguments in a lambda and sends them as they are; the params
        // map of trackEvent is passed on to the IPC call unchanged.
        send(service -> service.startTimedEvent(eventName, time));
    }

    void endTimedEvent(String eventName, long time) {
        send(service -> service.endTimedEvent(eventName, time));
    }

    void pageStart(String page, long time) {
        send(service -> service.pageStart(page, time));
    }

    void pageEnd(String page, long time) {
        send(service -> service.pageEnd(page, time));
    }

    void trackEvent(boolean userDefined, String eventName, HashMap<String, String> params, long time, long duration) {
        send(service -> service.trackEvent(userDefined, eventName, params, time, duration));
    }

    private interface Call {
        void send(AgentIpc service) throws RemoteException;
    }

    /**
     * Remote failures and any other exception are logged and swallowed, so callers never learn
     * whether a call arrived.
     */
    private void send(Call call) {
        try {
            AgentIpc service = service();
            if (service != null) {
                call.send(service);
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
    }
}
