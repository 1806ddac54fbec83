/*
 * Stand-in for com.yuyh.library.imgsel.config.ISListConfig of the yuyh ImageSelector library (not
 * served by any reachable registry): the settings of the image list picker. The stand-in picker
 * hands on to the system picker, so only multiSelect, maxNum and title take effect; the look and
 * crop settings are accepted and have nothing to style.
 */
package com.yuyh.library.imgsel.config;

import java.io.Serializable;

public class ISListConfig implements Serializable {
    public boolean multiSelect;
    public int maxNum;
    public String title;

    public static class Builder {
        private final ISListConfig config = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder maxNum(int maxNum) {
            config.maxNum = maxNum;
            return this;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder btnTextColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder backResId(int resId) {
            return this;
        }

        public Builder titleColor(int color) {
            return this;
        }

        public Builder titleBgColor(int color) {
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            return this;
        }

        public ISListConfig build() {
            return config;
        }
    }
}
