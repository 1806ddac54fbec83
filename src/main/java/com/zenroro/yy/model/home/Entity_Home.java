/*
 * Groups the lists a home screen is built from: top banners, central banners, products and lines
 * of scrolling text. Both banner lists use Entity_HomeBanner, so one piece of banner handling
 * serves either. Getters return the stored list itself, so any change a caller makes to it is seen
 * through this object.
 */
package com.zenroro.yy.model.home;

import java.util.List;

public class Entity_Home {

    public List<Entity_HomeBanner> bannerList;
    public List<Entity_HomeBanner> centralBannerList;
    public List<Entity_Product> productList;
    public List<String> scrollingInfo;

    public List<Entity_HomeBanner> getBannerList() {
        return bannerList;
    }

    public List<Entity_HomeBanner> getCentralBannerList() {
        return centralBannerList;
    }

    public List<Entity_Product> getProductList() {
        return productList;
    }

    public List<String> getScrollingInfo() {
        return scrollingInfo;
    }

    public void setBannerList(List<Entity_HomeBanner> bannerList) {
        this.bannerList = bannerList;
    }

    public void setCentralBannerList(List<Entity_HomeBanner> centralBannerList) {
        this.centralBannerList = centralBannerList;
    }

    public void setProductList(List<Entity_Product> productList) {
        this.productList = productList;
    }

    public void setScrollingInfo(List<String> scrollingInfo) {
        this.scrollingInfo = scrollingInfo;
    }
}
