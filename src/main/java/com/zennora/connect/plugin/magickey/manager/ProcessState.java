package com.zennora.connect.plugin.magickey.manager;

import com.elbebex.core.model.WkAccessPoint;

/**
 * Progress of a connect flow, handed to its callback with retcode 3.
 */
public class ProcessState {

    public static class WifiProcessResponse {
        public int mCode;
        public WkAccessPoint mConfig;
        public int mTryConntctTime;

        public WifiProcessResponse(int code, WkAccessPoint ap) {
            mCode = code;
            mConfig = ap;
        }
    }
}
