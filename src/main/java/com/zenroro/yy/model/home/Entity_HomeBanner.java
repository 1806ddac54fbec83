/*
 * Describes one home banner and adapts it to the Entity_Banner interface, so a banner loader can
 * read its image through getUrl. Besides the image address it keeps the click target, the id,
 * type, display order and position exactly as received. Nothing here sorts by bannerSequence or
 * checks the numbers.
 */
package com.zenroro.yy.model.home;

import com.bradatec.AFiyFrame.view.banner.loader.Entity_Banner;

public class Entity_HomeBanner implements Entity_Banner {

    /**
     * 添加时间
     */
    public String addTime;
    /**
     * bannerData点击Banner进入的地址
     */
    public String bannerData;
    /**
     * banner表id
     */
    public String bannerId;
    /**
     * banner 地址图片
     */
    public String bannerPhotoURL;
    /**
     * banner 显示顺序
     */
    public int bannerSequence;
    /**
     * banner类型
     */
    public int bannerType;
    /**
     * 位置
     */
    public int position;

    public String getAddTime() {
        return addTime;
    }

    public String getBannerData() {
        return bannerData;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerPhotoURL() {
        return bannerPhotoURL;
    }

    /**
     * Returns the order value as stored; any sorting by it is done by the caller.
     */
    public int getBannerSequence() {
        return bannerSequence;
    }

    public int getBannerType() {
        return bannerType;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Meets Entity_Banner by returning bannerPhotoURL, the image address, not bannerData, the
     * click target. A null photo URL is passed on unchanged.
     */
    @Override
    public String getUrl() {
        return getBannerPhotoURL();
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setBannerData(String bannerData) {
        this.bannerData = bannerData;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerPhotoURL(String bannerPhotoURL) {
        this.bannerPhotoURL = bannerPhotoURL;
    }

    public void setBannerSequence(int bannerSequence) {
        this.bannerSequence = bannerSequence;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
