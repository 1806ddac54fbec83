/*
 * Maps each character of a string to an upper-case pinyin initial through a lazily created
 * singleton. Only characters in the CJK Unified Ideographs block are looked up. The two-byte GBK
 * code is searched first in the GB_BOUNDS ranges, and a Chinese collator comparison against
 * COLLATOR_BOUNDS is the fallback. LETTERS, GB_BOUNDS and COLLATOR_BOUNDS must stay aligned index
 * by index.
 */
package com.bradatec.AFiyFrame.utils.letter;

import java.nio.charset.Charset;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Pinyin initials of Chinese characters, enough for LetterUtil's index letters.
 * Common characters (GB2312 level 1, stored in pinyin order) are placed by their GBK code
 * between the first codes of each initial; other CJK characters are placed with a Chinese
 * Collator against the first character of each initial. A token's target is the upper-case
 * initial, or the character itself when it is not Chinese or has no initial.
 */
public class HanziToPinyin {

    public static class Token {
        /** Upper-case pinyin initial, or the source character when there is none. */
        public String target;

        public Token(String target) {
            this.target = target;
        }
    }

    /**
     * 23 letters: I, U and V are absent because no pinyin syllable starts with them. Index i pairs
     * with GB_BOUNDS[i] and the i-th character of COLLATOR_BOUNDS.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** First GB2312 code of each initial in LETTERS, plus the end of level 1. */
    private static final int[] GB_BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /** First character (in pinyin collation) of each initial in LETTERS. */
    private static final String COLLATOR_BOUNDS = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥扨它穵夕丫帀";

    /**
     * Created on first use inside the synchronized getInstance.
     */
    private static HanziToPinyin sInstance;

    private final Charset gbk = Charset.forName("GBK");
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    /**
     * One token per character of input.
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        for (int i = 0; i < input.length(); i++) {
            // One UTF-16 unit at a time, so a character outside the Basic Multilingual Plane
            // yields two tokens, one per surrogate.
            String c = input.substring(i, i + 1);
            String initial = initialOf(c);
            // With no initial the character itself becomes the target: "a1" gives the tokens "a"
            // and "1".
            tokens.add(new Token(initial != null ? initial : c));
        }
        return tokens;
    }

    private String initialOf(String c) {
        char ch = c.charAt(0);
        // Latin letters, digits, punctuation and ideographs from other Unicode blocks return null
        // here and are kept unchanged.
        if (Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
            return null;
        }
        byte[] gb = c.getBytes(gbk);
        // A character that GBK cannot encode becomes a single replacement byte, so it skips the
        // range search and goes to the collator.
        if (gb.length == 2) {
            // The bytes are read unsigned and joined big-endian: 0xB0 and 0xA1 give 0xB0A1, the
            // first bound, which falls in range 0 and gives "A".
            int code = ((gb[0] & 0xFF) << 8) | (gb[1] & 0xFF);
            for (int i = 0; i < LETTERS.length(); i++) {
                // Ranges are half-open. A code at or above the last bound lies outside every range
                // and goes on to the collator.
                if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                    return String.valueOf(LETTERS.charAt(i));
                }
            }
        }
        String initial = null;
        for (int i = 0; i < LETTERS.length(); i++) {
            // The last initial whose first character sorts at or before c wins, so COLLATOR_BOUNDS
            // must be in ascending collation order. A character that sorts before the first bound
            // leaves null.
            if (collator.compare(c, COLLATOR_BOUNDS.substring(i, i + 1)) >= 0) {
                initial = String.valueOf(LETTERS.charAt(i));
            }
        }
        return initial;
    }
}
