package com.belvodor.util;

import com.belvodor.log.DebugLog;
import com.raltarel.core.BLHexDump;

/**
 * Byte helpers for the network code.
 */
public class IoUtils {

    /**
     * Logs the bytes as a hex dump.
     */
    public static void trace(byte[] data) {
        if (data == null) {
            DebugLog.debug("trace: null");
            return;
        }
        DebugLog.debug("trace %d bytes:\n%s", data.length, BLHexDump.dumpHexString(data));
    }
}
