package com.google.a;

import com.google.gson.Gson;

/** Stand-in for Gson under its obfuscated name: it hands on to the served com.google.gson.Gson. */
public final class f {
    private final Gson gson = new Gson();

    /** toJson */
    public String a(Object src) {
        return gson.toJson(src);
    }

    /** fromJson */
    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
