/*
 * Tests custom text and toolbar widgets by building them with Robolectric attribute sets and
 * clicking their child views. The tests then check the visibility, sizes, labels and listener
 * calls that result. The justified text test uses a hand-made Layout with fixed line breaks. It
 * draws through a Canvas that records only the right edge of each line, so stretching can be
 * measured without real text wrapping.
 */
package com.bradatec.AFiyFrame.views;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.view.LongView;
import com.bradatec.AFiyFrame.view.ShrinkTextView;
import com.bradatec.AFiyFrame.view.TopBar;
import com.bradatec.AFiyFrame.view.toolBar.OnToolBarListener;
import com.bradatec.AFiyFrame.view.toolBar.ToolBarType;
import com.bradatec.AFiyFrame.view.toolBar.ToolCommBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import cn.quanera.justtext.JustTextView;

/** LongView's attributes and right-text tap, ShrinkTextView's toggle, JustTextView's justified lines, ToolCommBar's events, TopBar's buttons and search box. */
@RunWith(RobolectricTestRunner.class)
public class TextWidgetsTest {

    @Test
    public void longViewAppliesItsAttributesAndReportsRightTextTaps() {
        AppCompatActivity a = Host.activity();
        // Attributes are given in px so the asserted sizes and margins match exactly, with no
        // density scaling.
        LongView row = new LongView(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftTitle, "Bank card")
                .addAttribute(R.attr.rightMess, "Bound")
                .addAttribute(R.attr.rightTextSize, "20px")
                .addAttribute(R.attr.isShowLine, "true")
                .addAttribute(R.attr.bottomLineMarginLeft, "12px")
                .addAttribute(R.attr.right2PaddingH, "7px").build());
        assertEquals("Bank card", row.getLeftTitle());
        assertEquals("Bound", row.getRightMess());
        assertEquals(20f, row.rightText.getTextSize(), 0.01);
        // right2Text and leftImg are given no attributes here, so they stay GONE.
        assertEquals(View.GONE, row.right2Text.getVisibility());
        assertEquals(View.GONE, row.leftImg.getVisibility());
        assertEquals(View.VISIBLE, row.isShowLine.getVisibility());
        assertEquals(12, ((LinearLayout.LayoutParams) row.isShowLine.getLayoutParams()).leftMargin);
        assertEquals(7, row.right2Text.getPaddingLeft());
        // Built with no attributes, the bottom line is hidden by default.
        LongView plain = new LongView(a);
        assertEquals(View.GONE, plain.isShowLine.getVisibility());
        List<View> taps = new ArrayList<>();
        View child = new View(a);
        // The listener receives the view passed in when it was registered, not the tapped text
        // view, so the list holds child.
        row.setOnRightClickListener(taps::add, child);
        row.rightText.performClick();
        assertEquals(asList(child), taps);
    }

    @Test
    public void shrinkTextViewTogglesBetweenItsLineLimitAndAllLines() {
        AppCompatActivity a = Host.activity();
        ShrinkTextView view = new ShrinkTextView(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.stv_MaxLine, "3")
                .addAttribute(R.attr.stv_Content, "long text").build());
        // The content starts limited to the stv_MaxLine value of 3.
        assertEquals(3, view.tv_Content.getMaxLines());
        assertEquals("long text", view.tv_Content.getText().toString());
        view.tv_Shrink.performClick();
        // The first tap removes the limit by setting Integer.MAX_VALUE and changes the label. The
        // second tap restores 3.
        assertEquals(Integer.MAX_VALUE, view.tv_Content.getMaxLines());
        assertEquals("收起", view.tv_Shrink.getText().toString());
        view.tv_Shrink.performClick();
        assertEquals(3, view.tv_Content.getMaxLines());
        // trim, because the collapsed label may carry surrounding whitespace.
        assertEquals("更多", view.tv_Shrink.getText().toString().trim());
    }

    /** Fixed line breaks (Robolectric's legacy text layout does not wrap). */
    static class Lines extends Layout {
        /**
         * Character offsets where each line starts, ending with the offset just past the last
         * line.
         */
        final int[] starts;

        Lines(JustTextView view, int width, int... starts) {
            super(view.getText(), view.getPaint(), width, Alignment.ALIGN_NORMAL, 1, 0);
            this.starts = starts;
        }

        /**
         * The final entry only closes the last line, so {0, 9, 18, 21} gives three lines: 0–9,
         * 9–18 and 18–21.
         */
        @Override public int getLineCount() { return starts.length - 1; }
        /**
         * Lines are 20px apart with a descent of 4, so each line's baseline is distinct and can be
         * told apart by y in lineEnds.
         */
        @Override public int getLineTop(int line) { return line * 20; }
        @Override public int getLineDescent(int line) { return 4; }
        @Override public int getLineStart(int line) { return starts[line]; }
        @Override public int getParagraphDirection(int line) { return DIR_LEFT_TO_RIGHT; }
        @Override public boolean getLineContainsTab(int line) { return false; }
        @Override public Directions getLineDirections(int line) { return null; }
        @Override public int getTopPadding() { return 0; }
        @Override public int getBottomPadding() { return 0; }
        @Override public int getEllipsisStart(int line) { return 0; }
        @Override public int getEllipsisCount(int line) { return 0; }
    }

    /** Right edge of the text drawn on each line. */
    static List<Float> lineEnds(JustTextView view, Layout layout) {
        // Keyed by baseline y, so the values come back in line order. Words drawn separately on
        // one line merge into that line's right-most edge.
        TreeMap<Float, Float> ends = new TreeMap<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                ends.merge(y, x + paint.measureText(text, start, end), Math::max);
            }
        };
        // Draws from the first line to the last through the justify routine alone, leaving out the
        // rest of the view's drawing.
        view.drawJustifiedLines(canvas, 0, layout.getLineCount() - 1, layout);
        return new ArrayList<>(ends.values());
    }

    @Test
    public void justTextViewStretchesAllButParagraphEndLinesToTheFullWidth() {
        AppCompatActivity a = Host.activity();
        JustTextView view = new JustTextView(a, Robolectric.buildAttributeSet().build());
        view.setText("aa bb cc dd ee ff\nend");
        Layout layout = new Lines(view, 100, 0, 9, 18, 21);
        List<Float> ends = lineEnds(view, layout);
        assertEquals(3, ends.size());
        assertEquals(100, ends.get(0), 0.5);
        assertTrue(ends.get(1) < 99);
        assertTrue(ends.get(2) < 99);
        view.justify = false;
        assertTrue(lineEnds(view, layout).get(0) < 99);
    }

    @Test
    public void toolCommBarReportsLeftAndEachRightButton() {
        AppCompatActivity a = Host.activity();
        ToolCommBar bar = new ToolCommBar(a);
        List<String> events = new ArrayList<>();
        bar.setOnToolBarListener(new OnToolBarListener() {
            @Override
            public void onLeftEvent(View view) {
                // "?" would mark a left event whose view isn't the left text view.
                events.add(view == bar.getTvLeft() ? "left" : "?");
            }

            @Override
            public void onRightEvent(View view, ToolBarType type) {
                events.add(type + (view == bar.getTvRight() ? " R" : view == bar.getTvRightL() ? " L" : " ?"));
            }
        });
        bar.getTvLeft().performClick();
        // The click goes to the lin_rightL container, but the event must carry the getTvRightL
        // view and the RightTvL type.
        bar.findViewById(R.id.lin_rightL).performClick();
        bar.getTvRight().performClick();
        assertEquals(asList("left", "RightTvL L", "RightTvR R"), events);
    }

    @Test
    public void topBarReportsOnlyShownButtonsAndClearsItsSearchBox() {
        AppCompatActivity a = Host.activity();
        // Search title mode with the left and second right buttons shown. The main right button is
        // not shown yet.
        TopBar bar = new TopBar(a, Robolectric.buildAttributeSet().addAttribute(R.attr.TitleModle, "search")
                .addAttribute(R.attr.LeftShow, "true").addAttribute(R.attr.Right2Show, "true").build());
        List<String> events = new ArrayList<>();
        bar.setTopBarEvent(new TopBar.onTopBarEvent() {
            @Override
            public void onRigthCLick(int mode, View v) {
                events.add("right" + mode);
            }

            @Override
            public void onLeftCLick(View v) {
                events.add("left");
            }
        });
        bar.setOnTopBarEditEvent((edt, value) -> events.add("search " + value));
        bar.findViewById(R.id.topbar_l).performClick();
        // This first right click happens while that button is hidden, so it adds no event.
        bar.findViewById(R.id.topbar_r).performClick();
        // The second right button reports mode 1. After setImg_RigthVisble(true), the main right
        // button reports mode 0.
        bar.img_rigth2.performClick();
        bar.setImg_RigthVisble(true);
        // A count of 5 makes the badge on the right button visible.
        bar.setRight_Count(5);
        assertEquals(View.VISIBLE, bar.Right_msg.getVisibility());
        bar.findViewById(R.id.topbar_r).performClick();
        bar.edt_seek.setText("shoes");
        // Typing text shows the clear button.
        assertEquals(View.VISIBLE, bar.btn_seek_closeValue.getVisibility());
        // The search action reports the box's current text before the clear button empties it and
        // hides itself again.
        bar.edt_seek.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        bar.btn_seek_closeValue.performClick();
        assertEquals("", bar.edt_seek.getText().toString());
        assertEquals(View.GONE, bar.btn_seek_closeValue.getVisibility());
        assertEquals(asList("left", "right1", "right0", "search shoes"), events);
    }
}
