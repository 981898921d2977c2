package com.fenrovio.wifikey.wifilocating;

public final class BuildConfig
{
  public static final String APPLICATION_ID = "com.zennora.fastshare";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "googleplay";
  public static final int VERSION_CODE = 2012171;
  public static final String VERSION_NAME = "1.1.7";
  public static final int appType = 0;
}
