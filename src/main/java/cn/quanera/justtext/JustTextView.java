/*
 * Draws a TextView's laid-out text line by line so that lines can be stretched to fill the width.
 * onDraw hands the current Layout to drawLayout. drawLayout shifts the canvas by the left compound
 * padding and the extended top padding. It then asks getVisibleLineRange for the lines inside the
 * clip, packed into one long, and passes them to drawJustifiedLines. That loop works out each
 * line's alignment, start x and tab stops from the layout and paragraph spans, then either draws
 * plain text directly or hands the line to a TextLine that can justify it.
 */
package cn.quanera.justtext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AlignmentSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ParagraphStyle;
import android.text.style.TabStopSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import justify.text.util.ArrayUtils;
import justify.text.util.TextLine;

import java.util.Arrays;

public class JustTextView extends AppCompatTextView {

    /**
     * Set from the XML justify attribute, which defaults to true when attributes are given; a view
     * built in code without attributes keeps Java's default of false. drawJustifiedLines reads it
     * once per line.
     */
    public boolean justify;

    public JustTextView(Context context) {
        super(context);
        init(context,null);
    }

    public JustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Attributes are read only when an AttributeSet exists, and the TypedArray is recycled
        // right after the single value is taken.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JustTextView);
            justify = typedArray.getBoolean(R.styleable.JustTextView_justify, true);
            typedArray.recycle();
        }
    }

    /**
     * Replaces TextView's drawing without calling super, so only what drawLayout paints appears;
     * compound drawables, hint and cursor that TextView.onDraw would draw are not painted here.
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawLayout(canvas, getLayout());
    }

    public void drawLayout(Canvas canvas, Layout layout) {
        int compoundPaddingLeft = getCompoundPaddingLeft();
        int compoundPaddingTop = getCompoundPaddingTop();
        int compoundPaddingRight = getCompoundPaddingRight();
        int compoundPaddingBottom = getCompoundPaddingBottom();
        final int scrollX = 0;
        final int scrollY = 0;
        int extendedPaddingTop = getExtendedPaddingTop();

        // The canvas is saved before translating, and both exits below restore it, so the
        // translation never leaks to later drawing. Line coordinates from here on are relative to
        // the content's top-left corner.
        canvas.save();
        final int left = compoundPaddingLeft + scrollX;
        final int top = extendedPaddingTop + scrollY;
        canvas.translate(left, top + 0);

        final long range = getVisibleLineRange(canvas, layout);
        final int firstLine = getRangeStart(range);
        final int lastLine = getRangeEnd(range);
        // A negative end, as returned for an empty clip or an empty visible band, means there is
        // nothing to draw.
        if (lastLine < 0) {
            canvas.restore();
            return;
        }
        drawJustifiedLines(canvas, firstLine, lastLine, layout);
        canvas.restore();
    }

    public long getVisibleLineRange(Canvas canvas, Layout layout) {
        final int topVisibleEdge;
        final int bottomVisibleEdge;
        // tmpClipRect is one static Rect shared by every instance, so its use is serialized and
        // the two edges are copied out before leaving the block.
        synchronized (tmpClipRect) {
            if (!canvas.getClipBounds(tmpClipRect)) {
                return packLineRange(0, -1);
            }
            topVisibleEdge = tmpClipRect.top;
            bottomVisibleEdge = tmpClipRect.bottom;
        }

        // The clip is clamped to the text: top to at least 0 and bottom to the top of line
        // getLineCount(), the bottom of the last line. For example, a clip of 0..500 over text 300
        // pixels tall asks for the lines at y=0 and y=300.
        final int top = Math.max(topVisibleEdge, 0);
        final int bottom = Math.min(layout.getLineTop(getLineCount()), bottomVisibleEdge);
        if (top >= bottom) {
            return packLineRange(0, -1);
        }
        return packLineRange(layout.getLineForVertical(top), layout.getLineForVertical(bottom));
    }

    /**
     * Returns 0 for every line and alignment, so normal-aligned lines start exactly at the edge
     * and the justify width stays the full layout width.
     */
    public int getLineIndent(int i, Layout.Alignment alignment) {
        return 0;
    }


    public void drawJustifiedLines(Canvas c, int firstLine, int lastLine, Layout l) {

        // Bottom and start of the previous line are carried through the loop, so each pass queries
        // only the next line's top and start.
        int previousLineBottom = l.getLineTop(firstLine);
        int previousLineEnd = l.getLineStart(firstLine);
        ParagraphStyle[] spans = paragraphStyles;
        int spanEnd = 0;

        final TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());

        Layout.Alignment paraAlign = l.getAlignment();
        CharSequence buf = l.getText();
        TabStops tabStops = null;
        boolean tabStopsIsInitialized = false;
        // One TextLine is reused for every line in the range and recycled once after the loop.
        TextLine directions = TextLine.obtain();
        for (int lineNum = firstLine; lineNum <= lastLine; lineNum++) {
            int start = previousLineEnd;
            // The next line's start becomes this line's end marker and the start for the next
            // pass.
            previousLineEnd = l.getLineStart(lineNum + 1);
            final boolean justify = this.justify;
            // The visible end leaves out trailing whitespace, so spaces at a wrap point are
            // neither drawn nor stretched.
            int end = l.getLineVisibleEnd(lineNum);
            int ltop = previousLineBottom;
            int lbottom = l.getLineTop(lineNum + 1);
            previousLineBottom = lbottom;
            // Baseline is the line bottom minus its descent.
            int lbaseline = lbottom - l.getLineDescent(lineNum);
            int dir = l.getParagraphDirection(lineNum);


            // The canvas is already shifted by the padding, so the line box runs from 0 to the
            // layout width.
            int left = 0;
            int right = l.getWidth();

            if (getText() instanceof Spanned) {
                Spanned sp = (Spanned) buf;
                int textLength = buf.length();
                // A line starts a paragraph when it is at offset 0 or the character before it is a
                // newline.
                boolean isFirstParaLine = start == 0 || buf.charAt(start - 1) == '\n';

                // New batch of paragraph styles, collect into spans array.
                // Compute the alignment, last alignment style wins.
                // Tab stops have to be collected again for the new spans.
                if (start >= spanEnd && (lineNum == firstLine || isFirstParaLine)) {
                    // Spans are re-read only when this line passes the end of the last run of
                    // paragraph styles and is either the first drawn line or a paragraph start.
                    // nextSpanTransition gives where that run ends. The last AlignmentSpan in the
                    // array overrides the layout's alignment, and the tab-stop flag is cleared so
                    // stops are rebuilt from the new spans.
                    spanEnd = sp.nextSpanTransition(start, textLength,
                            ParagraphStyle.class);
                    spans = getSpansCompat(sp, start, spanEnd, ParagraphStyle.class);

                    paraAlign = l.getAlignment();
                    for (int n = spans.length - 1; n >= 0; n--) {
                        if (spans[n] instanceof AlignmentSpan) {
                            paraAlign = ((AlignmentSpan) spans[n]).getAlignment();
                            break;
                        }
                    }
                    tabStopsIsInitialized = false;
                }

                for (ParagraphStyle span : spans) {
                    if (span instanceof LeadingMarginSpan) {

                    }
                }

            }

            // Determine whether the line aligns to normal, opposite, or center.
            Layout.Alignment align = paraAlign;
            boolean lineContainsTab = l.getLineContainsTab(lineNum);

            // Tab stops are built lazily, only for a line that contains a tab, and the same
            // TabStops object is refilled afterwards. For text that is not Spanned, spans is still
            // the empty paragraphStyles array, so no stops are collected.
            if (lineContainsTab && !tabStopsIsInitialized) {
                if (tabStops == null) {
                    tabStops = new TabStops(20, spans);
                } else {
                    tabStops.setTabStops(20, spans);
                }
                tabStopsIsInitialized = true;
            }


            // Absolute left and right are turned into normal or opposite relative to the paragraph
            // direction; for example, ALIGN_RIGHT in a right-to-left paragraph becomes
            // ALIGN_NORMAL.
            if (paraAlign == Layout.Alignment.ALIGN_LEFT) {
                align = (dir == Layout.DIR_LEFT_TO_RIGHT)
                        ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE;
            } else if (paraAlign == Layout.Alignment.ALIGN_RIGHT) {
                align = (dir == Layout.DIR_LEFT_TO_RIGHT)
                        ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
            }


            final int x;
            final int indent;
            if (align == Layout.Alignment.ALIGN_NORMAL) {
                if (dir == Layout.DIR_LEFT_TO_RIGHT) {
                    indent = getLineIndent(lineNum, Layout.Alignment.ALIGN_LEFT);
                    x = left;
                } else {
                    indent = -getLineIndent(lineNum, Layout.Alignment.ALIGN_RIGHT);
                    x = right;
                }
            } else {
                // Non-normal alignments need the line's natural width without trailing spaces.
                // Opposite left-to-right starts at right minus that width. Centre rounds the width
                // down to even and splits the spare space: with right 301 and width 101, max
                // becomes 100 and x = (301 - 100) >> 1 = 100.
                int max = (int) measureLineWidth(lineNum, tabStops, false, l);
                if (align == Layout.Alignment.ALIGN_OPPOSITE) {
                    if (dir == Layout.DIR_LEFT_TO_RIGHT) {
                        x = right - max;
                    } else {
                        x = left - max;
                    }
                } else { // Layout.Alignment.ALIGN_CENTER
                    max = max & ~1;
                    x = left + (((right - left) - max) >> 1);
                }
                indent = 0;
            }

            final Layout.Directions directionsIterator = l.getLineDirections(lineNum);

            // Plain text without tabs is drawn directly when justification is off.
            if (!(getText() instanceof Spanned) && !lineContainsTab && !justify) {
                c.drawText(buf,
                        start, end,
                        x, lbaseline, paint);
            } else {
                // A line is stretched only when the view flag is on and isJustifiableLine accepts
                // it; other lines are still drawn by the TextLine with tabs and direction runs
                // applied.
                boolean justifyLine = justify && isJustifiableLine(l, buf, lineNum);

                directions.set(paint, buf, start, end,
                        dir, directionsIterator, lineContainsTab, justifyLine, tabStops);

                if (justifyLine) {
                    // The target width is the full line box minus the indent, which is 0 here, so
                    // a justified line spans the whole layout width.
                    final float justifyWidth = right - left;
                    directions.justify(justifyWidth - indent);
                }

                directions.draw(c, x, ltop, lbaseline, lbottom);
            }

        }
        TextLine.recycle(directions);
    }

    /**
     * A line is justified unless it is the last line or ends its paragraph.
     */
    public final boolean isJustifiableLine(Layout layout, CharSequence text, int line) {
        int nextLineStart = getNextLineStart(layout, line);
        return nextLineStart < text.length() && text.charAt(nextLineStart - 1) != '\n';
    }

    public final int getNextLineStart(Layout layout, int line) {
        return layout.getLineStart(line + 1);
    }


    public static class TabStops {
        /**
         * Ascending tab positions filled by setTabStops; only the entries written by the latest
         * call are meaningful.
         */
        public int[] mStops;

        public TabStops(int gap, Object[] spans) {
            setTabStops(gap, spans);
        }

        /**
         * Collects the tab stops of the given spans in ascending order.
         *
         * @param gap
         * @param spans
         */
        public void setTabStops(int gap, Object[] spans) {
            // A null span array leaves the current stops untouched.
            if (spans != null) {
                int ns = 0;
                // The existing array is reused. A missing one is created with room for 10, and a
                // full one is doubled: the eleventh stop copies ten values into a new array of 20.
                int[] stops = mStops;
                for (Object span1 : spans) {
                    final Object span = span1;
                    if (!(span instanceof TabStopSpan)) {
                        continue;
                    }
                    if (stops == null) {
                        stops = new int[10];
                    } else if (ns == stops.length) {
                        int[] nstops = new int[ns * 2];
                        for (int i = 0; i < ns; ++i) {
                            nstops[i] = stops[i];
                        }
                        stops = nstops;
                    }
                    stops[ns++] = ((TabStopSpan) span).getTabStop();
                }
                // Only the first ns entries are sorted. If no TabStopSpan was found, stops still
                // equals mStops and the array is left as it was.
                if (ns > 1) {
                    Arrays.sort(stops, 0, ns);
                }
                if (stops != mStops) {
                    mStops = stops;
                }
            }
        }
    }


    /**
     * Shared empty array used as the initial span set, before any paragraph styles are read.
     */
    public static final ParagraphStyle[] paragraphStyles = ArrayUtils.emptyArray(ParagraphStyle.class);

    public static <T> T[] getSpansCompat(Spanned text, int start, int end, Class<T> type) {
        // An empty range after offset 0 returns an empty array without querying the text; an empty
        // range at offset 0 is still queried.
        if(start == end && start > 0) {
            return ArrayUtils.emptyArray(type);
        }

        if (text instanceof SpannableStringBuilder) {
            return ((SpannableStringBuilder) text).getSpans(start, end, type);
        } else {
            return text.getSpans(start, end, type);
        }
    }

    /**
     * Measures a line's natural width with a separate TextLine set up with justification off, so
     * stretching never changes the measured width. trailingSpaces picks getLineEnd over the
     * visible end. The result is the value of helper.metrics(null), and the helper is recycled
     * before returning.
     */
    public final float measureLineWidth(int line, TabStops tabs, boolean trailingSpaces, Layout l) {
        final int start, end;
        start = l.getLineStart(line);
        end = trailingSpaces ? l.getLineEnd(line) : l.getLineVisibleEnd(line);
        boolean hasTabs = l.getLineContainsTab(line);
        final Layout.Directions directions = l.getLineDirections(line);
        final int dir = l.getParagraphDirection(line);
        TextLine helper = TextLine.obtain();
        helper.set(
                getPaint(),
                getText(),
                start, end,
                dir,
                directions,
                hasTabs,
                false,
                tabs);
        float width = helper.metrics(null);

        TextLine.recycle(helper);

        return width;
    }


    /**
     * Packs the first line into the high 32 bits and the last into the low 32. For example, (3, 7)
     * becomes 0x0000000300000007.
     */
    public static long packLineRange(int firstLine, int lastLine) {
        return ((long) firstLine << 32) | lastLine;
    }

    public static int getRangeStart(long packedRange) {
        // The unsigned shift brings the high half down without sign fill; (3, 7) unpacks to 3.
        return (int) (packedRange >>> 32);
    }

    public static int getRangeEnd(long packedRange) {
        // The mask keeps the low half, and the int cast restores its sign, so a negative end
        // unpacks as negative.
        return (int) (packedRange & 0x00000000ffffffffL);
    }

    /**
     * Single reusable Rect for clip queries, shared by all instances and guarded by the
     * synchronized block in getVisibleLineRange.
     */
    public static final Rect tmpClipRect = new Rect();

}
