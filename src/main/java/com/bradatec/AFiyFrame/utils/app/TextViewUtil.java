/*
 * Toggles strike-through, underline and anti-aliasing on a TextView's paint. Paint.setFlags
 * replaces the whole flag set, so each setFlags helper clears every other flag it does not name.
 * For example, removeLine also turns anti-aliasing off.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtil {
    /** 添加中划线 */
    public static void addCenterLine(TextView view){
        view.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG );
    }

    /** 移除中划线 */
    public static void removeLine(TextView view){
        view.getPaint().setFlags(0);
    }

    /** 添加下划线 */
    public static void addButtomLine(TextView view){
        view.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );
    }

    /**  中划线+抗锯齿 */
    public static void addCenterLineT(TextView view){
        view.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG|Paint. ANTI_ALIAS_FLAG );
    }

    /**添加抗锯齿*/
    public static void  addjuchiLine(TextView view){
        // Unlike the other helpers, this sets only the anti-alias bit and keeps existing flags.
        view.getPaint().setAntiAlias(true);
    }
}
