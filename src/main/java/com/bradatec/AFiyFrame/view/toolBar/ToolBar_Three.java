/*
 * Builds a toolbar variant on BaseToolBar with three right-side buttons (tvRightL, tvRightC and
 * tvRight). It names its layout, binds the three text views and their containers, and applies
 * styled attributes to them. Taps are forwarded to onToolBarListener with a ToolBarType. initAttr
 * uses tvRight, tvRightL and tvRightC, so findView must have bound them before it runs. The public
 * String and Drawable fields keep what initAttr read from the attributes.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 类介绍
 * toolbar的三右键型
 */
public class ToolBar_Three  extends  BaseToolBar{
    //右边按钮文字
    public String strRight;
    //三个按钮
    public TextView tvRight;
    public TextView tvRightC;
    public TextView tvRightL;
    //三个摁钮图标
    public Drawable RightImg;
    public Drawable RightLImg;
    public Drawable RightCImg;
    public ToolBar_Three(Context context) {
        super(context);
    }

    public ToolBar_Three(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBar_Three(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void findView() {
        // Both the text view and its lin_ container get this as click listener, so a tap on the
        // container around a text counts the same as a tap on the text.
        tvRightL=RootView.findViewById(R.id.tv_rightL);
        tvRightC=RootView.findViewById(R.id.tv_rightC);
        tvRight=RootView.findViewById(R.id.tv_right);

        tvRightL.setOnClickListener(this);
        tvRightC.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        findViewById(R.id.lin_rightL).setOnClickListener(this);
        findViewById(R.id.lin_rightC).setOnClickListener(this);
        findViewById(R.id.lin_right).setOnClickListener(this);

    }

    @Override
    public ToolBar_Three setTitle(String title) {
        // A null title is ignored and the current text stays; this variant never hides the title.
        if (title!=null) {
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * 获取title的string
     */
    public String setTitleStr() {
        // Returns the title text with surrounding whitespace trimmed, or an empty string while
        // tvTitle is unbound.
        if (tvTitle!=null)
            return tvTitle.getText().toString().trim();

        return "";
    }

    /**
     * 获取三个按钮摁钮
     */
    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvRightC() {
        return tvRightC;
    }

    public TextView getTvRightL() {
        return tvRightL;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the id checks below then add the right-button
        // dispatch, and any other id is left to the base class alone.
        super.onClick(v);
        int id = v.getId();
        // Container and text ids count as one button; the listener gets that button's text view
        // and its ToolBarType.
        if (id == R.id.lin_rightL || id == R.id.tv_rightL) {
            if (onToolBarListener!=null) {
                onToolBarListener.onRightEvent(tvRightL,ToolBarType.RightTvL);
            }
        } else if (id == R.id.lin_rightC || id == R.id.tv_rightC) {
            if (onToolBarListener!=null) {
                onToolBarListener.onRightEvent(tvRightC,ToolBarType.RightTvC);
            }
        } else if (id == R.id.lin_right || id == R.id.tv_right) {
            if (onToolBarListener!=null) {
                onToolBarListener.onRightEvent(tvRight,ToolBarType.RightTvR);
            }
        }
    }
    /**
     * 初始化属性
     */
    @Override
    public void initAttr(TypedArray typedArray) {
        // Only tvRight takes text and color from attributes; tvRightL and tvRightC keep the text
        // and color set in the layout.
        strRight = typedArray.getString(R.styleable.ToolComBar_ToolRightText);
        if (strRight != null) {
            tvRight.setText(strRight);
        }

        //文字颜色
        tvRight.setTextColor(typedArray.getColor(R.styleable.ToolComBar_ToolRightColor, Color.parseColor("#3F3F3F")));

        //图片
        RightImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightDrawableImg, 0));
        RightLImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightLDrawableImg, 0));
        RightCImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightCDrawableImg, 0));

        setTextDrawable(tvRight, RightImg, null, null, null);
        setTextDrawable(tvRightL, null, null, RightLImg, null);
        setTextDrawable(tvRightC, null, null, RightCImg, null);

        //设置文字与图片之间的padding
        int rightTextDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTextDrawablePadind, DisplayUtil.dip2px(getContext(), (float) 6));
        setTextDrawablePadding(tvRight, rightTextDrawablePadding);

        // After ToolRightTv, the first letter names the button and the second the side. LL and LR
        // are tvRightL's left and right padding, CL and CR are tvRightC's, and RL and RR are
        // tvRight's, as the setTvPadding calls below pair them; each defaults to 15dp.
        int LLPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLLPadind, DisplayUtil.dip2px(getContext(), (float) 15));
        int LRPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLRPadind, DisplayUtil.dip2px(getContext(), (float) 15));

        int RLPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRLPadind, DisplayUtil.dip2px(getContext(), (float) 15));
        int RRPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRRPadind, DisplayUtil.dip2px(getContext(), (float) 15));

        int CLPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvCLPadind, DisplayUtil.dip2px(getContext(), (float) 15));
        int CRPadind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvCRPadind, DisplayUtil.dip2px(getContext(), (float) 15));

        // These default to -1 instead of a dp value when absent; RL goes to tvRightL, RC to
        // tvRightC and RR to tvRight in the calls below.
        int RRDrawablePaddind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRRDrawablePaddind, -1);
        int RCDrawablePaddind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRCDrawablePaddind, -1);
        int RLDrawablePaddind = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRLDrawablePaddind, -1);

        setTvPadding(tvRightL, LLPadind, LRPadind);
        setTvPadding(tvRightC, CLPadind, CRPadind);
        setTvPadding(tvRight, RLPadind, RRPadind);

        setDrawablePadding(tvRightL, RLDrawablePaddind);
        setDrawablePadding(tvRightC, RCDrawablePaddind);
        setDrawablePadding(tvRight, RRDrawablePaddind);
    }


    @Override
    public int setLayoutId() {
        // The layout must contain tv_rightL, tv_rightC, tv_right and the three lin_ containers, or
        // findView's setOnClickListener calls throw NullPointerException.
        return R.layout.layout_toolbar_comm_three;
    }

    /**
     * 设置图片的显示不显示
     */
    public void setRightImgVisible(boolean rightImgVisible) {
        // Shows or hides the whole tvRight view, text included, not only its image; GONE also
        // removes its space from the layout.
        tvRight.setVisibility(rightImgVisible ? View.VISIBLE : View.GONE);
    }
}
