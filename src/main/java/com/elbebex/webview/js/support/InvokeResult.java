package com.elbebex.webview.js.support;

/** A JS API call's answer to the page: {"status": 0 ok / 1 error, "data": ...}. */
public final class InvokeResult {
    private final int status;
    private final Object data;

    public InvokeResult(int status, Object data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }
}
