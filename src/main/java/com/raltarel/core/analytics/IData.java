package com.raltarel.core.analytics;

import org.json.JSONObject;

import java.util.Map;

/**
 * The event recorder behind BLData.
 */
public interface IData {

    void onEvent(String id, String label);

    void onEvent(String id, Map<String, String> params);

    void onEvent(String id, JSONObject params);
}
