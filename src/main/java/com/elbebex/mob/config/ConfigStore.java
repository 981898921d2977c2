/*
 * Contract that ConfigRequester uses to read the current configs and to hand back a new version
 * and map.
 */
package com.elbebex.mob.config;

import java.util.Map;

public interface ConfigStore {

  void updateConfig(int version, Map<String, EventConfig> configs);

  Map<String, EventConfig> getConfigs();
}
