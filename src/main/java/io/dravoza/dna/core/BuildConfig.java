package io.dravoza.dna.core;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "io.dravoza.dna.core";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 7772;
    public static final String VERSION_NAME = "3.6.0";
    public static final String PLATFORM = "android";
    public static final String PEER_AGENT_VERSION = "5.8.0";
    public static final String SENTRY_ENVIRONMENT = "production";
    public static final String DRAVOZA_KEY_METADATA_NAME = "io.dravoza.dna.DravozaKey";
}
