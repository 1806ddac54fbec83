/*
 * A Toolbar base that inflates a shared layout with a left text, a title, a bottom line, a spacer
 * view and a background area, then lets a subclass add its own right-hand layout. Each constructor
 * first builds the views, then reads the ToolComBar attributes onto them. Subclasses take part
 * through setLayoutId, findView and initAttr, called in that order. Taps on the left text are
 * passed to an optional OnToolBarListener, and public fields expose the inflated views to
 * subclasses and callers.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public abstract class BaseToolBar extends Toolbar implements View.OnClickListener {
    public TextView tvLeft;
    public TextView tvTitle;
    public View RootView;
    public LinearLayout linRightView;
    public View RightView;
    public TextView tvBottomLine;
    /**
     * Raw left and title strings as read from attributes. They are null when the attribute was
     * absent and are not updated by setTitle.
     */
    public String strLeft, strTitle;
    public OnToolBarListener onToolBarListener;
    public LinearLayout topbarSteepView;
    public RelativeLayout relBg;
    /**
     * Background color, spacer color and background resource id resolved from the attributes.
     * bgResId stays -1 when no ToolBgId is given, and all three stay 0 when the view is built
     * without attributes.
     */
    public int bgColor,steepColor,bgResId;
    public LinearLayout lin_RootView;
    /**
     * Drawables for the four sides of the left text, null where no resource was set.
     */
    public  Drawable LeftImg,LeftImgT,LeftImgR,LeftImgB;


    public BaseToolBar(Context context) {
        super(context);
        // initView must run before initTypedArray, which writes into the views it finds. This
        // code-only constructor passes null, so the views keep their layout defaults.
        initView();
        initTypedArray(context, null);
    }

    public BaseToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initTypedArray(context, attrs);
    }

    public BaseToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initTypedArray(context, attrs);
    }

    private void initView() {
        RootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar_base, null);
        addView(RootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linRightView = (LinearLayout) RootView.findViewById(R.id.lin_RightView);
        lin_RootView= (LinearLayout) RootView.findViewById(R.id.lin_RootView);
        // setLayoutId and findView run inside the constructor, before subclass field initializers
        // have run, so overrides must not rely on subclass fields. A non-positive id means no
        // right-hand layout, and RightView stays null.
        int layoutId = setLayoutId();
        if (layoutId > 0) {
            RightView = LayoutInflater.from(getContext()).inflate(layoutId, null);
            linRightView.addView(RightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        tvLeft = RootView.findViewById(R.id.tv_Left);
        tvTitle = RootView.findViewById(R.id.tv_Title);
        tvBottomLine = RootView.findViewById(R.id.tv_BottomLine);
        topbarSteepView = RootView.findViewById(R.id.topbar_steepView);
        relBg = RootView.findViewById(R.id.rel_Bg);
        // Only tvLeft is registered as a click source here, so onClick dispatches for it alone
        // unless other views are registered with this listener.
        tvLeft.setOnClickListener(this);
        findView();
        // Zeroes the start content inset so the inflated layout reaches the toolbar's edge instead
        // of Toolbar's default indent.
        setContentInsetsAbsolute(0, Integer.MIN_VALUE);
        setContentInsetsRelative(0, Integer.MIN_VALUE);
    }

    /**
     * 读取 ToolComBar 自定义属性并应用到各个控件
     */
    public void initTypedArray(Context context, @Nullable AttributeSet attrs) {
        // Without attributes nothing is applied, and initAttr is not called either.
        if (attrs == null)
            return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolComBar);
        strLeft = typedArray.getString(R.styleable.ToolComBar_ToolLeftText);
        strTitle = typedArray.getString(R.styleable.ToolComBar_ToolTitleText);
        if (strLeft != null)
            tvLeft.setText(strLeft);
        if (strTitle != null)
            tvTitle.setText(strTitle);
        int colorLeft = typedArray.getColor(R.styleable.ToolComBar_ToolLeftColor, Color.parseColor("#3F3F3F"));
        tvLeft.setTextColor(colorLeft);
        int colorTitle = typedArray.getColor(R.styleable.ToolComBar_ToolTitleColor, Color.parseColor("#3F3F3F"));
        tvTitle.setTextColor(colorTitle);
        int ToolContentHeight = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolContentHeight, DisplayUtil.dip2px(getContext(), -1));
        // The height is applied only when positive, so leaving the attribute out keeps relBg's
        // layout height. The cast requires relBg's parent to be a LinearLayout.
        if (ToolContentHeight > 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relBg.getLayoutParams();
            layoutParams.height = ToolContentHeight;
            relBg.setLayoutParams(layoutParams);
        }
        // The default is 6dp converted to pixels by DisplayUtil; setTextDrawablePadding ignores
        // negative values.
        int left_drawable_padding = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolLeftTextDrawablePadind, DisplayUtil.dip2px(getContext(), 6));
        setTextDrawablePadding(tvLeft, left_drawable_padding);
        int ToolBottomLineColor = typedArray.getColor(R.styleable.ToolComBar_ToolBottomLineColor, Color.parseColor("#CECFF0"));
        tvBottomLine.setBackgroundColor(ToolBottomLineColor);
        boolean ToolLineShow = typedArray.getBoolean(R.styleable.ToolComBar_ToolLineShow, true);
        tvBottomLine.setVisibility(ToolLineShow ? VISIBLE : GONE);
        boolean ToolHasContentView = typedArray.getBoolean(R.styleable.ToolComBar_ToolHasContentView, true);
        relBg.setVisibility(ToolHasContentView ? VISIBLE : GONE);
        int ToolBgColor = typedArray.getColor(R.styleable.ToolComBar_ToolBgColor, Color.parseColor("#ffffff"));
        bgColor = ToolBgColor;
        setBackgroundColor(ToolBgColor);
        int ToolBgId = typedArray.getResourceId(R.styleable.ToolComBar_ToolBgId, -1);
        bgResId = ToolBgId;
        // Order matters: when a ToolBgId resource is given, it replaces the color background set
        // just before, though bgColor still holds the color.
        if (ToolBgId != -1)
            setBackgroundResource(ToolBgId);
        int RootBgId = typedArray.getResourceId(R.styleable.ToolComBar_RootBgId, -1);
        if (RootBgId != -1)
            lin_RootView.setBackgroundResource(RootBgId);
        int ToolSteepColor = typedArray.getColor(R.styleable.ToolComBar_ToolSteepColor, Color.parseColor("#000000"));
         steepColor=ToolSteepColor;
        boolean ToolHasSteep = typedArray.getBoolean(R.styleable.ToolComBar_ToolHasSteep, true);
        // This defaults to true, in which case the spacer is passed to AppUtil and painted with
        // steepColor. When false, the spacer keeps its look from the layout.
        if (ToolHasSteep){
            AppUtil.AutoSteepProssByPadding(topbarSteepView);
            topbarSteepView.setBackgroundColor(ToolSteepColor);
        }
        //drawable left
        int LeftDrawableImg = typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableImg, 0);
        // Resource id 0 means the attribute was absent, which getDrawableByRes turns into null so
        // that side stays empty.
        LeftImg=getDrawableByRes(LeftDrawableImg);
        int LeftDrawableImgR = typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableRImg, 0);
        LeftImgR=getDrawableByRes(LeftDrawableImgR);
        int LeftDrawableImgT = typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableTImg, 0);
        LeftImgT=getDrawableByRes(LeftDrawableImgT);
        int LeftDrawableImgB = typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableBImg, 0);
        LeftImgB=getDrawableByRes(LeftDrawableImgB);

        setTextDrawable(tvLeft,LeftImg,LeftImgT,LeftImgR,LeftImgB);

        // Subclasses read their own attributes from the same array before it is recycled, so they
        // must not keep the array after initAttr returns.
        initAttr(typedArray);
        typedArray.recycle();
    }
    public Drawable getDrawableByRes(int drawableres){
        // Returns null for id 0 instead of asking Resources for it, which would throw for an id
        // that does not exist.
        return drawableres==0?null:getResources().getDrawable(drawableres);
    }


    /**
     * Called at the end of initView, after the base views and RightView exist, so a subclass can
     * look up views inside its right layout here.
     */
    public abstract void findView();

    /**
     * 子类可以根据此个方法获取对应属性
     *
     * @param typedArray
     */
    public abstract void initAttr(TypedArray typedArray);

    /**
     * 右边区域的布局id(子类的布局文件)
     *
     * @return
     */
    public abstract int setLayoutId();

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvBottomLine() {
        return tvBottomLine;
    }

    @Override
    public void onClick(View v) {
        // The id check ignores any other view registered with this listener, and the event is
        // dropped when no listener is set.
        if ((v.getId() == R.id.tv_Left)) {
            if (this.onToolBarListener != null)
                this.onToolBarListener.onLeftEvent(tvLeft);
        }
    }

    public void setOnToolBarListener(OnToolBarListener onToolBarListener) {
        this.onToolBarListener = onToolBarListener;
    }

    @Override
    public String getTitle() {
        // Returns tvTitle's text rather than Toolbar's own title, so a title set through Toolbar's
        // CharSequence setter is not reflected here.
        return tvTitle.getText().toString();
    }

    /**
     * This overloads rather than overrides Toolbar.setTitle(CharSequence), so only String
     * arguments reach tvTitle. A null title keeps the current text, and returning this allows
     * chained calls.
     */
    public BaseToolBar setTitle(String title) {
        if (title != null)
            tvTitle.setText(title);
        return this;
    }

    /**
     * 设置textview drawable
     *
     * @param tv
     * @param drawableLeft
     * @param drawableTop
     * @param drawableRight
     * @param drawableBottom
     */
    public void setTextDrawable(TextView tv, Drawable drawableLeft, Drawable drawableTop, Drawable drawableRight, Drawable drawableBottom) {
        // setCompoundDrawables uses each drawable's existing bounds, so each non-null drawable
        // gets bounds sized to its minimum dimensions first.
        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        }
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        }
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getMinimumHeight());
        }
        if (drawableBottom != null) {
            drawableBottom.setBounds(0, 0, drawableBottom.getMinimumWidth(), drawableBottom.getMinimumHeight());
        }
        tv.setCompoundDrawables(drawableLeft, drawableTop, drawableRight, drawableBottom);

    }

    /**
     * 设置textview 左右边距
     *
     * @param tv
     * @param left
     * @param right
     */
    public void setTvPadding(TextView tv, int left, int right) {
        // Top and bottom padding are reset to 0, and a null tv is ignored.
        if (tv != null)
            tv.setPadding(left, 0, right, 0);
    }

    /**
     * 设置textview drawablepadding
     *
     * @param tv
     * @param padding
     */
    public void setTextDrawablePadding(TextView tv, int padding) {
        // Negative padding is ignored. tv must be non-null here, unlike setDrawablePadding, which
        // also checks for null.
        if (padding >= 0)
            tv.setCompoundDrawablePadding(padding);
    }

    public void setDrawablePadding(TextView tv, int padding) {
        if (tv != null && padding >= 0)
            tv.setCompoundDrawablePadding(padding);
    }


}
