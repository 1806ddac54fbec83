/*
 * Shrinks each page and pulls it toward the center as it moves away from the middle of its
 * ViewPager, giving a carousel look. The constructor converts a 150dp maximum shift to pixels
 * once, and the pager reference is taken from the first page's parent on the first transform. Each
 * later call reuses both values to turn a page's on-screen offset into scale and translation.
 */
package com.bradatec.AFiyFrame.view.viewpager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustPagerTransformer implements ViewPager.PageTransformer {
    
    public ViewPager viewPager;
    public int maxTranslateOffsetX;
    
    public CustPagerTransformer(Context context) {
        // Kept in pixels because setTranslationX works in pixels.
        this.maxTranslateOffsetX = dp2px(context, 150);
    }
    
    private int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel instead of always down.
        return (int) (dp * scale + 0.5f);
    }
    
    @Override
    public void transformPage(View view, float position) {
        if (viewPager == null) {
            // Assumes every transformed page is a direct child of a ViewPager.
            viewPager = (ViewPager) view.getParent();
        }
  
        int leftInScreen = view.getLeft() - viewPager.getScrollX();
        int centerXInViewPager = leftInScreen + view.getMeasuredWidth() / 2;
        int offsetX = centerXInViewPager - viewPager.getMeasuredWidth() / 2;
        // Example: pager width 1000, page center 500 px right of the pager center gives rate
        // 0.085, scale 0.915, and with density 2 a shift of -300 × 0.085 = -25.5 px toward the
        // center.
        float offsetRate = (float) offsetX * 0.17f / viewPager.getMeasuredWidth();
        float scaleFactor = 1 - Math.abs(offsetRate);
        if (scaleFactor > 0) {
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setTranslationX(-maxTranslateOffsetX * offsetRate);
        }
        
    }
    
}
