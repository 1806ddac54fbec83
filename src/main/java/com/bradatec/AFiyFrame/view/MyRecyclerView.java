/*
 * Measures itself with a very large AT_MOST height while IsShowAll is true, so it can grow to fit
 * all its items instead of the parent's limit; when false, the parent's spec is used.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    public boolean IsShowAll = true;

    public MyRecyclerView(Context context) {//代码初始化
        super(context);

    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {//xml中使用
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {//xml中使用，可选属性，系统主题背景
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE / 4 keeps the size within the 30 bits a MeasureSpec holds for size,
        // leaving the top two bits for the mode.
        super.onMeasure(widthMeasureSpec, IsShowAll ?
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE / 4, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }
}
