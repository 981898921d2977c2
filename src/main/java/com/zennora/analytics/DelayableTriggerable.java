package com.zennora.analytics;

/**
 * Fires on MAX_DELAY once getTriggerInterval milliseconds have passed since getLastTriggerTime.
 */
public interface DelayableTriggerable extends Triggerable {
    long getLastTriggerTime();

    long getTriggerInterval();
}
