/*
 * Reports a long rightward drag to a registered listener without changing normal touch handling.
 * dispatchTouchEvent records where each gesture starts and checks every move against a threshold
 * of 60% of the screen width. When that is passed it fires OnFinishListener at most once per
 * gesture, and every event still goes on to LinearLayout's dispatch, so children receive it.
 */
package com.bradatec.AFiyFrame.view.backView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 滑动关闭LinearlayoutViewgroup
 */
public class BackLinearlayout extends LinearLayout {
    /**
     * Start x of the tracked gesture; -1 means no gesture is tracked or the listener has already
     * fired for it.
     */
    public float downX = -1;
    public float currentX;
    public int ScrollMinX=220;
    public BackLinearlayout(Context context) {
        super(context);
        initData();
    }

    public BackLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public BackLinearlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }
    private void initData(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int screenWidth = dm.widthPixels;
        // Replaces the 220 default: on a 1080-pixel-wide screen this gives 648, so a drag starting
        // at x=100 fires only past x=748.
        ScrollMinX=(int)(screenWidth*0.6);


    }
    /**
     * Checking here rather than in onTouchEvent sees the events even when a child consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        currentX = event.getX();

        switch (event.getAction()){

            case MotionEvent.ACTION_DOWN: //手指按下
                downX=event.getX();
                break;
            case MotionEvent.ACTION_MOVE: //手指移动
                MLog.d("aaaaa","dispatchTouchEvent=="+currentX+"@downX="+downX);
                // Only a rightward drag counts, once per gesture.
                if (-1 != downX && currentX - downX >ScrollMinX){
                    // Clearing the start stops later moves in the same gesture from firing again.
                    downX = -1;
                    if (null != onFinishListener){
                        onFinishListener.onFinish(this);
                    }

                }
                break;
            case MotionEvent.ACTION_UP://手指离开
                downX = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downX=-1;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public OnFinishListener onFinishListener;
    public void setOnFinishListener(OnFinishListener listener){
        this.onFinishListener=listener;
    }
    public interface OnFinishListener{
        void onFinish(BackLinearlayout view);
    }
}
