/*
 * Two-page vertical drawer: the first child fills the view, and the second waits below it until
 * pulled up, then docks scrollHeight pixels from the top. onLayout places the children by
 * mCurrentPostion. onInterceptTouchEvent uses the gesture and the scroll state of tager to decide
 * whether a vertical drag belongs to this view, and commOnTouchEvent then moves the current page
 * and its neighbour by a damped amount. On release, an ObjectAnimator drives setPhase or setPhase1
 * to snap to the other page or back, and a finished switch updates mCurrentPostion and notifies
 * onChagePager. While isAnimator is set, every touch is swallowed.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.MotionEventCompat;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 抽屉效果 只处理头部是一个ScroollView，尾部是一个滚动view 的情况如 自定义scrollView，scrollView
 * RecycleVIew ListView WebView
 */
public class BottomSheetView extends FrameLayout {
    /**
     * Index of the page currently shown, 0 or 1; it changes only in the switch animators'
     * onAnimationEnd.
     */
    public int mCurrentPostion = 0; // 当前的View
    /**
     * In onInterceptTouchEvent this holds the DOWN y, so the touch slop is measured from the start
     * of the gesture; commOnTouchEvent overwrites it on every move to get per-event deltas.
     */
    public float y; // y 坐标
    /**
     * Each finger delta is divided by this, so a page follows the finger at a third of its speed:
     * a 30 px move shifts the pages 10 px.
     */
    public final int damp = 3; //阻尼系数
    /**
     * Only reset to false on ACTION_DOWN in commOnTouchEvent; no shown code reads it.
     */
    public boolean isCanMove;//是否可以拖动
    /**
     * Set only by the page-switch animators, not by the snap-back ones, so a return to place can
     * still be interrupted by touch.
     */
    public boolean isAnimator;//是否正在做动画
    public Scroller mScroller;
    public onChagePager onChagePager;
    /**
     * When this is one of the scrollable types, interception also requires that the child cannot
     * scroll further in the drag direction; onLayout assigns it only when the current page is a
     * ScrollView or MyScrollView.
     */
    public View tager;  //tager可以使scrollWi VIew  listview 等滚动的任意一个
    /**
     * Decides in onTouchEvent whether events go to the drawer logic or to FrameLayout's default
     * handling.
     */
    public boolean mIsBeingDragged;  //是不是正在拖动一个child view

    /**
     * Filled from the modificationValue attribute or the setter; it is the top of page 1 in
     * onLayout and the snap-back target while on page 1.
     */
    public int scrollHeight = 0; //第二页停靠时的顶部偏移
    public int mActivePointerId;
    public final static int INVALID_POINTER = -1;
    /**
     * Absolute x and y movement summed since ACTION_DOWN; if the x sum is larger, the gesture is
     * treated as horizontal and left to the children.
     */
    public float xDistance, yDistance, xLast, yLast;

    public void setTager(View tager) {
        this.tager = tager;
    }

    public int getScrollHeight() {
        return scrollHeight;
    }

    public View getTager() {
        return tager;
    }

    public void setScrollHeight(int scrollHeight) {
        this.scrollHeight = scrollHeight;
    }

    public BottomSheetView(Context context) {
        super(context);
        init();
    }

