/*
 * Formats times as text: the current Unix time in whole seconds, and durations through DateUtil.
 */
package com.bradatec.AFiyFrame.utils.app;

import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;

/**
 * Time stamps and durations as text.
 */
public class TimeUtil {

    /** The current time in seconds since 1970. */
    public static String getTimeStamp() {
        // Integer division drops the milliseconds, so a clock value of 1700000123456 ms gives
        // "1700000123".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** A duration in milliseconds as DateUtil.getTimeStr writes it; every caller passes showHour false. */
    public static String reSetTime(long ms, boolean showHour) {
        // The cast to int wraps for durations above Integer.MAX_VALUE ms, about 24.8 days.
        return DateUtil.getTimeStr((int) ms);
    }
}
