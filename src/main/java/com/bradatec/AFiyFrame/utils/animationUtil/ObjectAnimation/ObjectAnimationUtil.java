package com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation;

import android.view.View;

/**
 * Description：  对象动画使用
 *
 */
public class ObjectAnimationUtil {
    // 单例
    public static ObjectAnimationUtil Instance;

    /**
     * 创建一个单例对象
     */
    public static synchronized void creatObj() {
        // Runs under the class lock, so concurrent first calls create only one instance.
        if (Instance == null) {
            Instance = new ObjectAnimationUtil();
        }
    }

    /**
     * 返回一个 动画对象
     *
     * @return
     */
    public static ObjectAnimationUtil getInstance() {
        // The unlocked check skips the lock once the instance exists; creation always goes through
        // creatObj.
        if (Instance == null) {
            creatObj();
        }
        return Instance;
    }

    /**
     * @param objClass   自定义动画类的Class
     * @param startObj   开始值
     * @param endObj     结束值
     * @param Views      需要设置的View
     * @return
     */
    public IObjAnimation StartAnimation(Class<?> objClass, Object startObj, Object endObj,
            View... Views) {
        if (objClass != null) {
            // 传递参数 为了保证传递参数不变化 所以创建新的数组
            View[] vs = new View[Views.length];
            for (int i = 0; i < Views.length; i++) {
                vs[i] = Views[i];
            }
            // Looks for a public method named after the class's simple name that takes (Object,
            // Object, View[]). If none exists, the trace is printed.
            try {
                // 查找与类同名的方法
                objClass.getMethod(objClass.getSimpleName(), new Class<?>[]{Object.class, Object.class, Views.getClass()});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
