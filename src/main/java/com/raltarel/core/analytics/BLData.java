/*
 * Static methods route analytics events, with a label, a string map or a JSON object, to an IData
 * held by a lazily created singleton; events sent while none is set are silently dropped.
 */
package com.raltarel.core.analytics;

import java.util.Map;

import org.json.JSONObject;

/**
 * 数据统计接口
 *
 */

public class BLData {

    private IData mImpl;

    private BLData() {
    }

    private static BLData sInstance;

    public static BLData getInstance() {
        if (sInstance == null) {
            synchronized (BLData.class) {
                if (sInstance == null) {
                    sInstance = new BLData();
                }
            }
        }
        return sInstance;
    }

    public static void onEvent(String id, String label) {
        // Reading the field once into a local means the null check and the call use the same
        // implementation even if setImpl runs in between.
        IData impl = getInstance().mImpl;
        if (impl != null) {
            impl.onEvent(id, label);
        }
    }

    public static void onEvent(String id, Map<String, String> params) {
        IData impl = getInstance().mImpl;
        if (impl != null) {
            impl.onEvent(id, params);
        }
    }

    public static void onEvent(String id, JSONObject params) {
        IData impl = getInstance().mImpl;
        if (impl != null) {
            impl.onEvent(id, params);
        }
    }

    public void setImpl(IData impl) {
        mImpl = impl;
    }
}
