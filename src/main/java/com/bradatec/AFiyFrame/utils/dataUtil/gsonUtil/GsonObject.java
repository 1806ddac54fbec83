/*
 * Empty marker interface; GsonUtil's null-check mode sends every implementing type through
 * ObjectGsonAdapter.
 */
package com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil;

public interface GsonObject {
}
