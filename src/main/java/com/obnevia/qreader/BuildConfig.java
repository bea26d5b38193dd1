package com.obnevia.qreader;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.obnevia.qreader";
    public static final String APP_RELEASE_VERSION_NAME = "1.2.0";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final boolean RELEASE_VERSION = false;
    public static final int VERSION_CODE = 7;
    public static final String VERSION_NAME = "1.2.0.76";
}
