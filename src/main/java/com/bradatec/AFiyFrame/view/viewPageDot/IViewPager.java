/*
 * Mirrors the three callbacks of ViewPager.OnPageChangeListener with the same arguments.
 */
package com.bradatec.AFiyFrame.view.viewPageDot;

/**
 * A page indicator that follows a ViewPager (events forwarded by DotViewUtil.setDotChange).
 */
public interface IViewPager {
    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
