/*
 * Stand-in for the outside helper justify.text.util.TextLine (not served by any registry):
 * lays out and draws one line of text, left to right, with the paint's own style. Tabs move to
 * the next tab stop (or the next multiple of TAB_INCREMENT); when the line is justified the
 * width missing to the wanted width is shared out over its spaces. Bidi directions and
 * character spans are not applied.
 */
package justify.text.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;

import cn.quanera.justtext.JustTextView;

public class TextLine {

    private static final int TAB_INCREMENT = 20;

    private TextPaint mPaint;
    private CharSequence mText;
    private int mStart;
    private int mEnd;
    private boolean mHasTabs;
    private JustTextView.TabStops mTabs;
    private int mSpaces;
    private float mAddedWidthPerSpace;

    /** Nothing is pooled: each obtain() makes a new line. */
    public static TextLine obtain() {
        return new TextLine();
    }

    /** Drops the line; returns null for the caller to store. */
    public static TextLine recycle(TextLine line) {
        return null;
    }

    /**
     * Sets the text range [start, end) to lay out. dir and directions are taken as left to right.
     */
    public void set(TextPaint paint, CharSequence text, int start, int end, int dir,
                    Layout.Directions directions, boolean hasTabs, boolean justify,
                    JustTextView.TabStops tabStops) {
        mPaint = paint;
        mText = text;
        mStart = start;
        mEnd = end;
        mHasTabs = hasTabs;
        mTabs = tabStops;
        mAddedWidthPerSpace = 0;
        mSpaces = 0;
        if (justify) {
            for (int i = start; i < end; i++) {
                if (text.charAt(i) == ' ') {
                    mSpaces++;
                }
            }
        }
    }

    /** Widens the spaces of a line set to justify so that it fills justifyWidth (no effect without spaces). */
    public void justify(float justifyWidth) {
        if (mSpaces > 0) {
            mAddedWidthPerSpace = Math.max(0, (justifyWidth - walk(null, 0, 0)) / mSpaces);
        }
    }

    /** Width of the line; the callers pass no fmi. */
    public float metrics(Paint.FontMetricsInt fmi) {
        return walk(null, 0, 0);
    }

    /** Draws the line starting at x on the given baseline. */
    public void draw(Canvas c, float x, int top, int y, int bottom) {
        walk(c, x, y);
    }

    /** Measures the line and, when canvas is not null, draws it; returns its width. */
    private float walk(Canvas canvas, float x, int y) {
        float h = 0;
        int runStart = mStart;
        for (int i = mStart; i <= mEnd; i++) {
            char ch = i < mEnd ? mText.charAt(i) : 0;
            boolean space = i < mEnd && ch == ' ' && mAddedWidthPerSpace > 0;
            boolean tab = i < mEnd && ch == '\t' && mHasTabs;
            if (i < mEnd && !space && !tab) {
                continue;
            }
            if (i > runStart) {
                if (canvas != null) {
                    canvas.drawText(mText, runStart, i, x + h, y, mPaint);
                }
                h += mPaint.measureText(mText, runStart, i);
            }
            if (space) {
                h += mPaint.measureText(" ") + mAddedWidthPerSpace;
            } else if (tab) {
                h = nextTab(h);
            }
            runStart = i + 1;
        }
        return h;
    }

    private float nextTab(float h) {
        if (mTabs.mStops != null) {
            for (int stop : mTabs.mStops) {
                if (stop > h) {
                    return stop;
                }
            }
        }
        return ((int) ((h + TAB_INCREMENT) / TAB_INCREMENT)) * TAB_INCREMENT;
    }
}
