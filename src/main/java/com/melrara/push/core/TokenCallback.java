/*
 * Listener interface for token updates, receiving an id and an extra string.
 */
package com.melrara.push.core;

/**
 * token更新回调
 */
public interface TokenCallback {

    void onEvent(String id, String ext);

}
