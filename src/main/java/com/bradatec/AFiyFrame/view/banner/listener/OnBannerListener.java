/*
 * Tap callback of Banner; the click listener of each page passes that page's index.
 */
package com.bradatec.AFiyFrame.view.banner.listener;

/**
 * Told which banner page was tapped; the position indexes Banner.getImageUrls().
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
