/*
 * Holds the switches and texts that say which home screen parts are present: top and central
 * banners, search, product and recommend modules, declare tips with their download text, and gift
 * tips with their content. Each boolean reads false and each string reads null until a setter or a
 * direct field write assigns it.
 */
package com.zenroro.yy.model.home;

public class Entity_HomeConfig {

    public boolean centralBanner;
    public boolean declareTips;
    public String downLoadDeclare;
    public boolean giftTips;
    public String giftTipsContent;
    public boolean productModule;
    public boolean recommendModule;
    public boolean searchModule;
    public boolean topBanner;

    /**
     * The declare text is stored apart from the declareTips flag. They are set independently, so
     * either can be present without the other.
     */
    public String getDownLoadDeclare() {
        return downLoadDeclare;
    }

    /**
     * giftTips and giftTipsContent follow the same pattern: both are stored separately and nothing
     * keeps them in step.
     */
    public String getGiftTipsContent() {
        return giftTipsContent;
    }

    public boolean isCentralBanner() {
        return centralBanner;
    }

    public boolean isDeclareTips() {
        return declareTips;
    }

    public boolean isGiftTips() {
        return giftTips;
    }

    public boolean isProductModule() {
        return productModule;
    }

    public boolean isRecommendModule() {
        return recommendModule;
    }

    public boolean isSearchModule() {
        return searchModule;
    }

    public boolean isTopBanner() {
        return topBanner;
    }

    public void setCentralBanner(boolean centralBanner) {
        this.centralBanner = centralBanner;
    }

    public void setDeclareTips(boolean declareTips) {
        this.declareTips = declareTips;
    }

    public void setDownLoadDeclare(String downLoadDeclare) {
        this.downLoadDeclare = downLoadDeclare;
    }

    public void setGiftTips(boolean giftTips) {
        this.giftTips = giftTips;
    }

    public void setGiftTipsContent(String giftTipsContent) {
        this.giftTipsContent = giftTipsContent;
    }

    public void setProductModule(boolean productModule) {
        this.productModule = productModule;
    }

    public void setRecommendModule(boolean recommendModule) {
        this.recommendModule = recommendModule;
    }

    public void setSearchModule(boolean searchModule) {
        this.searchModule = searchModule;
    }

    public void setTopBanner(boolean topBanner) {
        this.topBanner = topBanner;
    }
}
