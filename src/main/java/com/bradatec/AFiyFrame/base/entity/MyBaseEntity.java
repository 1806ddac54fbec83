/*
 * Base for serializable entities whose toString, and therefore toJson, renders the object as JSON
 * through GsonUtil, passing the runtime class rather than MyBaseEntity.
 */
package com.bradatec.AFiyFrame.base.entity;

import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import java.io.Serializable;

/**
 * Description: 自定义的BaseEntity
 */

public class MyBaseEntity implements Serializable {
    /**
     * 重写Bean的ToString返回JSon
     *
     * @return
     */
    public String toJson() {
        return toString();
    }

    @Override
    public String toString() {
        return GsonUtil.getInstance().ObjToJson(this, getClass());
    }
}
