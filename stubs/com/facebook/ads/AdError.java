package com.facebook.ads;

/**
 * Stand-in for Audience Network's AdError: the code and message of a failed load.
 */
public class AdError {

    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final int INVALID_REQUEST_ERROR_CODE = 1002;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
