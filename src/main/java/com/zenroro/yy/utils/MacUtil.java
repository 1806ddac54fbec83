/*
 * Reads the hardware address of the wlan0 interface and formats it as colon-separated lowercase
 * hex. It falls back to DEFAULT_MAC when that interface is missing, reports no address, or the
 * lookup throws.
 */
package com.zenroro.yy.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备 MAC 地址
 */
public class MacUtil {

    public static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /**
     * The hardware address of wlan0 as "aa:bb:cc:dd:ee:ff", or 02:00:00:00:00:00 when the system
     * does not give it out.
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                // A null or empty address ends the search at once. Only wlan0 is ever accepted, so
                // there is nothing else to try.
                if (mac == null || mac.length == 0) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Formatter treats a negative byte as unsigned for %x, so the byte -1 becomes
                    // "ff" rather than a sign-extended value.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC;
    }
}
