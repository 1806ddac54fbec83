/*
 * Keeps outer containers from stealing touches while this pager has more than one page, and wraps
 * paging around its ends. dispatchTouchEvent asks either the parent view or an outer pager set
 * through setParentVp not to intercept. onTouchEvent records the first move position as the drag
 * start and jumps from the last page to the first, or from the first to the last, once a drag
 * passes moveLength. Up or cancel clears the drag state before the next gesture.
 */
package com.bradatec.AFiyFrame.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 拦截触摸事件
 */
public class ViewPagerX extends ViewPager {

    public boolean isCatchEvent = false;
    /**
     * When null, the direct parent view receives the no-intercept request instead.
     */
    public ViewPager parentVp;

    public ViewPagerX(Context context) {
        super(context);

    }

    /**
     * Set on the first ACTION_MOVE rather than on ACTION_DOWN, so the drag distance is measured
     * from there.
     */
    public boolean isMove = false;
    public float downX = -1;
    public float downY = -1;
    /**
     * Compared with MotionEvent x values, so this is a pixel distance that does not scale with
     * screen density.
     */
    public float moveLength = 120;


    private int getChildNum() {
        if (null != getAdapter()) {
            return getAdapter().getCount();
        }
        // Returning -1 without an adapter makes every "more than one page" check fail.
        return -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //requestDisallowInterceptTouchEvent 作用：向父级视图发出，不要拦截事件。

        if (getChildNum() > 1) {
            if (null == parentVp) {
                // Repeated on every event of the gesture, because the parent clears this flag when
                // a gesture ends.
                getParent().requestDisallowInterceptTouchEvent(true); //请求父层不要拦截事件
            } else {
                parentVp.requestDisallowInterceptTouchEvent(true);
            }
        }

        return super.dispatchTouchEvent(event);
    }
    


    
    /**  设置外层 viewpager，触摸时请求它不要拦截事件
     * @param parentVp:外层viewpager
     */
    public void setParentVp(ViewPager parentVp) {
        this.parentVp = parentVp;
    }

    public ViewPager getParentVp() {
        return parentVp;
    }

    public void initListener(){
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if(!isMove){
                    downX = ev.getX();
                    downY = ev.getY();
                    isMove = true;
                }else{
                    int childNum = getChildNum();
                    if(childNum>1) {
                        if (getCurrentItem()==childNum-1){
                            // Example: downX 400 and current x 250 on the last page is a 150 px
                            // leftward drag, above 120, so the pager wraps to the first page.
                            if ((downX - ev.getX()) > 0 && (downX - ev.getX()) > moveLength) {
                                setCurrentItem(0);
                            }
                        }else if(getCurrentItem()==0){
                            // Mirror case: a rightward drag of more than moveLength on the first
                            // page jumps to the last page.
                            if ((ev.getX() - downX) > 0 && (ev.getX() - downX) > moveLength) {
                                setCurrentItem(childNum-1);
                            }
                        }
                    }
                }
                MLog.d("aaaaa","ACTION_MOVE=="+downX+"@="+ev.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing here makes the next gesture's first move record a fresh start point.
                isMove = false;
                downX = -1;
                downY = -1;
                MLog.d("aaaaa","ACTION_UP");

            default:
                break;
        }
        // Always passed on to the base class, so normal swiping still runs alongside the wrap
        // jumps.
        return super.onTouchEvent(ev);

    }

    public ViewPagerX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
