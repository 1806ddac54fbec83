/*
 * Checks many of the framework's custom views and view helpers under Robolectric: status bar
 * flags, a percent ring, a full-height list, scroll, swipe and pull views, pagers, a letter index,
 * size helpers and animations. Tests build their views in code and size them with
 * PagerViewsTest.layout. Touches come from the synthetic events made by ev and swipe, and idle
 * advances time whenever an animation must run. The got list collects callback values in order, so
 * one assertion checks both what fired and in which order. JUnit makes a new instance for each
 * test, so got and the activity a start fresh every time.
 */
package com.bradatec.AFiyFrame.views;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.adapter.comm.Adapter_ViewPagerCoom;
import com.bradatec.AFiyFrame.animations.valueanimation.HightAnimation;
import com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.IObjAnimation;
import com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.ObjectAnimationUtil;
import com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.impl.SlideAlpha;
import com.bradatec.AFiyFrame.utils.viewUtil.DynamicSetViewUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.EditUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.ListViewUtil;
import com.bradatec.AFiyFrame.utils.viewUtil.ViewUtil;
import com.bradatec.AFiyFrame.view.AlphaImageView;
import com.bradatec.AFiyFrame.view.BottomSheetView;
import com.bradatec.AFiyFrame.view.CirclePercent;
import com.bradatec.AFiyFrame.view.CustomViewpager;
import com.bradatec.AFiyFrame.view.LineTextView;
import com.bradatec.AFiyFrame.view.MyListView;
import com.bradatec.AFiyFrame.view.MyPullScrollView;
import com.bradatec.AFiyFrame.view.MyScrollView;
import com.bradatec.AFiyFrame.view.ViewPagerx;
import com.bradatec.AFiyFrame.view.backView.BackLinearlayout;
import com.bradatec.AFiyFrame.view.viewpager.ViewPagerX;
import com.zenroro.yy.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Status bar, rings, lists, scroll and gesture views, pagers, text, letter index, view and animation helpers. */
@RunWith(RobolectricTestRunner.class)
public class ViewsMoreTest {
    final List<Object> got = new ArrayList<>();
    final AppCompatActivity a = Host.activity();

    /**
     * Down time, event time and meta state are all 0, so only the action and the position differ
     * between events.
     */
    static MotionEvent ev(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** Down at the first x/y pair, up at the last. */
    static void swipe(View v, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // Pairs are read two at a time. For swipe(v, 0, 10, 50, 10, 90, 10) this sends DOWN at
            // (0,10), MOVE at (50,10) and UP at (90,10). A single pair sends only DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(ev(action, xy[i], xy[i + 1]));
        }
    }

