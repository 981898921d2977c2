package com.dorrerio.mkcleanerlite.api;

/**
 * label provider
 */
public interface LabelProvider {

    /**
     * 获取标签
     */
    String getLabel();
}
