package com.elbebex.mob.net.callback;

/**
 * The end of a request: code 1 with the answer's bytes as data, or another code (0 refused or
 * unreadable, 10 no answer) with null.
 */
public interface RequestCallback {
    void run(int code, Object data);
}
