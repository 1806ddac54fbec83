/*
 * Builds random strings from the 62 digits and letters, drawing from one shared java.util.Random.
 */
package com.bradatec.AFiyFrame.utils.dataUtil;

import java.util.Random;

/**
 * Random text.
 */
public class RandomUtil {

    public static final String NUMBERS_AND_LETTERS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final Random RANDOM = new Random();

    /** length random digits and letters. */
    public static String getRandomNumbersAndLetters(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 symbols. A length of 0 gives "", and a
            // negative length makes the StringBuilder constructor throw.
            sb.append(NUMBERS_AND_LETTERS.charAt(RANDOM.nextInt(NUMBERS_AND_LETTERS.length())));
        }
        return sb.toString();
    }
}
