/*
 * Computes MD5 digests of text, taken as UTF-8, or of raw bytes, and writes a digest as lower-case
 * hex.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests and their hex text.
 */
public class MD5Util {

    public static byte[] md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] md5(byte[] data) {
        try {
            // Every Java platform must provide MD5, so the catch only rewraps the checked
            // exception as an unchecked one.
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex of the bytes. */
    public static String Md5ByteToStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble first; the & 0xf masks drop sign bits. Byte 0x0A becomes "0a" and byte
            // -1 becomes "ff", so a 16-byte digest always gives 32 characters.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
