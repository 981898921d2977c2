/*
 * Callback contract for TriggerManager, which checks isEnabled before each dispatch.
 */
package com.zennora.analytics;

public interface Triggerable {
    void onTrigger(TriggerManager.TriggerPolicy policy);

    boolean isEnabled();
}
