package com.elbebex.core.location;

/**
 * Receives one location result.
 */
public interface LocationCallback {
    void callback(LocationInfo location);
}
