package com.raltarel.core.remoteconfig;

import com.raltarel.core.BLConfig;

import java.util.HashMap;

/**
 * A config kept in step with a server: BLRemoteConfig hands every call on to one.
 */
public interface IRemoteConfig extends BLConfig {

    /**
     * Starts a sync with the server in the background.
     */
    void asyncUpdate();

    void reload();

    /**
     * Reloads the entries named in map (key to its action: 1 updated, 2 added, 3 removed).
     */
    void reload(HashMap<String, Integer> map);

    boolean writeResource(String resourceId, byte[] bytes);

    byte[] readResource(String resourceId, byte[] defaultValue);

    boolean downloadResource(String resPath);
}
