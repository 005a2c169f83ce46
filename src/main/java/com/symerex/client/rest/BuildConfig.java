package com.symerex.client.rest;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.symerex.client.rest";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_OFFICIAL_RELEASE = true;
}
