package com.belvodor.log;

/**
 * Another name of {@link DebugLog}.
 */
public class LogUtil extends DebugLog {

    protected LogUtil() {
    }
}
