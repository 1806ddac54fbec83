/*
 * setViewPager wires both directions. It gives the pager a fragment adapter and listens to its
 * page changes, and it builds one tab per title whose tap sets the pager's current item. Every
 * selection passes through updateTabs, which stores currentTab, restyles the tabs and invalidates,
 * so onDraw paints the underline under the current tab. Tabs come from titles and pages come from
 * fragments, so both need the same length.
 */
package com.bradatec.AFiyFrame.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Row of equal-width title tabs over a ViewPager: a tap on a tab shows its page, and the tab of the
 * shown page is coloured and underlined.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Holds only the tab TextViews, because updateTabs casts every child to TextView.
     */
    public LinearLayout tabsContainer;
    public ViewPager viewPager;
    /**
     * Index of the underlined tab, read by onDraw; an index with no child draws no underline.
     */
    public int currentTab;
    public int selectColor = Color.parseColor("#2B6DE8");
    public int unSelectColor = Color.parseColor("#666666");
    /**
     * The paint takes selectColor only once, in the constructor, so a later change to selectColor
     * recolours the tab text but not the underline.
     */
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the scroll view's width, so the weighted tabs
        // share the full width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this a view group skips its own onDraw, and the underline would never be
        // painted.
        setWillNotDraw(false);
        indicatorPaint.setColor(selectColor);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts the fragments in vp, one page per title, and builds the tabs. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        viewPager = vp;
        // Only the shown page's fragment is resumed. getItem returns the caller's fragment
        // instances exactly as they were given.
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Added rather than set, so other page listeners on the pager keep working. Each call also
        // adds tabs again, so call this once per pager.
        vp.addOnPageChangeListener(this);
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so each tab's click handler keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The tap only moves the pager; the tab styling follows through onPageSelected.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Styles the tabs for the pager's current page right away, since onPageSelected fires only
        // on later changes.
        updateTabs(vp.getCurrentItem());
    }

    private void updateTabs(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? selectColor : unSelectColor);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Invalidating makes onDraw run again, which moves the underline.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        // Before setViewPager has added any tabs there is no child, so nothing is drawn.
        if (tab == null) return;
        // The underline is 2 dp thick at the bottom edge and half as wide as the tab, centred. A
        // 200 px tab at left 400 gets an underline from 450 to 550.
        float height = 2 * getResources().getDisplayMetrics().density;
        float inset = tab.getWidth() / 4f;
        canvas.drawRect(tab.getLeft() + inset, getHeight() - height, tab.getRight() - inset, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
