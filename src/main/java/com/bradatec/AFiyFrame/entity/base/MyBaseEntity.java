/*
 * Base for serializable models whose text form is JSON. GsonUtil builds it from the runtime class,
 * so a subclass's fields are written.
 */
package com.bradatec.AFiyFrame.entity.base;

import com.bradatec.AFiyFrame.utils.dataUtil.gsonUtil.GsonUtil;

import java.io.Serializable;

/*
 *描述：实体模型基类
 */

public class MyBaseEntity implements Serializable {

    /**
     * 重写toString，转为json字符串
     */
    @Override
    public String toString(){
        return GsonUtil.getInstance().ObjToJson(this, getClass());
    }

    /**
     * 将对象转为为json对象
     */
    public String toJson(){
        return toString();
    }

}
