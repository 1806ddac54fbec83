/*
 * Abstract handler bound to a parent object of type T, which is given at construction. Subclasses
 * implement onChildFragmentEvent to react to an event from a child BaseFragment, identified by
 * fragment_id, and return a result object.
 */
package com.bradatec.AFiyFrame.eventHandle.base;

import com.bradatec.AFiyFrame.base.fragment.BaseFragment;

public abstract class BaseEventHandle<T> {


    /**父组件对象*/
    public T ParntObj;


    public BaseEventHandle(T obj) {
        this.ParntObj = obj;
    }

    public T getParntObj() {
        return ParntObj;
    }

    public void setParntObj(T parntObj) {
        ParntObj = parntObj;
    }

    /**
     * 处理子组件事件
     * @param fragment
     * @param fragment_id
     * @param obj
     */
    public abstract Object onChildFragmentEvent(BaseFragment fragment, int fragment_id, Object obj);



}
