/*
 * Stretches a header view while the user drags downward, then springs it back. On a down event,
 * seen both in onInterceptTouchEvent and onTouchEvent, it records the start Y, the header's base
 * size and the first child's height. Each move grows the first child and the header by half the
 * downward drag. Up, cancel and each move restart ScalingRunnable, which reposts itself every
 * frame and eases the first child back toward its recorded height. The header must be given
 * through setmZoomView before touching, or nothing is resized.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 创建头像缩放的myscrollview
 */

public class MyPullScrollView extends MyScrollView {
    public int mInitWidth;//设置zoomview的初始宽度
    public int mInitHeight;//设置zoomview的初始高度
    public int mCurrentHeight;//设置zoomview当前高度
    public int mParentInitHeight;//父view的初始高度
    public int mParentInitWidth;//父view的初始宽度
    public View mZoomView;//缩放的控件
    public View mContentView;//第一子控件
    public int mCurrentWidth;//设置zoomview的当前宽度
    public boolean isMoving = false;
    public float initY;//上一次和开始Y坐标对比
    public float currentY;////每次onTouchEvent的Y坐标
    public ScalingRunnable mScalingRunnable;
    public boolean isImmediatelyWidthZoom = false;

    public enum State {
        UP, DOWN, NORMAL;
    }

    /**
     * current state
     */
    public State mState = State.NORMAL;
    public float scale = 1f;

