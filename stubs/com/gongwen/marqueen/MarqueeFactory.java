// Stand-in for the gongwen MarqueeView library (com.gongwen.marqueen, not served by Maven Central):
// turns each data item into one view for SimpleMarqueeView.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    public final Context mContext;
    public final List<T> mViews = new ArrayList<>();

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    public abstract T generateMarqueeItemView(E data);

    public void setData(List<E> datas) {
        mViews.clear();
        for (E data : datas) mViews.add(generateMarqueeItemView(data));
    }

    public List<T> getMarqueeViews() {
        return mViews;
    }
}
