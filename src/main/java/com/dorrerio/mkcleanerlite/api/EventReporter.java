package com.dorrerio.mkcleanerlite.api;

import java.util.Map;

/**
 * 打点器
 */
public interface EventReporter {

    /**
     * 事件上报
     *
     * @param id 事件name
     * @param parameters 额外的数据
     */
    void report(String id, Map<String, Object> parameters);
}
