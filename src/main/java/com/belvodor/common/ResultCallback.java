package com.belvodor.common;

/**
 * Result of an asynchronous job: a code, a message and the job's data.
 */
public interface ResultCallback {

    void run(int retcode, String retmsg, Object data);
}
