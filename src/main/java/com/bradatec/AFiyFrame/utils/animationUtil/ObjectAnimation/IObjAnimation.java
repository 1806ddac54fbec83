package com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.event.ObjectAnimationEvent;

import java.util.LinkedList;

/**
 * Description：  对象动画
 *
 */
public abstract class IObjAnimation implements ValueAnimator.AnimatorUpdateListener {

    //-------------- 动画更新接口 ----------------
    public ObjectAnimationEvent mEvent;
    //-----------------   属性  -------------------
    public ValueAnimator mAnimation;

    //------------    NEW 开始数值 ------------------
    public Object mStatrtObj;
    //------------    NEW 结束数值 ------------------
    public Object mEndObj;
    //----------- 自定义，动画更新接口的tag标志 -------
    public Object mtag;
    //--------------- NEW 传入的View ----------------
    public LinkedList<View> mAnimationView = new LinkedList<View>();

    /**
     * 使用对象动画
     */
    public IObjAnimation() {
    }

    /**
     * 返回当前对象
     *
     * @return
     */
    public IObjAnimation getThis() {
        return this;
    }

    /**
     * 添加要动画的View
     *
     * @param views
     */
    public IObjAnimation AddAnimationView(View... views) {
        // Appends in the given order, and duplicates are kept.
        for (int i = 0; i < views.length; i++) {
            mAnimationView.add(views[i]);
        }
        return this;
    }

    /**
     * 返回 根据返回值 返回时间线性对象
     *
     * @return
     */
    public ValueAnimator getAnimator() {
        return mAnimation;
    }

    /**
     * @param startObj 起始值
     * @param endObj   结束值
     */
    public IObjAnimation(Object startObj, Object endObj) {
        this(startObj, endObj, new Object[0]);
    }

    /**
     * @param startObj 起始值
     * @param endObj   结束值
     * @param tag      用来返回的Action
     */
    public IObjAnimation(Object startObj, Object endObj, Object tag) {
        this(startObj, endObj, tag, null, new Object[0]);
    }

    /**
     * @param startObj 起始值
     * @param endObj   结束值
     * @param tag      用来返回的Action
     * @param event    动画更新事件
     */
    public IObjAnimation(Object startObj, Object endObj, Object tag, ObjectAnimationEvent event) {
        // Goes directly to the five-argument constructor, keeping both tag and event.
        this(startObj, endObj, tag, event, new Object[0]);
    }

    /**
     * @param startObj 起始值
     * @param endObj   结束值
     * @param vs       需要动画的View
     */
    public IObjAnimation(Object startObj, Object endObj, View... vs) {
        // Views are added only after onCreatAnimation has run, so the subclass cannot see them
        // while building the animator.
        this(startObj, endObj);
        AddAnimationView(vs);
    }

    /**
     * @param startObj 起始值
     * @param endObj   结束值
     * @param objects  参数集
     */
    public IObjAnimation(Object startObj, Object endObj, Object... objects) {
        // 使用动画接口
        this(startObj, endObj, null, null, objects);
    }

    /**
     * @param startObj 起始值
     * @param endObj   结束值
     * @param objects  参数集
     */
    public IObjAnimation(Object startObj, Object endObj, ObjectAnimationEvent event, Object... objects) {
        // 使用动画接口
        this(startObj, endObj, null, event, objects);
    }

    /**
     * @param startObj 起始值
     * @param endObj   结束值
     * @param event    动画更新事件
     */
    public IObjAnimation(Object startObj, Object endObj, Object tag, ObjectAnimationEvent event, Object... objects) {
        // 初始化开始对象
        mStatrtObj = startObj;
        // 初始化结束对象
        mEndObj = endObj;
        // 标志
        mtag = tag;
        // 动画更新接口
        mEvent = event;
        // 创建一个动画
        mAnimation = onCreatAnimation(mStatrtObj, mEndObj, objects);
        // 每帧回调 onAnimationUpdate
        if (mAnimation != null) mAnimation.addUpdateListener(this);
    }

    /**
     * 动画更新时，根据当前值更新View
     *
     * @param rs        需要变化的对象集合
     * @param CurObj    当前值
     * @param startObj  开始值
     * @param endObj    结束值
     */
    public abstract void onUpAnimation(LinkedList<View> rs, Object CurObj, Object startObj, Object endObj);

