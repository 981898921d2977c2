package com.elbebex.core.model;

import org.json.JSONObject;

/**
 * The report server's answer to a phishing report.
 */
public class ReportResponse extends BaseResponse {

    public ReportResponse() {
    }

    public ReportResponse(JSONObject json) {
        super(json);
    }
}
