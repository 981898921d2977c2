package com.elbebex.core.wifi;

/**
 * Connect results: retcode 1 is success and 0 or 2 failure; a failure's data carries the reason
 * code (10002 no password, 10003 rejected, 10007 timeout, 10008 WiFi fault, 10009 cancelled).
 */
public class ConnectState {

    public static class Result {
        public int errorCode;

        public Result(int errorCode) {
            this.errorCode = errorCode;
        }
    }

    public static boolean isSuccess(int state) {
        return state == 1;
    }

    public static boolean isFailure(int state) {
        return state == 0 || state == 2;
    }
}
