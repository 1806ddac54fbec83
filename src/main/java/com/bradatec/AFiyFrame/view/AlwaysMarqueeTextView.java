/*
 * Single-line TextView that keeps its marquee scrolling. It reports itself as focused at all times
 * so the marquee can run without real focus. After each draw it reads TextView's private marquee
 * status through reflection and restarts the marquee when that status reads 0.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.MLog;

import java.lang.reflect.Field;

/**
 * 文字头尾循环滚动TextView
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        this(context, null);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewInit();
    }

    @Override
    public boolean isFocused() {
        // Always true, so the marquee ellipsize runs even when the view does not hold focus.
        return true;
    }

    private void ViewInit() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);//文字头尾循环滚动
    }

    /**
     * 利用反射获取该textview的mMarquee对象,然后得到该对象的滚动状态
     */
    private int getMarqueeState() {
        // Returns -1 when the fields are missing or inaccessible, or when no marquee object exists
        // yet.
        try {
            Field field = TextView.class.getDeclaredField("mMarquee");
            field.setAccessible(true);
            Object obj_name = field.get(this);
            if (null != obj_name) {
                Field field2 = obj_name.getClass().getDeclaredField("mStatus");
                field2.setAccessible(true);
                Object status = field2.get(obj_name);
                // The cast assumes mStatus holds a numeric value.
                return ((Number) status).intValue();
            }
        } catch (NoSuchFieldException e) {
            MLog.e(e.getMessage());
        } catch (IllegalAccessException e) {
            MLog.e(e.getMessage());
        }
        return -1;
    }

    /**
     * 绘制后，判断如果此时滚动状态停止了，就让它重新开始滚动
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getMarqueeState() != -1 && getMarqueeState() == 0) {
            // Clearing and then setting the ellipsize again makes TextView set the marquee up
            // afresh, which starts it scrolling again.
            setEllipsize(null);
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
    }
}
