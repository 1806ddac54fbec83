/*
 * Tests the paging widgets: the Banner with its dot row and autoplay, the round dot indicator
 * joined to a ViewPager through DotViewUtil, and the AutoRollListView that rotates its rows. Views
 * are created on a Host activity, given a fixed size with layout(), and then driven by clicks or a
 * paused main looper. The assertions look at which dot drawable is shown, where the fill is drawn,
 * and the order of the shared rows list.
 */
package com.bradatec.AFiyFrame.views;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.adapter.comm.Adapter_ViewPagerCoom;
import com.bradatec.AFiyFrame.adapter.comm.Adapter_ViewPagerHome;
import com.bradatec.AFiyFrame.utils.viewUtil.DotViewUtil;
import com.bradatec.AFiyFrame.view.AutoSlideView.adapter.AutoSlideAdpter;
import com.bradatec.AFiyFrame.view.AutoSlideView.adapter.Entity_AutoSlide;
import com.bradatec.AFiyFrame.view.AutoSlideView.view.AutoRollListView;
import com.bradatec.AFiyFrame.view.banner.Banner;
import com.bradatec.AFiyFrame.view.banner.loader.Entity_Banner;
import com.bradatec.AFiyFrame.view.viewPageDot.ViewPageDotRoundView;
import com.zenroro.yy.AppEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The banner with its dots, the sliding dot indicator, and the auto-rolling list. */
@RunWith(RobolectricTestRunner.class)
public class PagerViewsTest {

    /**
     * Exact measure specs give the view a definite w by h size, so drawing and position code has
     * real dimensions without a window layout pass.
     */
    static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    @Test
    public void bannerDotsFollowThePageAndPagesReportClicksAndAutoAdvance() {
        AppCompatActivity a = Host.activity();
        Banner banner = new Banner(a, null);
        a.setContentView(banner);
        banner.initBanner();
        // Entity_Banner is built from lambdas returning an image URL, so three items give three
        // pages and three dots.
        List<Entity_Banner> items = asList(() -> "u0", () -> "u1", () -> "u2");
        banner.update(items);
        layout(banner, 480, 200);
        // The dot list is copied so later changes to the banner's list cannot affect the checks.
        List<View> dots = new ArrayList<>(banner.bottomOrigin.list);
        assertEquals(3, dots.size());
        assertSame(banner.bottomOrigin.ChckPointImg, dots.get(0).getBackground());
        // Clicking a dot moves the pager to its page and swaps the checked and plain drawables
        // between the old and the new dot.
        dots.get(2).performClick();
        assertEquals(2, banner.viewPager.getCurrentItem());
        assertSame(banner.bottomOrigin.ChckPointImg, dots.get(2).getBackground());
        assertSame(banner.bottomOrigin.PointImg, dots.get(0).getBackground());
        List<Integer> clicks = new ArrayList<>();
        banner.setOnBannerListener(clicks::add);
        ((Adapter_ViewPagerHome) banner.viewPager.getAdapter()).list_view.get(2).performClick();
        assertEquals(asList(2), clicks);
        assertSame(items.get(2), banner.getImageUrls().get(2));
        // A 50 ms delay lets autoplay move from page 2 and wrap to page 0 quickly, and the first
        // dot is then checked again.
        banner.delayTime = 50;
        banner.startAutoPlay();
        AppEnv.waitFor("wrap to the first page", () -> banner.viewPager.getCurrentItem() == 0);
        banner.stopAutoPlay();
        assertSame(banner.bottomOrigin.ChckPointImg, dots.get(0).getBackground());
    }

    /**
     * One page hides the indicator; with three, the dots are centered and the red fill is drawn
     * only at the selected dot's position.
     */
    @Test
    public void roundDotIndicatorHidesForOnePageAndSlidesItsFillToTheSelectedPage() {
        AppCompatActivity a = Host.activity();
        // DotCheckInColor is set to #ff0000, which equals Color.RED, so the fake canvas below can
        // pick out the fill by its paint color.
        ViewPageDotRoundView dots = new ViewPageDotRoundView(a, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.DotCheckInColor, "#ff0000").build());
        layout(dots, 200, 20);
        dots.setNumOfCircles(1);
        assertEquals(View.INVISIBLE, dots.getVisibility());
        dots.setNumOfCircles(3);
        assertEquals(View.VISIBLE, dots.getVisibility());
        float first = dots.mXPositions.get(0).left;
        // The first dot's left edge is the same distance from each side, so the span from the
        // first dot to the last is 200 minus twice that margin.
        assertEquals(200 - 2 * first, dots.mXPositions.get(2).right - first, 1);
        ViewPager pager = new ViewPager(a);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) pages.add(new TextView(a));
        pager.setAdapter(new Adapter_ViewPagerCoom(pages));
        DotViewUtil.setDotChange(pager, dots);
        pager.setCurrentItem(2, false);
        List<Float> fills = new ArrayList<>();
        // The canvas subclass records the left edge of each red round rectangle drawn instead of
        // painting it.
        dots.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                if (paint.getColor() == Color.RED) fills.add(rect.left);
            }
        });
        // Exactly one fill is drawn, at the third dot's left edge, after the pager moves to item
        // 2.
        assertEquals(asList(dots.mXPositions.get(2).left), fills);
    }

    /**
     * Rows roll up every 3000 ms over 500 ms, and both click listeners fire in the order they were
     * added.
     */
    @Test
    public void autoRollListRollsOneRowPerIntervalUntilStopped() {
        AppCompatActivity a = Host.activity();
        AutoRollListView roll = new AutoRollListView(a);
        a.setContentView(roll);
        List<Entity_AutoSlide> rows = new ArrayList<>();
        for (String s : asList("A", "B", "C")) {
            Entity_AutoSlide e = new Entity_AutoSlide();
            e.setText(s);
            rows.add(e);
        }
        roll.setAdpter(new AutoSlideAdpter<>(a, rows));
        roll.setRollIntervalTime(3000).setRollTime(500);
        List<Integer> clicks = new ArrayList<>();
        roll.addOnItemClick((p, v, i, l) -> clicks.add(i)).addOnItemClick((p, v, i, l) -> clicks.add(10 + i));
        // One item click reaches both listeners, giving 1 from the first and 11 from the second.
        roll.myListView.performItemClick(null, 1, 1);
        assertEquals(asList(1, 11), clicks);
        roll.start();
        // At 3600 ms the first slide has moved the list up by one row height, but the rows list is
        // not yet reordered.
        ShadowLooper.idleMainLooper(3600, TimeUnit.MILLISECONDS);
        assertEquals("ABC", order(rows));
        int margin = ((ViewGroup.MarginLayoutParams) roll.myListView.getLayoutParams()).topMargin;
        assertTrue("slid up by a row: " + margin, margin < 0 && margin == -roll.mItemViewRect.height);
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // Three seconds later the first row has been moved to the end, so the shared list itself
        // now reads "BCA".
        assertEquals("BCA", order(rows));
        roll.stop();
        // After stop no further roll happens, even across 10 seconds of idling.
        ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
        assertEquals("BCA", order(rows));
    }

    /**
     * Joins each row's text, so the order of rows becomes a short string to compare.
     */
    static String order(List<Entity_AutoSlide> rows) {
        StringBuilder b = new StringBuilder();
        for (Entity_AutoSlide e : rows) b.append(e.getText());
        return b.toString();
    }
}
