/*
 * Plain row model holding a label and a left image given either as a URL string or as a drawable
 * resource id; AutoSlideAdpter prefers the URL whenever it is non-empty.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.adapter;

/**
 * 行数据项表
 */
public class Entity_AutoSlide {

    public String text;
    public int leftImgRes;
    public String leftImg;

    public String getLeftImg() {
        return leftImg;
    }

    public int getLeftImgRes() {
        return leftImgRes;
    }

    public String getText() {
        return text;
    }

    public void setLeftImg(String leftImg) {
        this.leftImg = leftImg;
    }

    public void setLeftImgRes(int leftImgRes) {
        this.leftImgRes = leftImgRes;
    }

    public void setText(String text) {
        this.text = text;
    }

}
