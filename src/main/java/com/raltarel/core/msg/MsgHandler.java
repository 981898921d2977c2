package com.raltarel.core.msg;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A handler on the main looper that takes the bus messages whose ids it registered. Once added to
 * Messager (or AppContext) it receives every message sent with one of those ids, and every message
 * sent to its name, whatever the id.
 */
public class MsgHandler extends Handler {

    private static final AtomicInteger sCount = new AtomicInteger();

    private final Set<Integer> ids = new HashSet<>();
    private final String name;

    public MsgHandler() {
        this(null);
    }

    public MsgHandler(int[] ids) {
        super(Looper.getMainLooper());
        name = getClass().getName() + "#" + sCount.incrementAndGet();
        if (ids != null) {
            for (int id : ids) {
                register(id);
            }
        }
    }

    public void register(int id) {
        synchronized (ids) {
            ids.add(id);
        }
    }

    public boolean isRegistered(int id) {
        synchronized (ids) {
            return ids.contains(id);
        }
    }

    public String getName() {
        return name;
    }
}
