/*
 * Adds empty-view handling to the base refresh helper: it builds a placeholder view, sets its
 * text, icon and click listener, and shows or hides it from the item count that each subclass
 * reports through getDataCount. Text comes from string resources read through the weakly held
 * context, so these methods expect that context to still be alive.
 */
package com.bradatec.AFiyFrame.utils.xRefreshViewUtil;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

/**
 * 功能描述：纪录了空试图基础处理
 */
public abstract class GcXRefreshViewEmptyViewUtil extends GcBaseXRefreshViewUtil {


    public GcXRefreshViewEmptyViewUtil(XRefreshView xRefreshView, Context context) {
        super(xRefreshView, context);
    }

    public GcXRefreshViewEmptyViewUtil(XRefreshView xRefreshView, GcXRefreshMode _gcXRefreshMode, Context context) {
        super(xRefreshView, _gcXRefreshMode, context);
    }

    /**
     * 初始化空view
     */
    public void initEmptyView(View.OnClickListener onClickListener) {
        // The default view must be installed first, because setEmptyViewClick attaches the
        // listener to whichever view is the empty view at that moment.
        setEmptyView().setEmptyViewClick(onClickListener);
    }

    /**
     * 判断空试图的显示状态
     */
    public GcXRefreshViewEmptyViewUtil notifyEmptyStatus() {
        if (xRefreshView != null && xRefreshView.getEmptyView() != null) {
            // A negative count means no data source is known, so the empty view is left as it was;
            // a count of 0 shows it and any positive count hides it.
            if (getDataCount() >= 0)
                xRefreshView.enableEmptyView(getDataCount() == 0);
        }
        return this;
    }

    public abstract int getDataCount();

    /**
     * 设置空试图内容
     *
     * @param str
     */
    public GcXRefreshViewEmptyViewUtil setEmptyViewStr(String str) {
        if (xRefreshView != null && xRefreshView.getEmptyView() != null) {
            View view = xRefreshView.getEmptyView();
            if (str != null && view != null) {
                TextView textView = view.findViewById(R.id.layout_novalue_title);
                textView.setText(str);
            }
            // Visibility is checked again after the text changes, so a loading message, for
            // example, appears only while the list is empty.
            notifyEmptyStatus();
        }
        return this;
    }

    /**
     * 设置空试图点击事件
     *
     * @param onClickListener
     */
    public GcXRefreshViewEmptyViewUtil setEmptyViewClick(View.OnClickListener onClickListener) {
        if (xRefreshView != null && xRefreshView.getEmptyView() != null) {
            View view = xRefreshView.getEmptyView();
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }
        return this;
    }


    /**
     * 设置空状态
     */
    public void setEmptyStr() {
        setEmptyViewStr(weakReference.get().getString(R.string.str_NoValue));
    }

    /**
     * 设置加载状态
     */
    public void setLoadingStr() {
        setEmptyViewStr(weakReference.get().getString(R.string.str_DataLoading));
    }

    /**
     * 设置错误状态
     */
    public void setErrorStr() {
        setEmptyViewStr(weakReference.get().getString(R.string.str_NetError));
    }

    /**
     * 设置空view
     */

    public GcXRefreshViewEmptyViewUtil setEmptyView() {
        // Passing -1 as the icon keeps the image view in its default state.
        setEmptyView(weakReference.get().getString(R.string.str_NoValue), -1);
        return this;
    }


    /**
     * 设置空view
     */
    public GcXRefreshViewEmptyViewUtil setEmptyView(String str, int iconId) {
        if (this.xRefreshView != null) {
            View view = AppUtil.getNoValueView(weakReference.get(), str);
            view.setVisibility(View.VISIBLE);
            // Both 0 and -1 mean no icon; any other value is used as a drawable resource id for
            // the image view.
            if (view != null && iconId != 0 && iconId != -1) {
                view.findViewById(R.id.img).setVisibility(View.VISIBLE);
                ((ImageView) view.findViewById(R.id.img)).setImageResource(iconId);
            }
            xRefreshView.setEmptyView(view);
        }
        return this;
    }
}