    /**
     * 创建动画，range 为额外传入的参数
     *
     * @param range
     * @return
     */
    public abstract ValueAnimator onCreatAnimation(Object startObj,
                                                   Object endObj, Object... range);

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 仅支持Integer、Float、Double
        // 当前值
        Object nowObj = animation.getAnimatedValue();
        // Views are updated before the event sees the progress.
        onUpAnimation(mAnimationView, nowObj, mStatrtObj, mEndObj);
        // 调用接口
        if (mEvent != null) {
            // Progress is the animator's interpolated fraction, measured from the start value. Animating 50
            // to 100, the value 75 reports 50.
            int nowprress = (int) (animation.getAnimatedFraction() * 100.0f);
            mEvent.AnimationUpPross(getThis(), nowprress, mtag);
            // 调用结束接口
            if (nowprress >= 100) {
                // Fires on every update whose progress is 100 or more, not once per run.
                mEvent.AnimationEnd(getThis(), mtag);
            }
        }
    }

    /**
     * 计算当前值占结束值的百分比
     *
     * @param startObj
     * @param endObj
     * @return
     */
    public int getValueProssPlan(Object startObj, Object endObj) {
        // Types are matched by simple name. A null end, differing types or anything other than
        // Integer, Float or Double gives 0.
        if (endObj != null && startObj.getClass().getSimpleName().equals(endObj.getClass().getSimpleName())) {
            switch (startObj.getClass().getSimpleName()) {
                case "Integer":
                    // Example: 30 of 120 gives 25. With a positive value and an end of 0, the
                    // float division gives Infinity, which the cast turns into Integer.MAX_VALUE.
                    return (int) (((float) (int) startObj / (float) (int) endObj) * 100.0f);
                case "Float":
                    return (int) (((float) startObj / (float) endObj) * 100.0f);
                case "Double":
                    return (int) (((double) startObj / (double) endObj) * 100.0d);
            }
        }
        return 0;
    }

    /**
     * 返回插值器类型，默认线性
     *
     * @return
     */
    public AnimationInterpolatorType getInterpolatorType() {
        // Subclasses override this to pick another curve for Interpolator().
        return AnimationInterpolatorType.LinearInterpolator;
    }

    /**
     * 取得定义的加载器
     *
     * @return
     */
    public Interpolator Interpolator() {
        // CycleInterpolator has no case, so choosing it yields null.
        switch (getInterpolatorType()) {
            case AccelerateDecelerateInterpolator:
                return new AccelerateDecelerateInterpolator();
            case AccelerateInterpolator:
                return new AccelerateInterpolator();
            case AnticipateInterpolator:
                return new AnticipateInterpolator();
            case AnticipateOvershootInterpolator:
                return new AnticipateOvershootInterpolator();
            case BounceInterpolator:
                return new BounceInterpolator();
            case DecelerateInterpolator:
                return new DecelerateInterpolator();
            case LinearInterpolator:
                return new LinearInterpolator();
            case OvershootInterpolator:
                return new OvershootInterpolator();
        }
        return null;
    }

    /**
     * 设置执行的时间长度
     *
     * @param StartTime
     * @return
     */
    public IObjAnimation setStartTime(long StartTime) {
        // Sets the animator's duration in milliseconds. This does nothing when onCreatAnimation
        // returned null.
        if (mAnimation != null)
            mAnimation.setDuration(StartTime);
        return this;
    }

    /**
     * 开始执行动画
     */
    public IObjAnimation start() {
        // start and stop do nothing when there is no animator.
        if (mAnimation != null) {
            mAnimation.start();
        }
        return this;
    }

    /**
     * 停止动画
     */
    public IObjAnimation stop() {
        if (mAnimation != null)
            mAnimation.cancel();
        return this;
    }

    /**
     * 获得View集合
     */
    public LinkedList<View> getAnimationViews() {
        return mAnimationView;
    }

    public enum AnimationInterpolatorType {
        AccelerateDecelerateInterpolator,
        AccelerateInterpolator,
        AnticipateInterpolator,
        AnticipateOvershootInterpolator,
        BounceInterpolator,
        CycleInterpolator,
        DecelerateInterpolator,
        LinearInterpolator,
        OvershootInterpolator,
    }
}
