/*
 * Holds a pending fragment navigation: the fragment class, the container id pId, the arguments and
 * an optional tag ftag, plus a type that is 0 for a new push and 1 otherwise. Both constructors
 * turn an isNew flag into type through setType. isPush reads that type back, and release clears
 * the reference fields while keeping pId and type.
 */
package com.bradatec.AFiyFrame.base.fragment;

import com.bradatec.AFiyFrame.base.entity.MyBaseEntity;

/**
 * Description: 暂存目标Fragment数据
 */

public class BaseFragment$$Temp extends MyBaseEntity {
    public Class<? extends BaseFragment> cls;
    /**
     * activityContianer Container Id
     */
    public int pId;
    /**
     * 当前fragment保存的传递原参数
     */
    public Object[] params;
    /**
     * 指定fragment的Tag名称
     */
    public String ftag;

    /**
     * Fragment跳转类型（ <br>
     * 0 : new push <br>
     * 1 : old push
     * <p/>
     */
    public int type = 0;

    /**
     * Defaults to a new push, so type becomes 0.
     */
    public BaseFragment$$Temp(Class<? extends BaseFragment> cls, int pId, Object[] params) {
        this(cls, pId, true, params);
    }

    public BaseFragment$$Temp(Class<? extends BaseFragment> cls, int pId, boolean isNew, Object[] params) {
        this.cls = cls;
        this.params = params;
        this.pId = pId;
        setType(isNew);
    }

    public BaseFragment$$Temp setType(boolean isNew) {
        this.type = isNew ? 0 : 1;
        return this;
    }

    /**
     * 是否是入栈
     *
     * @return true
     */
    public boolean isPush() {
        return type == 0;
    }

    /**
     * 释放
     */
    public BaseFragment$$Temp release() {
        // pId and type are primitives and are left as they are, and returning this lets the
        // release be chained.
        cls = null;
        params = null;
        ftag = null;
        return this;
    }

}