    /** Runs ms of frames: a paused choreographer draws one frame each time the clock moves. */
    static void idle(long ms) {
        // Time moves in 16 ms steps, about one frame each, and ms is rounded up to whole steps:
        // idle(500) runs 32 steps, 512 ms.
        for (long t = 0; t < ms; t += 16) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    View tall(int h) {
        View v = new View(a);
        // A plain View with no content measures to its minimum height when its parent leaves room,
        // which gives the pages the heights the pager tests compare.
        v.setMinimumHeight(h);
        return v;
    }

    List<View> pages(int... heights) {
        List<View> out = new ArrayList<>();
        for (int h : heights) out.add(tall(h));
        return out;
    }

    public static class LightBar extends AdaptersTest.PagerHost {
        /**
         * Returning true is expected to keep the light status bar flag off.
         */
        @Override public boolean statusBarTvColorIsDefault() { return true; }
    }

    @Test
    public void statusBarIsTransparentWithDarkIconsUnlessKeptLight() {
        for (Class<? extends AdaptersTest.PagerHost> c : asList(AdaptersTest.PagerHost.class, LightBar.class)) {
            AdaptersTest.PagerHost s = Robolectric.buildActivity(c).setup().get();
            int flags = s.getWindow().getDecorView().getSystemUiVisibility();
            assertEquals(Color.TRANSPARENT, s.getWindow().getStatusBarColor());
            assertTrue((flags & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
            // The light-status-bar flag, which asks for dark icons, is expected only for the
            // default host, not for LightBar.
            assertEquals(c != LightBar.class, (flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        }
    }

    static List<Object> drawn(View v) {
        List<Object> out = new ArrayList<>();
        // Records each arc as its sweep rounded to whole degrees and each text as drawn, in draw
        // order; other draw calls are not recorded.
        v.draw(new Canvas() {
            @Override public void drawArc(RectF oval, float start, float sweep, boolean center, Paint p) { out.add(Math.round(sweep)); }
            @Override public void drawText(String text, float x, float y, Paint p) { out.add(text); }
        });
        return out;
    }

    @Test
    public void ringDrawsThePercentSweepAndTextAndAnimatesUpToIt() {
        // With the choreographer paused, animation frames run only when idle moves the clock.
        ShadowChoreographer.setPaused(true);
        CirclePercent ring = new CirclePercent(a, Robolectric.buildAttributeSet().addAttribute(R.attr.Percent, "0.456")
                .addAttribute(R.attr.ViewMode, "percent").build());
        PagerViewsTest.layout(ring, 200, 200);
        // 0.456 of 360 degrees is 164.16, drawn as a sweep of 164. The label reads 45%, so the
        // percent is cut down, not rounded up to 46.
        assertEquals(asList(164, "45%"), drawn(ring));
        ring.startAnimation(1000);
        // Right after start, and before any frame runs, the drawn sweep is 0.
        assertEquals(0, drawn(ring).get(0));
        idle(500);
        // Half-way through the 1000 ms run, a second start with 100 ms does not restart from zero.
        // The sweep drawn right after it lies strictly between 0 and 164.
        ring.startAnimation(100);
        int sweep = (int) drawn(ring).get(0);
        assertTrue("mid-way " + sweep, sweep > 0 && sweep < 164);
        idle(600);
        // Once the first run's time has passed, the ring again shows the full sweep and label.
        assertEquals(asList(164, "45%"), drawn(ring));
    }

    @Test
    public void fullHeightListShowsEveryRowUntilTurnedOff() {
        MyListView list = new MyListView(a);
        // Thirty rows are far taller than the 200 px the layout allows.
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, Collections.nCopies(30, "row")));
        PagerViewsTest.layout(list, 480, 200);
        // Above 1000 px means every row was measured in, ignoring the 200 px limit.
        assertTrue(list.getMeasuredHeight() > 1000);
        list.setMyListView(false);
        PagerViewsTest.layout(list, 480, 200);
        assertEquals(200, list.getMeasuredHeight());
    }

    @Test
    public void scrollViewReportsTheBottomOncePerArrival() {
        MyScrollView scroll = new MyScrollView(a);
        scroll.addView(tall(1000));
        a.setContentView(scroll);
        // 1000 px of content in a 400 px viewport gives a scroll range of 0 to 600, so 600 is the
        // bottom.
        PagerViewsTest.layout(scroll, 480, 400);
        scroll.setMyScrollViewListener(new MyScrollView.MyScrollViewListener() {
            @Override public void srollToBottom() { got.add("bottom"); }
            @Override public void onMyScroll(MotionEvent ev) { }
        });
        scroll.addOnScrollChangeListenerx((v, x, y, ox, oy) -> got.add(y));
        scroll.scrollTo(0, 600);
        // A second onScrollChanged at 600 fires only the position listener: the bottom is not
        // reported again without first leaving it.
        scroll.onScrollChanged(0, 600, 0, 600);
        scroll.scrollTo(0, 300);
        scroll.scrollTo(0, 600);
        // The bottom callback fires before the position listener for the same move. Leaving for
        // 300 and coming back to 600 reports the bottom a second time.
        assertEquals(asList("bottom", 600, 600, 300, "bottom", 600), got);
    }

    @Test
    public void swipeBackFinishesOnceOnARightSwipePastTheThreshold() {
        BackLinearlayout back = new BackLinearlayout(a);
        back.setOnFinishListener(v -> got.add("finish"));
        // Ten pixels past ScrollMinX, the distance a swipe has to pass.
        float far = back.ScrollMinX + 10;
        // A rightward drag along y=10 from 0 to far + 50 finishes the page. The next gesture drags
        // leftward over the same span and must not.
        swipe(back, 0, 10, far, 10, far + 50, 10, far + 50, 10);
        swipe(back, far + 50, 10, 0, 10, 0, 10);
        assertEquals(asList("finish"), got);
    }

    @Test
    public void pullScrollGrowsTheHeaderByHalfThePullThenSpringsBack() {
        MyPullScrollView pull = new MyPullScrollView(a, Robolectric.buildAttributeSet().addAttribute(R.attr.MyheaderHeight, "100px").build());
        LinearLayout content = new LinearLayout(a);
        View header = new View(a);
        content.addView(header, new LinearLayout.LayoutParams(-1, 100));
        pull.addView(content, new ViewGroup.LayoutParams(-1, 100));
        // onFinishInflate is called by hand because the children are added in code, not inflated.
        pull.onFinishInflate();
        pull.setmZoomView(header);
        PagerViewsTest.layout(pull, 480, 800);
        // Down at y=100, then moves to 115 and 160: a pull of 60 px.
        for (int y : new int[]{100, 115, 160}) pull.onTouchEvent(ev(y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y));
        // Half of the 60 px pull is added to both the header and its container: 100 + 30 = 130.
        assertEquals(asList(130, 130), asList(header.getLayoutParams().height, content.getLayoutParams().height));
        PagerViewsTest.layout(pull, 480, 800);
        pull.onTouchEvent(ev(MotionEvent.ACTION_UP, 10, 160));
        // On release the scale is 130 / 100 = 1.3, and the spring-back runnable is still running.
        assertEquals(1.3f, pull.scale, 0.01);
        assertFalse(pull.mScalingRunnable.isFinished());
    }

    @Test
    public void bottomSheetTurnsThePageOnlyPastATenthOfItsHeight() {
        // modificationValue is set to 120 px, the offset at which the second page is expected to
        // rest.
        BottomSheetView sheet = new BottomSheetView(a, Robolectric.buildAttributeSet().addAttribute(R.attr.modificationValue, "120px").build());
        for (View p : pages(0, 0)) {
            p.setClickable(true);
            sheet.addView(p);
        }
        sheet.setOnChagePager(got::add);
        a.setContentView(sheet);
        for (int end : new int[]{650, 400}) {
            PagerViewsTest.layout(sheet, 480, 1000);
            // Down at 800, moves to 700 and to end, then up at end. The loop runs once with end
            // 650 and once with end 400.
            swipe(sheet, 100, 800, 100, 700, 100, end, 100, end);
            idle(500);
            // The gesture ending at 650 leaves page 0 at top 0. The one ending at 400 moves page 0
            // up by 1000 - 120 = 880 px.
            assertEquals(end == 650 ? 0 : -880, sheet.getChildAt(0).getTop());
        }
        // onChagePager fired once, with page 1, and page 1 now rests at the 120 px offset.
        assertEquals(asList(1), got);
        assertEquals(120, sheet.getChildAt(1).getTop());
    }

    @Test
    public void pagersLockSwipesFitTheirPageAndWrapAround() {
        ViewPagerx locked = new ViewPagerx(a);
        locked.setAdapter(new Adapter_ViewPagerCoom(pages(0, 0, 0)));
        a.setContentView(locked);
        PagerViewsTest.layout(locked, 480, 400);
        locked.SetSlide(false);
        swipe(locked, 400, 100, 300, 100, 50, 100, 50, 100);
        // With sliding turned off, a 350 px leftward swipe leaves the pager on page 0.
        assertEquals(0, locked.getCurrentItem());

        LinearLayout box = new LinearLayout(a);
        CustomViewpager fit = new CustomViewpager(a);
        fit.setAdapter(new Adapter_ViewPagerCoom(pages(100, 300, 50)));
        box.addView(fit, new LinearLayout.LayoutParams(-1, -2));
        a.setContentView(box);
        PagerViewsTest.layout(box, 480, 800);
        // The pager wraps its height to the current page: 100 px for page 0, then 300 and 50 for
        // the others.
        assertEquals(100, fit.getMeasuredHeight());
        // Jumping without animation lets a single layout show the new page's height.
        fit.setCurrentItem(1, false);
        PagerViewsTest.layout(box, 480, 800);
        assertEquals(300, fit.getMeasuredHeight());
        // The first page leaves the pager at the last one and comes back as its last child.
        fit.setCurrentItem(2, false);
        PagerViewsTest.layout(box, 480, 800);
        assertEquals(50, fit.getMeasuredHeight());
        fit.setCurrentItem(1, false);
        PagerViewsTest.layout(box, 480, 800);
        assertEquals(300, fit.getMeasuredHeight());

        ViewPagerX wrap = new ViewPagerX(a);
        wrap.setAdapter(new Adapter_ViewPagerCoom(pages(0, 0, 0)));
        a.setContentView(wrap);
        PagerViewsTest.layout(wrap, 480, 400);
        // Each gesture is only MOVE events followed by UP, with no DOWN.
        for (int[] g : new int[][]{{400, 200}, {100, 300}, {100, 150}}) {
            for (int x : g) wrap.onTouchEvent(ev(MotionEvent.ACTION_MOVE, x, 10));
            wrap.onTouchEvent(ev(MotionEvent.ACTION_UP, g[1], 10));
            got.add(wrap.getCurrentItem());
        }
        // A 200 px leftward drag leaves page 0. A 200 px rightward drag from page 0 wraps to the
        // last page, 2. A 50 px rightward drag then stays on 2.
        assertEquals(asList(0, 2, 2), got);
    }

    @Test
    public void lineTextCountsLinesAndTheirSpacing() {
        LineTextView text = new LineTextView(a);
        // Two text lines with a blank line between them and a trailing break count as 4 at a width
        // of 1000 px.
        assertEquals(4, text.getLineNum("ab\r\n\r\ncd\r\n", 1000));
        text.setText("ab\r\ncd");
        text.setLineSpacing(5, 1);
        // getLineHeight already includes the 5 px added spacing, so the two lines measure exactly
        // twice it.
        assertEquals(text.getLineHeight() * 2, text.getAllHeight());
    }

    @Test
    public void letterIndexReportsTheLetterUnderTheFinger() {
        AlphaImageView index = new AlphaImageView(a);
        // The expected letters fit 10 px per letter over the 260 px height: y=5 gives A, 15 gives
        // B and 25 gives C.
        PagerViewsTest.layout(index, 40, 260);
        index.setOnTouchLetterChangeListenner((e, letter) -> got.add(letter));
        // The move to y=8 stays on A and is not reported again. y=300 lies below the view and
        // reports MoveConfine. Lifting at 15 reports B.
        swipe(index, 5, 5, 5, 8, 5, 25, 5, 300, 5, 15);
        assertEquals(asList("A", "C", "MoveConfine", "B"), got);
    }

    @Test
    public void viewHelpersApplyMeasuredQueuedAndSummedSizes() {
        LinearLayout box = new LinearLayout(a);
        View slot = new View(a);
        box.addView(slot, new LinearLayout.LayoutParams(-1, 10));
        // resetMeasure gives slot the measured height of the 70 px view.
        ViewUtil.resetMeasure(slot, tall(70));
        View later = new View(a);
        // A null height leaves slot's height at 70. later is never added to any parent.
        DynamicSetViewUtil.getInstance().addQuery(slot, 50, null);
        DynamicSetViewUtil.getInstance().addQuery(later, 30, 30);
        // The queued size is applied later, not during addQuery, so the test waits for the width
        // to land.
        AppEnv.waitFor("queued size", () -> slot.getLayoutParams().width == 50);
        assertEquals(70, slot.getLayoutParams().height);
        // After slot's size is applied, only later remains in the queue.
        assertEquals(asList(later), DynamicSetViewUtil.getInstance().mViewQurey);
        DynamicSetViewUtil.getInstance().closeObj();

        ListView list = new ListView(a);
        list.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        list.setDividerHeight(2);
        list.setAdapter(new ArrayAdapter<String>(a, 0, asList("a", "b", "c")) {
            @Override public View getView(int position, View convert, ViewGroup parent) { return tall(40); }
        });
        ListViewUtil.setListViewHeightBasedOnChildren(list, false);
        // Three 40 px rows plus two 2 px dividers: 3 * 40 + 2 * 2 = 124.
        assertEquals(124, list.getLayoutParams().height);
        ListViewUtil.setListViewHeightBasedOnChildren(list, true);
        assertEquals(44, list.getLayoutParams().height);
        // The first and last characters are kept and the middle is starred. A two-character name
        // keeps only its first character, and a single character is left as it is.
        assertEquals(asList("A**D", "A*", "A"), asList(EditUtil.hideRealName("ABCD"), EditUtil.hideRealName("AB"), EditUtil.hideRealName("A")));
    }

    @Test
    public void objectAnimationFadesItsViewsOrIsNullForAClassItCannotBuild() {
        View view = new View(a);
        // SlideAlpha starts its animator at once. For IObjAnimation, a type the util cannot build,
        // the test expects null.
        assertTrue(ObjectAnimationUtil.getInstance().StartAnimation(SlideAlpha.class, 1f, 0f, view).getAnimator().isStarted());
        assertNull(ObjectAnimationUtil.getInstance().StartAnimation(IObjAnimation.class, 1f, 0f, view));
        idle(1000);
        // The fade from alpha 1 to 0 has finished within the 1008 ms that idle(1000) runs.
        assertEquals(0f, view.getAlpha(), 0.001);
    }

    @Test
    public void heightAnimationOpensClosesAndBlinks() {
        ShadowChoreographer.setPaused(true);
        LinearLayout box = new LinearLayout(a);
        View panel = tall(80);
        box.addView(panel, new LinearLayout.LayoutParams(-1, -2, 1));
        a.setContentView(box);
        HightAnimation anim = new HightAnimation(panel);
        // Constructing the animation hides the panel at once.
        assertEquals(View.GONE, panel.getVisibility());
        anim.show();
        assertEquals(View.VISIBLE, panel.getVisibility());
        idle(1000);
        // Fully opened, the panel gets its whole 80 px height.
        assertEquals(80, panel.getLayoutParams().height);
        anim.hide();
        idle(100);
        // Hiding takes time: after 100 ms the panel is still visible, and only later does it end
        // GONE with height 0.
        assertEquals(View.VISIBLE, panel.getVisibility());
        idle(1000);
        assertEquals(asList(View.GONE, 0), asList(panel.getVisibility(), panel.getLayoutParams().height));
        anim.r2();
        // r2 shows the panel at once and, within 2 s, closes it again.
        assertEquals(View.VISIBLE, panel.getVisibility());
        idle(2000);
        assertFalse(anim.isShow());
        assertEquals(View.GONE, panel.getVisibility());
    }
}
