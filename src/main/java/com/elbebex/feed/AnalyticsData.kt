/*
 * Adapts the IData event interface to AnalyticsAgent, forwarding each event with its parameters as
 * a JSON string.
 */
package com.elbebex.feed

import com.raltarel.core.analytics.IData
import com.elbebex.analytics.AnalyticsAgent
import org.json.JSONObject

class AnalyticsData : IData {
    override fun onEvent(eventId: String, params: Map<String, String>?) {
        // Gson turns a null map into the text "null".
        AnalyticsAgent.getInstance().onEvent(eventId, com.google.gson.Gson().toJson(params))
    }

    override fun onEvent(eventId: String, params: JSONObject) {
        onEvent(eventId, params.toString())
    }

    override fun onEvent(eventId: String, params: String?) {
        AnalyticsAgent.getInstance().onEvent(eventId, params)
    }

}
