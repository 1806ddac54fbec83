package com.zenroro.yy;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.zenroro.yy";
  public static final String FLAVOR = "channel_release";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "1.5.3";
  public static final String ChannelName = "channel_release";
}
