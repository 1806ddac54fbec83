/*
 * A toolbar variant that inflates a layout with two right-side text buttons and turns them into
 * clickable controls. findView looks up both text views and their containers, then registers the
 * bar as their click listener. initAttr then uses those views to apply text, colour, size, up to
 * six compound drawables, padding and the status-bar spacer's visibility from styled attributes.
 * Clicks on either button or its container first go through the base handling, then reach
 * onToolBarListener, tagged with the button that was pressed.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class ToolCommBar extends BaseToolBar{

    public TextView tvRight,tvRightL;
    public String strRight;
    /**
     * RightRImg and RightImg are passed to setTextDrawable for tvRight, and the other four for
     * tvRightL. All six come from attributes and may be built from resource id 0 when unset.
     */
    public Drawable RightImg,RightRImg,RightLImg,RightTImg,RightLLImg,RightBImg;

    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvRightL() {
        return tvRightL;
    }

    public ToolCommBar(Context context) {
        super(context);
    }

    public ToolCommBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolCommBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int setLayoutId() {
        return R.layout.layout_toolbar_comm;
    }

    @Override
    public void initAttr(TypedArray mTypedArray) {
        // getString returns null when the attribute is absent, and in that case the layout's own
        // text is kept.
        strRight = mTypedArray.getString(R.styleable.ToolComBar_ToolRightText);
        if (strRight != null){
            tvRight.setText(strRight);
        }
        // The defaults are dark grey text and 14dp converted to pixels. The size unit is px
        // because getDimensionPixelSize already returns pixels.
        tvRight.setTextColor(mTypedArray.getColor(R.styleable.ToolComBar_ToolRightColor, Color.parseColor("#3F3F3F")));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTypedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolCommRightTextSize, DisplayUtil.dip2px(getContext(),14)));

        // An unset drawable attribute yields resource id 0, and that 0 is what getDrawableByRes
        // receives.
        RightImg = getDrawableByRes(mTypedArray.getResourceId(R.styleable.ToolComBar_ToolRightDrawableImg, 0));
        RightRImg = getDrawableByRes(mTypedArray.getResourceId(R.styleable.ToolComBar_ToolRightRLDrawableImg, 0));
        RightLImg = getDrawableByRes(mTypedArray.getResourceId(R.styleable.ToolComBar_ToolRightLDrawableImg, 0));
        RightTImg = getDrawableByRes(mTypedArray.getResourceId(R.styleable.ToolComBar_ToolRightLTDrawableImg, 0));
        RightLLImg = getDrawableByRes(mTypedArray.getResourceId(R.styleable.ToolComBar_ToolRightLLDrawableImg, 0));
        RightBImg = getDrawableByRes(mTypedArray.getResourceId(R.styleable.ToolComBar_ToolRightLBDrawableImg, 0));
        setTextDrawable(tvRight,RightRImg, null, RightImg,null);
        setTextDrawable(tvRightL,RightLLImg, RightTImg, RightLImg, RightBImg);

        // This sets the gap between tvRight's text and its drawables, 6dp by default. tvRightL
        // keeps whatever its layout sets.
        int RightTextDrawablePadind = mTypedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTextDrawablePadind, DisplayUtil.dip2px(getContext(), 6));
        setTextDrawablePadding(tvRight, RightTextDrawablePadind);

        // Each button gets two padding values, each 15dp unless overridden. Which sides they apply
        // to is decided by setTvPadding.
        int RightTvLLPadind = mTypedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLLPadind, DisplayUtil.dip2px(getContext(), 15));
        int RightTvLRPadind = mTypedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLRPadind, DisplayUtil.dip2px(getContext(), 15));
        int RightTvRLPadind = mTypedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRLPadind, DisplayUtil.dip2px(getContext(), 15));
        int RightTvRRPadind = mTypedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRRPadind, DisplayUtil.dip2px(getContext(), 15));
        setTvPadding(tvRightL, RightTvLLPadind, RightTvLRPadind);
        setTvPadding(tvRight, RightTvRLPadind, RightTvRRPadind);

        // The spacer view is shown unless the attribute is explicitly false.
        boolean SteepOpen = mTypedArray.getBoolean(R.styleable.ToolComBar_ToolSteepOpen, true);
        if (SteepOpen){
            topbarSteepView.setVisibility(View.VISIBLE);
        }else {
            topbarSteepView.setVisibility(View.GONE);
        }

    }

    @Override
    public void findView() {
        // This must run before initAttr, which uses tvRight and tvRightL without null checks.
        tvRightL = (TextView) RootView.findViewById(R.id.tv_rightL);
        tvRight = (TextView) RootView.findViewById(R.id.tv_right);
        tvRightL.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // The surrounding containers get the same listener, so a tap anywhere in a container
        // counts. onClick treats a container id and its text view id the same way.
        findViewById(R.id.lin_rightL).setOnClickListener(this);
        findViewById(R.id.lin_right).setOnClickListener(this);
    }

    @Override
    public ToolCommBar setTitle(String title) {
        if (title!=null){
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * Despite its name, this reads the title rather than writing it. It returns the trimmed text,
     * or "" when tvTitle is null.
     */
    public String setTitleStr() {
        if (tvTitle!=null){
            return tvTitle.getText().toString().trim();
        }
        return "";
    }

    /**
     * The same background resource goes on the root layout and the spacer, so the two look like
     * one band.
     */
    public void setAllBgColor(int res) {
        lin_RootView.setBackgroundResource(res);
        topbarSteepView.setBackgroundResource(res);
    }

    public void setRightImgVisible(boolean isVisible) {
        // Only tvRight is affected. GONE releases its space in the layout.
        tvRight.setVisibility(isVisible ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the id is matched against the right-side text views and
        // containers.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_right || id == R.id.lin_right) {
            if (onToolBarListener != null) {
                onToolBarListener.onRightEvent(tvRight, ToolBarType.RightTvR);
            }
        } else if (id == R.id.tv_rightL || id == R.id.lin_rightL) {
            if (onToolBarListener != null) {
                onToolBarListener.onRightEvent(tvRightL, ToolBarType.RightTvL);
            }
        }
    }

}
