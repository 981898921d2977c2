package com.raltarel.core.msg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elbebex.core.AppContext;
import com.raltarel.core.BLApp;
import com.raltarel.core.android.BLDispatchQueue;

import java.io.File;
import java.util.HashMap;

/**
 * The modules' side of the app: its context (AppContext's), the message bus registry, the shared
 * executors and the module registry, where each module (HostApp, FeedApp) is found by its class
 * name.
 */
public class MsgApplication {

    private static final String TAG = "MsgApplication";

    private static final MsgApplication sSingleton = new MsgApplication();
    private static BLDispatchQueue sDispatcher;
    private static SmartExecutor sMasterExecutor;
    private static SmartExecutor sSlaveExecutor;
    private static Handler sMainThreadExecutor;

    private final HashMap<String, BLApp> modules = new HashMap<>();

    public static MsgApplication getSingleton() {
        return sSingleton;
    }

    public static MsgApplication getInstance() {
        return sSingleton;
    }

    public static Context getAppContext() {
        return AppContext.getAppContext();
    }

    /**
     * The bus registry. The first call must come from the main thread (AppContext.init makes it),
     * so that the queue dispatches on the main looper.
     */
    public static synchronized BLDispatchQueue getDispatcher() {
        if (sDispatcher == null) {
            sDispatcher = new BLDispatchQueue();
        }
        return sDispatcher;
    }

    public static BLDispatchQueue getObsever() {
        return getDispatcher();
    }

    public static synchronized SmartExecutor getMasterExecutor() {
        if (sMasterExecutor == null) {
            sMasterExecutor = new SmartExecutor(2, 4);
        }
        return sMasterExecutor;
    }

    public static synchronized SmartExecutor getSlaveExecutor() {
        if (sSlaveExecutor == null) {
            sSlaveExecutor = new SmartExecutor(1, 2);
        }
        return sSlaveExecutor;
    }

    public static synchronized Handler getMainThreadExecutor() {
        if (sMainThreadExecutor == null) {
            sMainThreadExecutor = new Handler(Looper.getMainLooper());
        }
        return sMainThreadExecutor;
    }

    /** The app's files folder on external storage; null while that storage is not there. */
    public File getExternalDir() {
        return getAppContext().getExternalFilesDir(null);
    }

    /** Registers a module that needs arguments to init (FeedApp) under its class name. */
    public void addModule(BLApp module) {
        synchronized (modules) {
            modules.put(module.getClass().getName(), module);
        }
    }

    /**
     * The module of that class name. One not added yet is made from its class on first request,
     * if that class is a BLApp that inits without arguments; otherwise the answer is null.
     */
    public BLApp getModule(String name) {
        synchronized (modules) {
            BLApp module = modules.get(name);
            if (module == null && name != null) {
                module = createModule(name);
                if (module != null) {
                    modules.put(name, module);
                }
            }
            return module;
        }
    }

    private static BLApp createModule(String name) {
        try {
            Class<?> cls = Class.forName(name);
            if (!BLApp.class.isAssignableFrom(cls)) {
                return null;
            }
            BLApp module = (BLApp) cls.getDeclaredConstructor().newInstance();
            module.init();
            module.onCreate();
            return module;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "no module " + name, e);
            return null;
        }
    }
}
