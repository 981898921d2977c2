package com.zennora.analytics;

/**
 * Fires on MAX_COUNT once getPendingCount reaches getCountThreshold.
 */
public interface CountableTriggerable extends Triggerable {
    int getPendingCount();

    int getCountThreshold();
}
