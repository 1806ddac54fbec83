package com.bradatec.AFiyFrame;

/**
 * Build switches of the framework.
 */
public final class BuildConfig {
    /** Whether MLog writes to logcat. */
    public static final boolean MLOG = false;
    /** Whether request paths are sent as MD5 of the child url (with encrypted parameters). */
    public static final boolean childUrlIsMd5 = false;
}
