package com.belvodor.log;

/**
 * Another name of {@link DebugLog}.
 */
public class Logger extends DebugLog {

    protected Logger() {
    }
}
