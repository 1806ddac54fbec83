/*
 * Scroll view that fans each scroll change out to a list of registered listeners, in registration
 * order. The list is created by both constructors, so add, remove and the scroll callback can
 * assume it exists.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.andview.refreshview.XScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyXScrollView extends XScrollView {
    /**
     * The list is public, so outside code can insert entries directly; the add method itself
     * rejects null.
     */
    public List<OnScrollChangeListenerx> mEvent;

    public MyXScrollView(Context context) {
        super(context);
        initView();
    }

    public MyXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mEvent = new ArrayList<>();
    }

    public void addOnScrollChangeListenerx(OnScrollChangeListenerx event) {
        if (event != null) {
            // Duplicates are not checked, so a listener added twice is notified twice per scroll.
            mEvent.add(event);
        }
    }

    @Override
    public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mEvent != null && mEvent.size() > 0) {
            // null entries are dropped; the index only advances past live listeners
            for (int index = 0; index < mEvent.size(); ) {
                OnScrollChangeListenerx listener = mEvent.get(index);
                if (listener != null) {
                    listener.onScrollChange(this, l, t, oldl, oldt);
                    index++;
                } else mEvent.remove(index);
            }
        }
    }

    public void removeOnScrollChangeListenerx(OnScrollChangeListenerx event) {
        if (event != null) {
            // Removal uses equals and drops only the first matching entry.
            mEvent.remove(event);
        }
    }

    public interface OnScrollChangeListenerx {
        void onScrollChange(View v, int l, int t, int oldl, int oldt);
    }
}
