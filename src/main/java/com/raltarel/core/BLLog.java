package com.raltarel.core;

import com.belvodor.log.DebugLog;

/**
 * The framework's name of {@link DebugLog}.
 */
public class BLLog extends DebugLog {

    protected BLLog() {
    }
}