    public BottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttr(attrs);
    }

    public BottomSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttr(attrs);
    }

    /**
     * 初始化attr属性
     *
     * @param attrs
     */
    private void initAttr(AttributeSet attrs) {
        if (null != attrs) {
            // The attribute is read only when inflated from XML; the one-argument constructor
            // keeps scrollHeight at 0.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BottomSheetView);
            //获取属性 自定子的属性的名称+下划线+attr名称
            scrollHeight = typedArray.getDimensionPixelSize(R.styleable.BottomSheetView_modificationValue, 0);
            typedArray.recycle();
            MLog.d("aaaaa","initAttr==="+scrollHeight);
        }
    }

    private void init() {
        mScroller = new Scroller(getContext());
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Only enables custom drawing order; no getChildDrawingOrder override is shown, so
        // FrameLayout's default order applies.
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
        if (onChagePager != null) {
            onChagePager.onBottomSheetViewchange(mCurrentPostion);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Example with height 1000 and mCurrentPostion 1: child 0 goes to -1000..0 above the view,
        // and child 1 goes to scrollHeight..1000. On page 0, child 1 goes to 1000..2000 just
        // below.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (i == mCurrentPostion) {
                // Page 0 sits flush at the top; page 1 is offset by scrollHeight so part of the
                // view above it stays free.
                child.layout(0, i == 0 ? 0 : scrollHeight, getWidth(), getHeight());
                if (child instanceof ScrollView || child instanceof MyScrollView) {
                    tager = child;
                }
            } else if (i < mCurrentPostion) {
                child.layout(0, -getHeight(), getWidth(), 0);
            } else {
                child.layout(0, getHeight(), getWidth(), getHeight() * 2);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a page switch runs, every event is stolen so children cannot start their own
        // scroll mid-animation.
        if (isAnimator) {
            return true;
        }
        // Two strategies: without a known scrollable target, any vertical move beyond slop is
        // intercepted; with one, the move is intercepted only at the target's scroll edge.
        if (tager == null || !(tager instanceof ScrollView || tager instanceof MyScrollView || tager instanceof WebView ||
                tager instanceof AbsListView || tager instanceof RecyclerView)) {
            /*滑动冲突处理*/
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    yDistance = xDistance = 0f;
                    xLast = ev.getX();
                    yLast = ev.getY();
                    y = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float curX = ev.getX();
                    final float curY = ev.getY();
                    xDistance += Math.abs(curX - xLast);
                    yDistance += Math.abs(curY - yLast);
                    xLast = curX;
                    yLast = curY;
                    // Sums cover the whole gesture, so a mostly sideways swipe never turns into a
                    // drawer drag, even after some vertical drift.
                    if (xDistance > yDistance) {
                        mIsBeingDragged = false;
                        return false;
                    }
                    if (Math.abs(ev.getY() - y) > mTouchSlop) {
                        mIsBeingDragged = true;
                    } else {
                        mIsBeingDragged = false;
                    }
                    return mIsBeingDragged;
            }

        } else {
            /*滑动冲突处理*/
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    yDistance = xDistance = 0f;
                    xLast = ev.getX();
                    yLast = ev.getY();
                    y = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float curX = ev.getX();
                    final float curY = ev.getY();
                    xDistance += Math.abs(curX - xLast);
                    yDistance += Math.abs(curY - yLast);
                    xLast = curX;
                    yLast = curY;
                    if (xDistance > yDistance) {
                        mIsBeingDragged = false;
                        return false;
                    }
                    float dy = ev.getY() - y;
                    if (Math.abs(dy) > mTouchSlop) {
                        // dy < 0 means the finger moved up; the drawer takes over only when the
                        // child is already at its bottom. Symmetrically, a downward move is taken
                        // only when the child is at its top.
                        if (!canChildScrollDown(tager) && dy < 0) {
                            mIsBeingDragged = true;
                            return mIsBeingDragged;
                        } else if (!canChildScrollUp(tager) && dy > 0) {
                            mIsBeingDragged = true;
                            return mIsBeingDragged;
                        }
                        // Inside its scroll range the child keeps the gesture, and the flag is
                        // cleared.
                        mIsBeingDragged = false;
                        return mIsBeingDragged;
                    }
                    // Moves within slop fall through to FrameLayout's default answer.
                    break;
                case MotionEvent.ACTION_UP:
                    mIsBeingDragged = false;
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    public int mTouchSlop;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isAnimator) {
            return true;
        }
        System.out.println("mIsBeingDragged:" + mIsBeingDragged);
        // The flag set during interception selects the drawer logic; otherwise the event goes to
        // FrameLayout's default handling.
        return mIsBeingDragged ? commOnTouchEvent(event) : super.onTouchEvent(event);
    }

    public float mInitialMotionY;

    /**
     * 返回指定 pointer 的 y 坐标，pointer 无效时返回 -1
     *
     * @param ev
     * @param id
     */
    private float getMotionEventY(MotionEvent ev, int id) {
        // Translates a pointer id to its index in this event, because ids stay stable across
        // events while indices shift.
        final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, id);
        if (activePointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, activePointerIndex);
    }

    public boolean commOnTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isCanMove = false;
                // A new touch halts a running scroll so the drag starts from the views' current
                // positions.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    invalidate();
                }
                y = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:

                // Positive when the finger moves up. y is updated at once so the next move
                // measures from here, not from DOWN.
                int dy = (int) (y - event.getY());
                y = event.getY();
                if (dy != 0) {
                    View topView = getChildAt(mCurrentPostion);
                    // Integer division yields 0 unless the page has moved a full height away, so
                    // newabs is normally exactly 1 and only damp reduces the delta.
                    int abs = Math.abs(topView.getTop()) / getHeight();
                    float newabs = (float) (getHeight() - abs) / getHeight();
                    dy = (int) (dy * newabs / damp);
                    // The page is shifted in place via layout, not scrollTo, so the shift lasts
                    // until the next onLayout or animation frame.
                    topView.layout(topView.getLeft(), topView.getTop() - dy, topView.getLeft() + getWidth(), topView.getTop() - dy + topView.getHeight());

                    // The neighbour moves by the same delta so the pages stay joined: page 0 drags
                    // page 1 behind it, page 1 drags page 0. At least two children are required.
                    if (mCurrentPostion == 0) {
                        View bottomView = getChildAt(mCurrentPostion + 1);
                        bottomView.layout(bottomView.getLeft(), bottomView.getTop() - dy, bottomView.getLeft() + getWidth(), bottomView.getTop() - dy + getHeight());

                    } else {
                        View bottomView = getChildAt(mCurrentPostion - 1);
                        bottomView.layout(bottomView.getLeft(), bottomView.getTop() - dy, bottomView.getLeft() + getWidth(), bottomView.getTop() - dy + getHeight());

                    }
                }
                break;

            case MotionEvent.ACTION_UP:

                if (mCurrentPostion == 0) {
                    // The threshold is a tenth of the height: with height 1000, a page 0 top above
                    // -100 switches pages, and anything less snaps back.
                    if (getChildAt(mCurrentPostion).getTop() < -getHeight() / 10) {//向上滑动
                        // nineoldandroids resolves "phase" to setPhase. With height 1000 and
                        // scrollHeight 100, the target is -900, which puts page 1's top at 100.
                        ObjectAnimator xTranslation = ObjectAnimator.ofInt(this, "phase", new int[]{getChildAt(mCurrentPostion).getTop(), scrollHeight - getHeight()});
                        xTranslation.setDuration(400);
                        xTranslation.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                isAnimator = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                isAnimator = false;
                                mCurrentPostion = 1;
                                if (onChagePager != null) {
                                    onChagePager.onBottomSheetViewchange(mCurrentPostion);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        xTranslation.start();
                    } else { //回到原位
                        // Returns page 0 to top 0 without changing the page index or notifying.
                        ObjectAnimator xTranslation = ObjectAnimator.ofInt(this, "phase", new int[]{getChildAt(mCurrentPostion).getTop(), 0});
                        xTranslation.setDuration(400);
                        xTranslation.start();
                    }
                } else {
                    // On page 1, pulling its top more than a tenth of the height below the docked
                    // position returns to page 0.
                    if (getChildAt(mCurrentPostion).getTop() > getHeight() / 10) {//向下滑动

                        // "phase1" resolves to setPhase1; ending at getHeight() moves page 1 fully
                        // below and page 0 back to 0.
                        ObjectAnimator xTranslation = ObjectAnimator.ofInt(this, "phase1", new int[]{getChildAt(mCurrentPostion).getTop(), getHeight()});
                        xTranslation.setDuration(400);
                        xTranslation.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                MLog.d("aaaaa","onAnimationStart");
                                isAnimator = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {


                                isAnimator = false;
                                mCurrentPostion = 0;
                                if (onChagePager != null) {
                                    onChagePager.onBottomSheetViewchange(mCurrentPostion);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        xTranslation.start();
                    } else {// 回到原位
                        // Snaps page 1 back to its docked top at scrollHeight.
                        ObjectAnimator xTranslation = ObjectAnimator.ofInt(this, "phase1", new int[]{getChildAt(mCurrentPostion).getTop(), scrollHeight + 0});
                        xTranslation.setDuration(400);
                        xTranslation.start();
                    }
                }
                break;
        }

        // Always consumes, so the rest of the gesture keeps coming here.
        return true;
    }

    /**
     * Animation setter used while on page 1: places the current page at the given top and the
     * previous page directly above it. It needs mCurrentPostion of at least 1.
     */
    public void setPhase1(int phase) {
        View view = getChildAt(mCurrentPostion);
        View view1 = getChildAt(mCurrentPostion - 1);
        view.layout(0, phase, this.getWidth(), getHeight() + phase);
        view1.layout(0, phase - getHeight(), this.getWidth(), phase);
    }

    /**
     * Animation setter used while on page 0: places the current page at the given top and the next
     * page directly below it, so the two move as one sheet.
     */
    public void setPhase(int phase) {
        View view = getChildAt(mCurrentPostion);
        View view1 = getChildAt(mCurrentPostion + 1);
        view.layout(0, phase, this.getWidth(), getHeight() + phase);
        view1.layout(0, getHeight() + phase, this.getWidth(), phase + getHeight() * 2);
    }

    public void setOnChagePager(onChagePager onChagePager) {
        this.onChagePager = onChagePager;
    }

    public interface onChagePager {
        public abstract void onBottomSheetViewchange(int position);
    }

    /**
     * Indicates whether it is possible to scroll this view up
     *
     * @return whether it is possible to scroll this view up
     */
    private boolean canChildScrollUp(View view) {
        if (view instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) view;
            // Besides the canScrollVertically check, a list counts as scrolled when its first visible
            // position is past 0 or its first child is above the top padding. An empty list counts
            // as at the top.
            return ViewCompat.canScrollVertically(view, -1) || absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                    .getTop() < absListView.getPaddingTop());
        } else if (view instanceof ScrollView || view instanceof MyScrollView) {
            // ScrollView and MyScrollView always report that they can scroll up, so interception
            // for downward drags never happens over them.
            return true;
        } else {
            // A scrollY above 0 also counts, for views whose canScrollVertically answer does not
            // reflect their offset.
            return ViewCompat.canScrollVertically(view, -1) || view.getScrollY() > 0;
        }
    }


    /**
     * Indicates whether it is possible to scroll this view down
     *
     * @return whether it is possible to scroll this view down
     */
    public boolean canChildScrollDown(View view) {
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            // Content height times scale gives rendered content height. The view is treated as
            // scrollable down unless the visible bottom equals that exactly.
            float webContent = webView.getContentHeight() * webView.getScale();
            float webNow = webView.getHeight() + webView.getScrollY();
            return ViewCompat.canScrollVertically(view, 1) || webContent != webNow;
        } else if (view instanceof ScrollView || view instanceof MyScrollView) {
            ScrollView scrollView = (ScrollView) view;
            View child = scrollView.getChildAt(0); //child只有一个
            if (child == null) {
                return false;
            } else {
                // The maximum scroll is childHeight - viewHeight, floored at 0; any other scrollY
                // counts as room to scroll. For example, a child of 2500 in a view of 1000 is at
                // the bottom only at 1500.
                return ViewCompat.canScrollVertically(view, 1) || scrollView.getScrollY() != Math.max(0, child.getHeight() - scrollView.getHeight());
            }
        } else {
            return ViewCompat.canScrollVertically(view, 1);
        }
    }


    /**
     * When the lifted pointer is the tracked one, tracking moves to the other of the first two
     * pointers: index 1 if index 0 went up, otherwise index 0.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }
}