    /**
     * Quintic ease-out 1 + (t-1)^5: t=0 gives 0, t=0.5 gives 0.96875 and t=1 gives 1, so most of
     * the shrink happens early.
     */
    public static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float paramAnonymousFloat) {
            float f = paramAnonymousFloat - 1.0F;
            return 1.0F + f * (f * f * f * f);
        }
    };
    /**
     * Only while this is true does ScalingRunnable resize the header as well as the first child;
     * moves clear it and doUpAction sets it.
     */
    public boolean isCustomHeaderHeight = false;//是否能在这里自定义scrollview的顶部高度

    public MyPullScrollView(Context context) {
        super(context);
        init(context, null);
    }

    public MyPullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyPullScrollView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    /**
     * Moves within 20 px of initY are ignored. Because min(initY - y, 0) is used, only dragging
     * below the start point stretches anything; dragging upward yields 0.
     */
    private void doMoveAction(float y) {
        if (mContentView == null) {
            return;
        }
        if (Math.abs(y - initY) <= 20) {
            return;
        }
        if (mZoomView != null && (mInitHeight > 0)) {
            isCustomHeaderHeight = false;
            if (mScalingRunnable != null && !mScalingRunnable.isFinished()) {
                mScalingRunnable.abortAnimation();
            }
                currentY = y;
                int newInitHeight = mInitHeight;
                // Example: initY=100 and y=180 give min(-80, 0) = -80, halved to -40, so the
                // content becomes mParentInitHeight+40 and the header mInitHeight+40.
                int newScrollValue = Math.round(Math.min(initY - y, 0) / 2);
                MLog.d("aaaaa", "newScrollValue=" + newScrollValue + ",initY=" + initY + ",y=" + y);
                ViewGroup.LayoutParams Params = mContentView.getLayoutParams();
                Params.height = Math.abs(newScrollValue) + mParentInitHeight;
                mContentView.setLayoutParams(Params);
                if (mZoomView != null) {
                    ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
                    lp.height = Math.abs(newScrollValue) + newInitHeight;
                    if (isImmediatelyWidthZoom) {//是否即时宽度跟着变化
                        lp.width = mInitWidth + Math.abs(newScrollValue);
                    }
                    Log.d("aaaaa", "Math.abs((int)y)=" + Math.abs(newScrollValue));
                    mZoomView.setLayoutParams(lp);
                }
                // The spring-back restarts from the ratio at this moment; with
                // isCustomHeaderHeight false it only resizes the content, so the header keeps its
                // stretched height until release.
                mScalingRunnable.startAnimation(200);
            }
        }


        /**
         * Any running animation is aborted and a new 200 ms spring-back is posted.
         * isCustomHeaderHeight is set true afterwards, but the posted run executes later, so it
         * sees true and shrinks the header too.
         */
        private void doUpAction() {

            if (mContentView != null && mZoomView != null && mInitHeight > 0) {
                isCustomHeaderHeight=false;
                if (mScalingRunnable != null && !mScalingRunnable.isFinished()) {
                    mScalingRunnable.abortAnimation();
                }

                mScalingRunnable.startAnimation(200);
            }
            isCustomHeaderHeight=true;
        }

        /**
         * Header size can come from XML as pixel dimensions; absent attributes give -1, which
         * initBaseHeight later replaces with measured values.
         */
        private void init(Context context, AttributeSet attrs) {
            mScalingRunnable = new ScalingRunnable();
            if (attrs != null) {
                TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MyPullScrollView);
                if (arr != null) {
                    mInitHeight = (int) arr.getDimension(R.styleable.MyPullScrollView_MyheaderHeight, -1);
                    mInitWidth = (int) arr.getDimension(R.styleable.MyPullScrollView_MyheaderWidth, -1);
                    arr.recycle();
                }
            }
        }

        /**
         * Does nothing while mZoomView is not set. measure(0, 0) passes UNSPECIFIED specs, giving
         * the natural height. getWidth()
         * stays 0 until the view has been laid out.
         */
        private void initBaseHeight() {
            if (mZoomView == null) {
                return;
            }
            if (mInitHeight <= 0) {
                mZoomView.measure(0, 0);//测量
                mInitHeight = mZoomView.getMeasuredHeight(); //之前就设定了控件的宽与高，这样才能获取到值
            }
            if (mInitWidth <= 0) {
                mInitWidth = mZoomView.getWidth(); //之前就设定了控件的宽与高，这样才能获取到值
            }
        }

        private boolean isZoomViewInitHeight() {
            if (mZoomView.getLayoutParams().height == mInitHeight) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Snaps the header back to its base height at once; the content's height is left as it is.
         */
        private void restoreAction() {
            if (mContentView == null || mZoomView == null) {
                return;
            }

            if (mScalingRunnable != null && !mScalingRunnable.isFinished()) {
                mScalingRunnable.abortAnimation();
            }
            ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
            lp.height = mInitHeight;
            mZoomView.setLayoutParams(lp);
        }

        /**
         * The first child becomes the content view; with no children mContentView stays null and
         * onTouchEvent hands every event to the superclass.
         */
        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
            if (getChildCount() > 0) {
                mContentView = getChildAt(0);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // The down is also recorded here because a child that consumes it keeps it from
            // reaching onTouchEvent; later moves then still compare against a fresh initY.
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    initY = ev.getY();
                    //重新记录，这样才能获取到正常的值
                    initBaseHeight();
                    mCurrentHeight = mInitHeight;
                    if (mZoomView != null && mContentView != null) {
                        mParentInitHeight = mContentView.getHeight();
                    }
                default:
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // 首先拦截down事件,记录y坐标
            if (mContentView == null) {
                return super.onTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    doUpAction(); //上弹到顶部
                    break;
                case MotionEvent.ACTION_MOVE:
                    doMoveAction(event.getY());
                    break;
                case MotionEvent.ACTION_DOWN:
                    initY = event.getY();
                    if (mZoomView != null) {
                        //重新记录，这样才能获取到正常的值
                        initBaseHeight();
                        mCurrentHeight = mInitHeight;
                        mCurrentWidth = mZoomView.getWidth();
                        mParentInitHeight = mContentView.getHeight();
                        return super.onTouchEvent(event);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    doUpAction();
                    break;
            }
            return super.onTouchEvent(event);
        }

        /**
         * A positive value set here keeps initBaseHeight from measuring on the next down.
         */
        public void setmInitHeight(int mInitHeight) {
            this.mInitHeight = mInitHeight;
        }

        public void setmInitWidth(int mInitWidth) {
            this.mInitWidth = mInitWidth;
        }

        /**
         * Must be called before touches for any scaling to happen; every resize path checks for a
         * null header.
         */
        public void setmZoomView(View mZoomView) {
            this.mZoomView = mZoomView;
        }

        /**
         * 执行动画
         */
        public class ScalingRunnable implements Runnable {

            /**
             * mStartTime is uptime in ms, mScale is the header-bottom to base-height ratio at
             * start, and mIsFinished stops run and tells callers whether to abort.
             */
            public long mStartTime;
            public long mDuration;
            public float mScale;
            public boolean mIsFinished = true;


            public void abortAnimation() {
                mIsFinished = true;
            }

            public boolean isFinished() {
                return mIsFinished;
            }

            @Override
            public void run() {
                if (mZoomView == null || mIsFinished) {
                    return;
                }

                // Progress fraction is not clamped: past the duration it exceeds 1, the
                // interpolation exceeds 1, and the eased value drops below 1, ending the loop.
                float f = ((float) SystemClock.uptimeMillis() - (float) this.mStartTime) / (float) this.mDuration;
                // Example: mScale=1.5 at half duration gives 1.5 - 0.5*0.96875 = 1.015625, so the
                // content is drawn at 101.5625% of mParentInitHeight. At a ratio of 1 or below
                // nothing is resized or reposted.
                if (mScale > 1f) {
                    f = mScale - (mScale - 1f) * MyPullScrollView.sInterpolator.getInterpolation(f);
                    ViewGroup.LayoutParams localLayoutParams = mContentView.getLayoutParams();
                    if (f > 1f) {
                        localLayoutParams.height = (int) (f * mParentInitHeight);
                        mContentView.setLayoutParams(localLayoutParams);
                        if (isCustomHeaderHeight && mZoomView != null) {
                            ViewGroup.LayoutParams lp = mZoomView.getLayoutParams();
                            lp.height = (int) (mInitHeight * f);
                            mZoomView.setLayoutParams(lp);
                        }
                        // Reposting to the view's message queue runs the next step on a later UI
                        // pass, forming the frame loop.
                        post(this);
                    } else {
                        mIsFinished = true;
                    }
                }
            }


            /**
             * 执行方法
             *
             * @param duration 时间
             */
            public void startAnimation(long duration) {
                if (mZoomView == null) {
                    return;
                }

                mStartTime = SystemClock.uptimeMillis();
                mDuration = duration;
                // Example: a header bottom of 300 with base 200 gives 1.5. A zero base would make
                // this ratio infinite or NaN, so the next check keeps it from being posted.
                mScale = (float) mZoomView.getBottom() / mInitHeight;
                MyPullScrollView.this.scale = mScale;
                if (mInitHeight != 0) {
                    mIsFinished = false;
                    post(this);
                }
            }
        }


    }
