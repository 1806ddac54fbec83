/*
 * Collapsible text block: a FrameLayout inflates a layout holding a content TextView and a toggle
 * TextView. Clicks on the toggle switch the content between resLineNum lines and no line limit.
 * The toggle's selected state records which mode is active, so onClick reads it, applies the other
 * mode and flips it. Layout attributes set the colour, size, text and collapsed line count.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class ShrinkTextView extends FrameLayout implements View.OnClickListener {

    public View view;
    public TextView tv_Content, tv_Shrink;
    public int resLineNum = 2;


    /**
     * This constructor skips initViewAttrs, so no attribute styling is applied; resLineNum stays
     * 2, which onClick uses when collapsing.
     */
    public ShrinkTextView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ShrinkTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        // Must follow initView, because the attributes are applied to tv_Content and tv_Shrink,
        // which initView looks up.
        initViewAttrs(context, attrs);

    }

    public ShrinkTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initViewAttrs(context, attrs);

    }

    private void initView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_shrink_textview, null);

        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_Content = (TextView) view.findViewById(R.id.tv_Content);
        tv_Shrink = (TextView) view.findViewById(R.id.tv_Shrink);
        tv_Shrink.setOnClickListener(this);
    }

    private void initViewAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShrinkTextView);
        int mTextColor = a.getColor(R.styleable.ShrinkTextView_stv_TextColor, Color.parseColor("#000000"));
        String mContent = a.getString(R.styleable.ShrinkTextView_stv_Content);
        resLineNum = a.getInt(R.styleable.ShrinkTextView_stv_MaxLine, resLineNum);
        // The fallback is 15 passed through DisplayUtil.dip2px, and the result is applied with
        // COMPLEX_UNIT_PX below so it is not scaled a second time.
        int mTextSize = a.getDimensionPixelSize(R.styleable.ShrinkTextView_stv_TextSize, DisplayUtil.dip2px(getContext(), 15.0F));

        tv_Content.setMaxLines(resLineNum);
        if (mContent != null) {
            tv_Content.setText(mContent);
        }
        tv_Content.setTextColor(mTextColor);
        tv_Shrink.setTextColor(mTextColor);

        tv_Content.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tv_Shrink.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        a.recycle();
    }


    @Override
    public void onClick(View v) {
        // Trace: the first click finds the toggle unselected, lifts the limit to
        // Integer.MAX_VALUE, shows the collapse label and marks the toggle selected; the next
        // click restores resLineNum and the expand label.
        boolean chose = tv_Shrink.isSelected();

        int resMaxLine = chose ? resLineNum : Integer.MAX_VALUE;
        tv_Content.setMaxLines(resMaxLine);

        String resShrinkText = chose ? "        更多" : "收起";

        tv_Shrink.setText(resShrinkText);
        tv_Shrink.setSelected(!chose);
    }
}
