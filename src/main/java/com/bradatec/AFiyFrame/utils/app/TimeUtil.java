package com.bradatec.AFiyFrame.utils.app;

import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;

import java.util.Locale;

/**
 * Time stamps and durations as text.
 */
public class TimeUtil {

    /** The current time in seconds since 1970. */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * A duration in milliseconds as "mm:ss", or "hh:mm:ss" from one hour on; with showHour always
     * "hh:mm:ss".
     */
    public static String reSetTime(long ms, boolean showHour) {
        if (!showHour) {
            return DateUtil.getTimeStr((int) ms);
        }
        long ss = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", ss / 3600, ss / 60 % 60, ss % 60);
    }
}
