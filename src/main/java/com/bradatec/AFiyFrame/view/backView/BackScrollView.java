/*
 * ScrollView whose own touch handling stops consuming moves once the finger has travelled right by
 * more than 60% of the screen width since it went down. The start point is set on down and cleared
 * on up or cancel.
 */
package com.bradatec.AFiyFrame.view.backView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.bradatec.AFiyFrame.utils.app.MLog;

/**
 * 类说明：滑动回退ScrollView控件
 */
public class BackScrollView extends ScrollView {
    public float downX = -1;
    public float currentX;
    public int ScrollMinX=220;
    public BackScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public BackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public BackScrollView(Context context) {
        super(context);
        initData();
    }
    private void initData(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int screenWidth = dm.widthPixels;
        // Replaces the 220 default, so a 1080-pixel-wide screen gives a threshold of 648 pixels.
        ScrollMinX=(int)(screenWidth*0.6);


    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        currentX = ev.getX();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX=ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                downX = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // downX is not cleared here, so every later move past the threshold in the same
                // gesture also returns false.
                if (-1 != downX && currentX - downX > ScrollMinX) {
                    MLog.d("BackScrollView", "currentX=" + currentX + "@downX==" + downX+"@ScrollMinX=="+ScrollMinX);
                    // Returning false skips super.onTouchEvent, so ScrollView does not handle this
                    // move.
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downX=-1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
