/*
 * Links a ViewPager to an IViewPager dot indicator: setDotChange registers one page-change
 * listener that forwards each selected page, scroll offset and scroll state unchanged to the
 * indicator. The dots then follow swipes and hold no state here.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.view.viewPageDot.IViewPager;

public class DotViewUtil {
    /**
     * viewpager和指示圆点联动
     *
     * @param viewPager
     * @param dotView
     */
    public static void setDotChange(ViewPager viewPager, final IViewPager dotView) {
        // A null pager or indicator registers nothing and returns quietly.
        if (viewPager == null || dotView == null)
            return;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                dotView.onPageSelected(arg0);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                dotView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                dotView.onPageScrollStateChanged(state);
            }
        });
    }
}
