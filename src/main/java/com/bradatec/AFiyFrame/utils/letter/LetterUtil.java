/*
 * Maps a string to a lowercase index letter taken from the pinyin of its first character, and uses
 * "#" as the fallback for empty input, a leading digit, or any result outside a–z.
 */
package com.bradatec.AFiyFrame.utils.letter;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 生成文字索引
 */
public class LetterUtil {
    /**
     * 获取中文拼音的首字母
     *
     * @param target 需要获取首字母的文字
     * @return 小写首字母，无法获取时返回"#"
     */
    public static String getLetter(String target) {
        //校验格式
        if(TextUtils.isEmpty(target)) {
            return "#";
        }
        //数字开头处理
        if (Character.isDigit(target.toLowerCase().charAt(0))) {
            return "#";
        }
        // Only the first character is converted; for example, a first token whose target is
        // "Zhang" yields "z".
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(target.substring(0, 1));
        String sortString = "#";

        if (tokens != null && tokens.size() > 0) {
            //取第一个首字母
            HanziToPinyin.Token token = tokens.get(0);
            //校验target不为空
            if (token.target.length() > 0) {
                String letter = token.target.substring(0, 1).toLowerCase();
                char ch = letter.charAt(0);
                //仅保留a-z字母
                if ('a' <= ch && ch <= 'z') {
                    sortString = letter;
                }
            }
        }
        return sortString;
    }
}
