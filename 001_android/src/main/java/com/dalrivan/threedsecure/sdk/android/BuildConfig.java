package com.dalrivan.threedsecure.sdk.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalrivan.threedsecure.sdk.android";
  public static final String BUILD_TYPE = "release";
  public static final String SDK_REF_NO = "3DS_LOA_SDK_VSZO_020200_00432";
  public static final long VERSION_CODE = 1L;
  public static final String VERSION_NAME = "1.0.25.0";
}
