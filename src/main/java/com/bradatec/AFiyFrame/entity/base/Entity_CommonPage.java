/*
 * Wraps one Entity_PageInfo so the paging part of a network reply can be read or replaced.
 */
package com.bradatec.AFiyFrame.entity.base;

/**
 * 网络请求返回公共部分中分页信息模型
 */
public class Entity_CommonPage {

    /** 分页信息 */
    public Entity_PageInfo pageInfo;


    public Entity_PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(Entity_PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
