/*
 * Mutable settings for one event: its id, a level, an availableTime and an op code, filled from
 * saved JSON, server replies or built-in defaults. ConfigManager's defaults use level 1 and
 * Long.MAX_VALUE as availableTime.
 */
package com.elbebex.mob.config;

public final class EventConfig {
  private String eventId;
  private int level;
  private long availableTime;
  private int op;

  public String getEventId() {
    return eventId;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public long getAvailableTime() {
    return availableTime;
  }

  public void setAvailableTime(long availableTime) {
    this.availableTime = availableTime;
  }

  public int getOp() {
    return op;
  }

  public void setOp(int op) {
    this.op = op;
  }
}
