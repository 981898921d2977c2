/*
 * Runnable that turns one ApLocationReport into a JSON string and posts it to the connect server
 * under the single form parameter "report". The server's reply is not read.
 */
package com.zennora.connect.report;

import com.zennora.connect.ConnectServer;

import java.util.HashMap;

/**
 * Uploads one ApLocationReport to the connect server (pid 00300109).
 */
public class ApLocationUploadTask implements Runnable {

    private static final String PID = "00300109";

    private final ApLocationReport mReport;

    public ApLocationUploadTask(ApLocationReport report) {
        mReport = report;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("report", mReport.toJSONObject().toString());
        ConnectServer.post(PID, params);
    }
}
