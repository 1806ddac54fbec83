/*
 * Estimates how tall this text view will be by counting wrapped lines itself. The text is split on
 * CRLF, and each piece is measured with the view's paint against the screen width minus horizontal
 * padding. The line count times the line height, plus vertical padding, gives the height.
 * getAllHeight runs this on the current text and leaves the count in line for getLine.
 */
package com.bradatec.AFiyFrame.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.MLog;

public class LineTextView extends TextView {
    public int height;
    /**
     * Line count from the last getMaxLineHeight call; it stays 0 until that runs.
     */
    public int line;
    /**
     * Extra spacing for all gaps between lines, (line - 1) times the view's spacing extra, set by
     * getMaxLineHeight.
     */
    public int lineSpacingExtra;

    public LineTextView(Context context) {
        super(context);
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * @param text 传入的文字内容
     * @param w    每行可用的宽度
     * @return 返回计算后的行数
     */
    public int getLineNum(String text, float w) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }

        int line = 0;
        // String.split drops trailing empty pieces, so a final CRLF is counted here instead: the
        // text a followed by CRLF splits into one piece and yields 2 lines.
        if (text.endsWith("\r\n")) {
            line++;
        }
        String[] s = text.split("\r\n");//换行符
        for (int i = 0; i < s.length; i++) {
            // Empty pieces between consecutive CRLFs still take one line each.
            if (TextUtils.isEmpty(s[i])) {
                line++;
                continue;
            }


            String te = s[i];
            // Example: a piece 250px wide with w of 100 gives 3, so 3 characters are appended; if
            // each is 20px, the 310px result counts as 4 lines.
            int aiCount = (int) Math.ceil(getPaint().measureText(te) / w);

            // 按估算行数补字符，预留每行换行处的宽度损耗
            for (int j = 0; j < aiCount; j++) {
                te += "艾";
            }
            int addLine = (int) Math.ceil(getPaint().measureText(te) / w);

            line += addLine;

            MLog.d("LineTextView", "新增的行数=" + addLine + "@i==" + i);
            if (s.length == 9) {
                MLog.d("LineTextView", "999999新增的行数=" + addLine + "@i==" + i);
            }
        }
        return line;
    }

    public int getAllHeight() {
        float h = getMyHeight(getText().toString());

        return (int) h;
    }

    public int getLine() {
        return line;
    }

    public float getMyHeight(String str) {

        return getMaxLineHeight(str);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private float getMaxLineHeight(String str) {
        float height = 0;
        // Assumes the context is an Activity; any other context fails this cast. The full screen
        // width is used, not this view's own width.
        float screenW = ((Activity) getContext()).getWindowManager()
                .getDefaultDisplay().getWidth();

        float paddingLeft = 0;
        float paddingReft = 0;
        ViewParent parent = getParent();
        // Only a LinearLayout parent's padding is subtracted; other parent types add nothing.
        if (parent instanceof LinearLayout) {
            paddingLeft = ((LinearLayout) parent).getPaddingLeft();
            paddingReft = ((LinearLayout) parent).getPaddingRight();
        }
        paddingLeft += getPaddingLeft();
        paddingReft += getPaddingRight();

        line = getLineNum(str,
                screenW - paddingLeft - paddingReft);
        MLog.d("aaaaa", "screenW=" + screenW + "@paddingLeft==" + paddingLeft
                + "@paddingReft" + paddingReft);

        if (line > 1) {
            // getLineSpacingExtra needs API 16, which is what the TargetApi annotation marks.
            float f = getLineSpacingExtra();
            lineSpacingExtra = (int) ((line - 1) * f);
        } else {
            lineSpacingExtra = 0;
        }

        // Also stores line and lineSpacingExtra, which getLine reads later. E.g. 3 lines with a
        // 40px line height (extra spacing included) give 120 plus vertical padding.
        height = getLineHeight() * line + getPaddingTop() + getPaddingBottom();
        MLog.d("aaaaa", "计算高度line=" + line + "@height==" + height);

        return height;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
