/*
 * Wraps one ValueAnimator for a view held through a SoftReference and serves as the base for view
 * animations. The constructor measures the view into wH and then calls animationInit(), where a
 * subclass builds the animator with CreateAnimation(). cancel, start, isRun, pause, resume and
 * setInterpolator all use that animator, so it must exist first. The object listens to its own
 * animator, records each animated value in CurrAnimationIndex, and forwards start, repeat and end
 * events to optional callbacks.
 */
package com.bradatec.AFiyFrame.animations.valueanimation.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.lang.ref.SoftReference;

public class BaseAnimation implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    /**
     * Soft reference, so getView() can return null once the view has been collected.
     */
    public SoftReference<View> mView;
    public int[] wH;
    public int _AnimationTime = 600;
    /**
     * Last animated value, a boxed Integer or Float depending on which CreateAnimation overload
     * built the animator; it starts as Integer 0.
     */
    public Object CurrAnimationIndex = 0;
    public ValueAnimator _mAnimation;
    public Interpolator _Interpolator = new AccelerateDecelerateInterpolator();

    public BaseAnimation(View view) {
        mView = new SoftReference<>(view);
        // This class's field initialisers have already run, so animationInit sees the 600 ms
        // duration and the interpolator. Subclass field initialisers have not run yet.
        wH = getWH();
        animationInit();
    }

    /**
     * 初始化动画
     */
    public void animationInit() {
    }

    public BaseAnimation CreateAnimation(float st, float end) {
        _mAnimation = new ValueAnimator();
        // Each call builds a fresh animator with the current interpolator and duration and
        // registers this object for updates and lifecycle events.
        _mAnimation = ValueAnimator.ofFloat(st, end);
        _mAnimation.setInterpolator(_Interpolator);
        _mAnimation.setDuration(_AnimationTime);
        _mAnimation.addUpdateListener(this);
        _mAnimation.addListener(this);
        return this;
    }

    public BaseAnimation CreateAnimation(int st, int end) {
        _mAnimation = new ValueAnimator();
        _mAnimation = ValueAnimator.ofInt(st, end);
        _mAnimation.setInterpolator(_Interpolator);
        _mAnimation.setDuration(_AnimationTime);
        _mAnimation.addUpdateListener(this);
        _mAnimation.addListener(this);
        return this;
    }

    /**
     * 取消动画
     */
    public BaseAnimation cancel() {
        _mAnimation.cancel();
        return this;
    }

    /**
     * 获得动画执行时间
     */
    public int getAnimationTime() {
        return _AnimationTime;
    }

    public Object getAnimationValue() {
        // Returns the animator's current fraction, not the animated value kept in
        // CurrAnimationIndex.
        return _mAnimation.getAnimatedFraction();
    }

    /**
     * 获得动画结束回调
     */
    public onAnimationEnd getEndEvent() {
        return _EndEvent;
    }

    /**
     * 获得动画的插值器
     */
    public Interpolator getInterpolator() {
        return _Interpolator;
    }

    /**
     * 获得循环的回调
     */
    public onAnimationRepeat getRepeatEvent() {
        return _RepeatEvent;
    }

    /**
     * 动画开始回调
     */
    public onAnimationStart getStartEvent() {
        return _StartEvent;
    }

    public View getView() {
        return mView.get();
    }

    /**
     * 获得view的宽高
     */
    public int[] getWH() {
        int[] viewSizes = null;
        if (getView() != null) {
            // An UNSPECIFIED spec lets the view report its natural size without parent limits. The
            // result stays null if the view is gone.
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            getView().measure(unspecified, unspecified);
            viewSizes = new int[]{getView().getMeasuredWidth(), getView().getMeasuredHeight()};
        }
        return viewSizes;
    }

    /**
     * 动画是否正在执行
     */
    public boolean isRun() {
        return _mAnimation.isRunning();
    }

    /*
     * 动画结束回调
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (_EndEvent != null) {
            _EndEvent.onAnimationEnd(animation);
        }
    }

    /**
     * Left empty because Android follows a cancel with onAnimationEnd, so the end callback still
     * runs after cancel().
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    /*
     * 动画重复回调
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
        if (_RepeatEvent != null)
            _RepeatEvent.onAnimationRepeat(animation);
    }

    /*
     * 动画开始
     */
    @Override
    public void onAnimationStart(Animator animation) {
        if (_StartEvent != null)
            _StartEvent.onAnimationStart(animation);
    }

    /*
     * 动画更新
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Subclasses read this to resume from the current point after cancelling a run.
        CurrAnimationIndex = animation.getAnimatedValue();
    }

    /**
     * 暂停动画
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public BaseAnimation pause() {
        // ValueAnimator.pause() and resume() exist from API 19, which the TargetApi annotation
        // marks.
        _mAnimation.pause();
        return this;
    }

    /**
     * 暂停动画后继续
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public BaseAnimation resume() {
        _mAnimation.resume();
        return this;
    }

    /**
     * Optional callbacks; each is invoked only when non-null.
     */
    public onAnimationEnd _EndEvent;
    public onAnimationRepeat _RepeatEvent;
    public onAnimationStart _StartEvent;

    /**
     * 设置动画执行的时间
     */
    public BaseAnimation setAnimationTime(int _AnimationTime) {
        this._AnimationTime = _AnimationTime;
        return this;
    }

    public BaseAnimation setEndEvent(onAnimationEnd endEvent) {
        this._EndEvent = endEvent;
        return this;
    }

    /**
     * 设置插值器
     */
    public BaseAnimation setInterpolator(Interpolator _Interpolator) {
        this._Interpolator = _Interpolator;
        // Also applied to the existing animator, so the change affects the next run without
        // rebuilding it.
        _mAnimation.setInterpolator(_Interpolator);
        return this;
    }

    /**
     * 设置动画重复回调
     */
    public BaseAnimation setRepeatEvent(onAnimationRepeat RepeatEvent) {
        this._RepeatEvent = RepeatEvent;
        return this;
    }

    public BaseAnimation setStartEvent(onAnimationStart StartEvent) {
        this._StartEvent = StartEvent;
        return this;
    }

    /**
     * 执行动画
     */
    public BaseAnimation start() {
        // Reapplied on every start so that a setAnimationTime() call made after CreateAnimation()
        // still takes effect.
        _mAnimation.setDuration(_AnimationTime);
        _mAnimation.start();
        return this;
    }

    /**
     * 动画结束回调函数
     */
    public interface onAnimationEnd {
        void onAnimationEnd(Animator Animation);
    }

    /**
     * 动画重复时回调函数
     */
    public interface onAnimationRepeat {

        void onAnimationRepeat(Animator Animation);
    }

    /**
     * 动画开始时回调函数
     */
    public interface onAnimationStart {

        void onAnimationStart(Animator Animation);
    }
}
