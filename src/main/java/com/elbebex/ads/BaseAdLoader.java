package com.elbebex.ads;

/**
 * Base class with no-op hooks. Subclasses override load and onResume as they need.
 */
abstract class BaseAdLoader
{
  protected long refreshIntervalMillis;

  public final void setInterval(long intervalMillis)
  {
    this.refreshIntervalMillis = intervalMillis;
  }

  public void load() {
  }

  public void onResume() {
  }
}
