package com.melletix.sport;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.melletix.sport";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
    public static final String OAK = "YOUR_OAK";
    public static final String UTSVersion = "41423931383831";
    public static final int VERSION_CODE = 104;

    public static final String VERSION_NAME = "1.0.4";
}
