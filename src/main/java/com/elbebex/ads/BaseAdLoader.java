package com.elbebex.ads;

/**
 * Base class with no-op hooks. Subclasses override refresh and resetTags as they need.
 */
abstract class BaseAdLoader
{
  protected long refreshIntervalMs;

  public final void setInterval(long intervalMillis)
  {
    this.refreshIntervalMs = intervalMillis;
  }

  public void refresh() {
  }

  public void resetTags() {
  }
}
