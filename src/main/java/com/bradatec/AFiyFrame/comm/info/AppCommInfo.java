/*
 * Static holder for the disk folder paths the framework uses; every path stays null until
 * AFiyFrame.init assigns it.
 */
package com.bradatec.AFiyFrame.comm.info;

/**
 * Disk locations used by the framework; filled by AFiyFrame.init.
 */
public class AppCommInfo {

    /**
     * Nested only to group the path fields; it has no instances or methods.
     */
    public static class DiskPath {
        /** Root of the shared external storage. */
        public static String DiskPath_SdPath;
        /** App folder for image files (crops, saved pictures). */
        public static String DiskPath_Data_img;
        /** Disk cache of images and bytes (DiskCacheUtil). */
        public static String DiskPath_Data_cache_img;
        /** Cache folder of the request queue. */
        public static String DiskPath_Data_cache_request;
    }
}
