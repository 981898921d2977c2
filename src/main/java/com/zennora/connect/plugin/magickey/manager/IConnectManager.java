package com.zennora.connect.plugin.magickey.manager;

import com.belvodor.common.ResultCallback;
import com.elbebex.core.model.WkAccessPoint;

/**
 * A connect engine that finds a key for an access point and joins it, reporting its progress
 * (retcode 3) and its end (1 joined, 0 failed) to the callback.
 */
public interface IConnectManager {

    void connect(WkAccessPoint ap, String extInfo, ResultCallback callback);

    void cancel();

    void reportTranceConn(int retcode, String reason, Object obj);

    boolean needDeepUnlock();

    String getQid();
}
