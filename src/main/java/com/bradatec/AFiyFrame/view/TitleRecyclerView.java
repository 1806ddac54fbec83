/*
 * Vertical list with a title: a LinearLayout inflates a layout holding a TitleBar and a
 * MyRecyclerView, which AnnotationUtil assigns to the annotated fields. The inner bar is
 * configured from the TitleBar attributes written on this view. The list starts with a vertical
 * LinearLayoutManager and a DefaultItemAnimator. The setters and getters delegate to those two
 * children, and the setters return this for chaining.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class TitleRecyclerView extends LinearLayout {

    public LayoutInflater _lif;

    @ViewInject(strId = "titlerRecyclerView_titleBar")
    public TitleBar titleBar;

    @ViewInject(strId = "titlerRecyclerView_recyclerView")
    public MyRecyclerView recyclerView;


    public TitleRecyclerView(Context context) {
        this(context, null);
    }

    public TitleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewInit(context, attrs);
    }

    private void ViewInit(Context content, AttributeSet attrs) {
        // Matches the 40 dip height of the inner title bar; the inflated layout spans the width
        // (-1, MATCH_PARENT) and wraps its height (-2, WRAP_CONTENT).
        setMinimumHeight(DisplayUtil.dip2px(getContext(), 40.0F));
        addView(LayoutInflater.from(content).inflate(R.layout.exview_aflyframe_titlerecyclerview, null)
                , new ViewGroup.LayoutParams(-1, -2));
        AnnotationUtil.ViewInject(this, true);

        // Reapplies the bar's attributes from this view's own attrs after the bar has built itself
        // from the layout, so title settings on this view take over; dataInit recycles the array.
        titleBar.dataInit(content.obtainStyledAttributes(attrs, R.styleable.TitleBar));
        titleBar.upDataShow();

        // Default setup, replaceable later through setLayoutManager and setItemAniamtion.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public TitleRecyclerView setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        return this;
    }

    public TitleRecyclerView setItemAniamtion(RecyclerView.ItemAnimator itemAniamtion) {
        recyclerView.setItemAnimator(itemAniamtion);
        return this;
    }

    public TitleRecyclerView setTitleBarEvent(TitleBar.TitleBarEvent event) {
        titleBar.setTitleBarEvent(event);
        return this;
    }


    public TitleRecyclerView setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        return this;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public TitleBar.TitleBarEvent getTitleBarEvent() {
        return titleBar.getTitleBarEvent();
    }
}
