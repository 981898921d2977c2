/*
 * A client calls asInterface on the service's binder and makes plain method calls. The proxy
 * writes the interface token and the arguments into a Parcel and sends it one-way under one of
 * five fixed transaction codes. onTransact on the service side reads them back in the same order
 * and dispatches to the abstract methods the service implements. Proxy and onTransact must agree
 * on the codes and on the write order of every field.
 */
package com.zennora.analytics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * The calls another process makes on WkMultiProcessAgentService. AgentIpcCallback is the
 * service's side; asInterface gives a caller the binder itself in the same process, or a proxy that
 * sends each call as a one-way transaction.
 */
public interface AgentIpc extends IInterface {
    /**
     * Written as the token of each call and checked by enforceInterface; it also keys
     * attachInterface, so queryLocalInterface finds the local object.
     */
    String DESCRIPTOR = "com.zennora.analytics.AgentIpc";

    void startTimedEvent(String eventName, long time) throws RemoteException;

    void endTimedEvent(String eventName, long time) throws RemoteException;

    void pageStart(String page, long time) throws RemoteException;

    void pageEnd(String page, long time) throws RemoteException;

    void trackEvent(boolean userDefined, String eventName, Map params, long time, long duration) throws RemoteException;

    abstract class AgentIpcCallback extends Binder implements AgentIpc {
        /**
         * Five consecutive codes from FIRST_CALL_TRANSACTION; onTransact relies on them forming a
         * contiguous range ending at TRACK_EVENT.
         */
        static final int START_TIMED_EVENT = IBinder.FIRST_CALL_TRANSACTION;
        static final int END_TIMED_EVENT = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int PAGE_START = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int PAGE_END = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRACK_EVENT = IBinder.FIRST_CALL_TRANSACTION + 4;

        public AgentIpcCallback() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; in the same process the service object is called directly
         * without parceling, and otherwise through a Proxy.
         */
        public static AgentIpc asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AgentIpc) {
                return (AgentIpc) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the five go to Binder's default handling.
            if (code < START_TIMED_EVENT || code > TRACK_EVENT) {
                return super.onTransact(code, data, reply, flags);
            }
            // Reads the token the proxy wrote first and rejects a parcel whose descriptor differs.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case START_TIMED_EVENT:
                    startTimedEvent(data.readString(), data.readLong());
                    break;
                case END_TIMED_EVENT:
                    endTimedEvent(data.readString(), data.readLong());
                    break;
                case PAGE_START:
                    pageStart(data.readString(), data.readLong());
                    break;
                case PAGE_END:
                    pageEnd(data.readString(), data.readLong());
                    break;
                // Only TRACK_EVENT reaches here, given the range check above.
                default:
                    boolean userDefined = data.readInt() != 0;
                    String eventName = data.readString();
                    Map params = data.readHashMap(getClass().getClassLoader());
                    // Arguments are evaluated left to right, so time is read before duration,
                    // matching the write order.
                    trackEvent(userDefined, eventName, params, data.readLong(), data.readLong());
                    break;
            }
            return true;
        }

        private static class Proxy implements AgentIpc {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startTimedEvent(String eventName, long time) throws RemoteException {
                send(START_TIMED_EVENT, eventName, time);
            }

            @Override
            public void endTimedEvent(String eventName, long time) throws RemoteException {
                send(END_TIMED_EVENT, eventName, time);
            }

            @Override
            public void pageStart(String page, long time) throws RemoteException {
                send(PAGE_START, page, time);
            }

            @Override
            public void pageEnd(String page, long time) throws RemoteException {
                send(PAGE_END, page, time);
            }

            @Override
            public void trackEvent(boolean userDefined, String eventName, Map params, long time, long duration) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean goes as an int and is read back as nonzero.
                    data.writeInt(userDefined ? 1 : 0);
                    data.writeString(eventName);
                    // A null map is sent as an empty one.
                    data.writeMap(params == null ? new HashMap() : params);
                    data.writeLong(time);
                    data.writeLong(duration);
                    // FLAG_ONEWAY with no reply parcel: the call returns without waiting for the
                    // service, and nothing comes back.
                    remote.transact(TRACK_EVENT, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            /**
             * The four name-and-time calls share this layout: token, string, long.
             */
            private void send(int code, String name, long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(name);
                    data.writeLong(time);
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
