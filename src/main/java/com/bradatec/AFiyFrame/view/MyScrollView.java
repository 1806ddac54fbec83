/*
 * Extends ScrollView to report scrolling in two ways. A single bottom-reached callback fires on
 * reaching the end, and every scroll change is sent to a list of listeners. Touch events go to
 * MyScrollViewListener before normal scrolling handles them. Null entries found in the listener
 * list during dispatch are removed.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyScrollView extends ScrollView {

    public View childView;
    public List<OnScrollChangeListenerx> mEvent;
    /**
     * Counts consecutive scroll changes while at the bottom, so srollToBottom fires only on the
     * first and again only after leaving the bottom.
     */
    public int _calCount;
    public MyScrollViewListener myScrollViewListener;

    public void setMyScrollViewListener(MyScrollViewListener myScrollViewListener) {
        this.myScrollViewListener = myScrollViewListener;
    }

    public interface MyScrollViewListener {
        void srollToBottom();

        void onMyScroll(MotionEvent ev);
    }

    public interface OnScrollChangeListenerx {
        void onScrollChange(View view, int scrollX,
                            int scrollY, int oldScrollX, int oldScrollY);
    }

    public MyScrollView(Context context) {
        super(context);
        initView();
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {
        // Constructors run before any child is added, so this reads null here.
        childView = this.getChildAt(0);
        mEvent = new ArrayList<>();
    }

    /**
     * 添加滚动监听
     *
     * @param onScrollChangeVisibleHeader
     */
    public void addOnScrollChangeListenerx(OnScrollChangeListenerx onScrollChangeVisibleHeader) {
        if (onScrollChangeVisibleHeader != null) {
            mEvent.add(onScrollChangeVisibleHeader);
        }
    }

    public void removeOnScrollChangeListenerx(OnScrollChangeListenerx onScrollChangeVisibleHeader) {
        if (onScrollChangeVisibleHeader != null) {
            mEvent.remove(onScrollChangeVisibleHeader);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View view = this.getChildAt(0);

        // At the bottom when visible height plus scroll offset equals the child height, e.g. 800 +
        // 1200 == 2000.
        if (getHeight() + getScrollY() == view.getHeight()) {
            _calCount++;
            if (_calCount == 1) {//在首次运算到达底部时回调监听器
                if (myScrollViewListener != null) {
                    myScrollViewListener.srollToBottom();
                }
            }

        } else {
            _calCount = 0;
        }

        if (mEvent != null && mEvent.size() > 0) {
            int _center = 0;
            // The index only advances after a call; a null entry is removed in place, so the next
            // entry shifts into the same index and is not skipped.
            do {
                OnScrollChangeListenerx viewx = mEvent.get(_center);
                if (viewx != null) {
                    viewx.onScrollChange(this, l, t, oldl, oldt);
                    _center++;
                } else {
                    mEvent.remove(_center);
                }
            } while (_center < mEvent.size());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (myScrollViewListener != null) {
            myScrollViewListener.onMyScroll(ev);
        }
        return super.onTouchEvent(ev);
    }


}
