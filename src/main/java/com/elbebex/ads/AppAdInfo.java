package com.elbebex.ads;

/**
 * An app ad as a discover row shows it: the cover image, icon, title, body, action text and
 * click URL, read from the app-list fields of {@link AppInfo}.
 */
public abstract class AppAdInfo
{
  public abstract String getTitle();

  public abstract String getPackageName();

  public abstract String getIconUrl();

  public abstract String getAdImgUrl();

  public abstract String getBtnText();

  public abstract String getDesc();

  public abstract String getClickLink();

  public final String getCoverUrl() {
    return getAdImgUrl();
  }

  public final String getActionText() {
    return getBtnText();
  }

  public final String getBody() {
    return getDesc();
  }

  public final String getClickUrl() {
    return getClickLink();
  }
}
