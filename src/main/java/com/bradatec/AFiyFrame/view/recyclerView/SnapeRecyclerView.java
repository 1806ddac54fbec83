/*
 * A RecyclerView that reports a page position to one registered listener after each programmatic
 * scroll. Both scroll overrides store the requested position, then attach a one-shot global-layout
 * listener that removes itself on the next layout pass and passes getCurrentPosition() to the page
 * listener. getCurrentPosition picks the child near the centre along the scrolling axis and falls
 * back to the last requested position.
 */
package com.bradatec.AFiyFrame.view.recyclerView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.viewUtil.ViewUtil;

public class SnapeRecyclerView extends RecyclerView{

    public SnapeRecyclerView(Context context) {
        super(context);
    }

    public SnapeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SnapeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Last position passed to either scroll override; starts at 0 and is the fallback when no
     * centre child is found.
     */
    public int mSmoothScrollTargetPosition=0;
    /**
     * 获取当前位置
     */
    public int getCurrentPosition() {
        int position;
        // A horizontally scrolling layout manager is measured along X, any other along Y.
        if (getLayoutManager().canScrollHorizontally()) {
            position = ViewUtil.getCenterXChildPosition(this);
        } else {
            position = ViewUtil.getCenterYChildPosition(this);
        }
        // A negative result from the helper, such as -1, yields the stored target instead.
        return position < 0 ? mSmoothScrollTargetPosition : position;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        MLog.d("aaaaa","smoothScrollToPosition="+position);
        mSmoothScrollTargetPosition = position;

        // Each call adds its own listener, registered after super so the callback sees the layout
        // that the scroll request triggers.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The non-deprecated remove method exists only from API 16, so older releases use
                // the old name; removing first makes the callback run once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    SnapeRecyclerView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    SnapeRecyclerView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (onPageChangedListener!=null){
                    onPageChangedListener.OnPageChanged(getCurrentPosition());
                }
            }
        });
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        MLog.d("aaaaa","smoothScrollToPosition="+position);
        mSmoothScrollTargetPosition = position;

        // Same one-shot notification as in scrollToPosition.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    SnapeRecyclerView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    SnapeRecyclerView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (onPageChangedListener!=null){
                    onPageChangedListener.OnPageChanged(getCurrentPosition());
                }
            }
        });
    }

    /**
     * While null, scrolls send no notification.
     */
    public OnPageChangedListener onPageChangedListener;

    public void setOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        this.onPageChangedListener = onPageChangedListener;
    }

    public interface OnPageChangedListener{
        void OnPageChanged(int position);
    }
}
