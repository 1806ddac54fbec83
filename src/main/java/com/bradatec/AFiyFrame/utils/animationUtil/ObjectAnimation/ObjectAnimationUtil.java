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
            // Builds the class through its public (Object, Object, View...) constructor and starts
            // it. If there is none, the trace is printed and null returned.
            try {
                // 查找与类同名的方法（构造方法）
                IObjAnimation animation = (IObjAnimation) objClass.getConstructor(Object.class, Object.class, Views.getClass())
                        .newInstance(startObj, endObj, vs);
                return animation.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
