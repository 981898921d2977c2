/*
 * App-supplied source of the push Counter and a browser action string.
 */
package com.melrara.push.core;

import com.melrara.push.models.Counter;

/**
 * 推送所需的相关基础信息，应用需实现此接口
 */
public interface PushInfo {
    Counter getCounter();

    String getBrowserAction();
}
