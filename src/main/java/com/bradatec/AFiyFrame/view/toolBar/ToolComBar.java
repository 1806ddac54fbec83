/*
 * Turns an androidx Toolbar into a custom bar by inflating layout_toolbar into itself. The bar has
 * a left button, a title that alternates with a search view, two right buttons, a bottom divider
 * and a status-bar strip (topbarSteepView). Each constructor inflates and binds the views first;
 * when XML attributes are given, initTypedArray then applies texts, colors, sizes, images,
 * paddings and visibility. Taps on the left, search and two right views go through onClick to a
 * single ToolBarEvent, and RightTvL, RightTvR or RightTvC tells the right-side views apart. The
 * String setters return this so calls can be chained.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 沉浸式标题
 */
public  class  ToolComBar extends Toolbar implements View.OnClickListener {
    /**
     * The inflated layout_toolbar, added as a child by initContentView; findView looks every view
     * up inside it.
     */
    public View RootView;

    public TextView tvLeft;
    public TextView tvTitle;
    public TextView tvRight;
    public TextView tvRightL;

    /**
     * Set only from attributes in initTypedArray; the String color setters later change the views
     * but not these fields.
     */
    public int bgColor;//背景颜色
    public int steepColor;//沉浸色

    public TextView tv_Search;
    public TextView tvBottomLine;
    public LinearLayout topbarSteepView;
    public RelativeLayout relBg;

    public String strLeft;
    public String strTitle;
    public String strRight;

    public Drawable LeftImg;
    public Drawable RightImg;
    public Drawable RightLImg;

    public ToolBarEvent toolBarEvent;

    /**
     * Values passed as RightID to onRightEvent; RightTvC is reported for the search view, since
     * this bar has no center button.
     */
    public static final int RightTvL = 0;
    public static final int RightTvR = 1;
    public static final int RightTvC = 2;

    public ToolComBar(Context context) {
        super(context);
        // Without attributes initTypedArray is skipped, so texts, colors, sizes, images and
        // paddings stay as in the layout, and the title/search switch is not applied.
        initContentView();
    }

    public ToolComBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView();
        initTypedArray(context, attrs);
    }

    public ToolComBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView();
        initTypedArray(context, attrs);
    }

    private void initContentView() {
        // Inflated with a null parent, so the root's own layout_ params are dropped and addView
        // supplies MATCH_PARENT in both directions instead.
        RootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar, null);
        addView(RootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must run before the next line, which uses topbarSteepView bound here.
        findView();

        AppUtil.AutoSteepProssByPadding(topbarSteepView);
        // A zero start inset lets the inflated layout reach the toolbar's edge; Integer.MIN_VALUE
        // is Toolbar's undefined value, which leaves the other inset unchanged.
        setContentInsetsAbsolute(0, Integer.MIN_VALUE);
        setContentInsetsRelative(0, Integer.MIN_VALUE);
    }

    public void findView() {
        // Every id must exist in layout_toolbar; a missing one yields null here, and the
        // setOnClickListener calls below then throw.
        tvLeft = (TextView) RootView.findViewById(R.id.tv_Left);
        tvTitle = (TextView) RootView.findViewById(R.id.tv_Title);
        tvRightL=(TextView)RootView.findViewById(R.id.tv_rightL);
        tvRight = (TextView) RootView.findViewById(R.id.tv_right);
        tv_Search=(TextView)RootView.findViewById(R.id.tv_Search);
        tvBottomLine = (TextView) RootView.findViewById(R.id.tv_BottomLine);
        topbarSteepView = (LinearLayout) RootView.findViewById(R.id.topbar_steepView);
        relBg = (RelativeLayout) RootView.findViewById(R.id.rel_Bg);

        // tvTitle and tvBottomLine get no listener, so only these four views reach onClick.
        tvLeft.setOnClickListener(this);
        tvRightL.setOnClickListener(this);
        tv_Search.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }
    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getTvRightL() {
        return tvRightL;
    }

    /**
     * 从资源文件得到drawable，资源id为0时返回null
     */
    public Drawable getDrawableByRes(int resId) {
        // 0 is the default passed to getResourceId for absent image attributes, so an unset image
        // becomes null and setTextDrawable skips it.
        if (resId == 0)
            return null;
        return getResources().getDrawable(resId);
    }

    /**
     * 初始化属性
     */
    public void initTypedArray(Context context, AttributeSet attrs) {
        // With null attrs nothing is read or changed.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolComBar);
            strLeft = typedArray.getString(R.styleable.ToolComBar_ToolLeftText);
            strTitle = typedArray.getString(R.styleable.ToolComBar_ToolTitleText);
            strRight = typedArray.getString(R.styleable.ToolComBar_ToolRightText);

            if (strLeft!=null){
                tvLeft.setText(strLeft);
            }
            // Title and search are exclusive: with no title text in XML, the title is hidden and
            // the search view is shown instead.
            if (strTitle!=null){
                tv_Search.setVisibility(View.GONE);
                tvTitle.setText(strTitle);
            }else{
                tvTitle.setVisibility(View.GONE);
                tv_Search.setVisibility(View.VISIBLE);
            }
            if (strRight!=null){
                tvRight.setText(strRight);
            }

            //文字颜色
            tvLeft.setTextColor(typedArray.getColor(R.styleable.ToolComBar_ToolLeftColor, Color.parseColor("#3F3F3F")));
            tvTitle.setTextColor(typedArray.getColor(R.styleable.ToolComBar_ToolTitleColor, Color.parseColor("#3F3F3F")));
            tvRight.setTextColor(typedArray.getColor(R.styleable.ToolComBar_ToolRightColor, Color.parseColor("#3F3F3F")));
            tvBottomLine.setBackgroundColor(typedArray.getColor(R.styleable.ToolComBar_ToolBottomLineColor, Color.parseColor("#E1E1E1")));

            //各种图片
            LeftImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableImg, 0));
            Drawable LeftTImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableTImg, 0));
            Drawable LeftRImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableRImg, 0));
            Drawable LeftBImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolLeftDrawableBImg, 0));

            RightImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightDrawableImg, 0));
            Drawable RightTImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightDrawableTImg, 0));
            Drawable RightRImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightDrawableRImg, 0));
            Drawable RightBImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightDrawableBImg, 0));

            //获取属性里的字体大小
            int leftTest = typedArray.getInt(R.styleable.ToolComBar_ToolLeftTextSize, 16);
            int rightTest = typedArray.getInt(R.styleable.ToolComBar_ToolRightTextSize, 16);
            int rightTestL = typedArray.getInt(R.styleable.ToolComBar_ToolRightLTextSize, 16);
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,leftTest);
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP,rightTest);
            tvRightL.setTextSize(TypedValue.COMPLEX_UNIT_SP,rightTestL);

            RightLImg = getDrawableByRes(typedArray.getResourceId(R.styleable.ToolComBar_ToolRightLDrawableImg, 0));

            //背景颜色
            bgColor=typedArray.getColor(R.styleable.ToolComBar_ToolBgColor, Color.parseColor("#ffffff"));
            setBackgroundColor(bgColor);

            //沉浸式颜色
            steepColor = typedArray.getColor(R.styleable.ToolComBar_ToolSteepColor, Color.parseColor("#000000"));
            topbarSteepView.setBackgroundColor(steepColor);
            // The status-bar strip is shown unless ToolSteepOpen is false.
            boolean steepOpen = typedArray.getBoolean(R.styleable.ToolComBar_ToolSteepOpen, true);
            topbarSteepView.setVisibility(steepOpen ? View.VISIBLE : View.GONE);

            //设置文字与图片之间的padding
            int leftTextDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolLeftTextDrawablePadind, DisplayUtil.dip2px(getContext(), (float) 5));
            int rightTextDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTextDrawablePadind, DisplayUtil.dip2px(getContext(), (float) 5));

            setTextDrawable(tvLeft, LeftImg, LeftTImg, LeftRImg, LeftBImg);
            setTextDrawablePadding(tvLeft, leftTextDrawablePadding);
            // tvRight can carry images on all four sides, while tvRightL only gets RightLImg on
            // its right side.
            setTextDrawable(tvRight, RightImg, RightTImg, RightRImg, RightBImg);
            setTextDrawable(tvRightL,null,null,RightLImg,null);

            setTextDrawablePadding(tvRight, rightTextDrawablePadding);
            setTextDrawablePadding(tvRightL, rightTextDrawablePadding);


            //分割线是否显示
            boolean LineShow = typedArray.getBoolean(R.styleable.ToolComBar_ToolLineShow, true);
            // The divider is shown unless ToolLineShow is false.
            tvBottomLine.setVisibility(LineShow ? View.VISIBLE : View.GONE);


            // LL and LR are tvRightL's left and right padding, and RL and RR are tvRight's; each
            // is 15dp by default, and top and bottom padding stay as in the layout.
            int LLPadind=typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLLPadind, DisplayUtil.dip2px(getContext(), (float) 15));
            int LRPadind=typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvLRPadind, DisplayUtil.dip2px(getContext(), (float) 15));

            int RLPadind=typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRLPadind, DisplayUtil.dip2px(getContext(), (float) 15));
            int RRPadind=typedArray.getDimensionPixelSize(R.styleable.ToolComBar_ToolRightTvRRPadind, DisplayUtil.dip2px(getContext(), (float) 15));

            setTvPadding(tvRightL,LLPadind,LRPadind);
            setTvPadding(tvRight,RLPadind,RRPadind);
            // Must stay after the last attribute read, since a recycled TypedArray can no longer
            // be used.
            typedArray.recycle();//回收
        }
    }
    /**
     * 设置tv的左右padding
     */
    public void setTvPadding(TextView tv, int paddingLeft, int paddingRight){
        if (tv!=null) {
            // Only left and right change; top and bottom are read back from the view so they are
            // kept. A null view is ignored.
            tv.setPadding(paddingLeft, tv.getPaddingTop(), paddingRight, tv.getPaddingBottom());
        }
    }
    /**
     * 设置button图片的图位置
     */
    public void setTextDrawable(TextView textView, Drawable LeftImg, Drawable TopImg, Drawable RightImg, Drawable BottomImg) {
        // Bounds are set here because setCompoundDrawables draws each drawable at its current
        // bounds. Left, top and bottom use the minimum size, while the right image uses its
        // intrinsic width with its minimum height. Null drawables are skipped, and textView must
        // not be null.
        if (LeftImg != null)
            LeftImg.setBounds(0, 0, LeftImg.getMinimumWidth(), LeftImg.getMinimumHeight());
        if (TopImg != null)
            TopImg.setBounds(0, 0, TopImg.getMinimumWidth(), TopImg.getMinimumHeight());
        if (RightImg != null)
            RightImg.setBounds(0, 0, RightImg.getIntrinsicWidth(), RightImg.getMinimumHeight());
        if (BottomImg != null)
            BottomImg.setBounds(0, 0, BottomImg.getMinimumWidth(), BottomImg.getMinimumHeight());
        // Replaces all four compound drawables, so any side passed as null is cleared.
        textView.setCompoundDrawables(LeftImg, TopImg, RightImg, BottomImg);
    }

    public void setTextLeftDraw(int id) {
        // Replaces all of tvLeft's compound drawables with this one on the left; id must be a
        // valid drawable resource.
        Drawable drawable = getResources().getDrawable(id);
        setTextDrawable(tvLeft, drawable, null, null, null);
    }

    /**
     * 设置文字与图片之间的padding
     */
    private void setTextDrawablePadding(TextView textView, int TextDrawablePadding) {
        // Negative values are ignored, so the view keeps its current gap.
        if (TextDrawablePadding >= 0) {
            textView.setCompoundDrawablePadding(TextDrawablePadding);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch does nothing while no ToolBarEvent is set.
        if (id == R.id.tv_Left) {
            if (toolBarEvent != null) {
                toolBarEvent.onLeftEvent(tvLeft);
            }
        } else if (id == R.id.tv_Search) {//搜索
            if (toolBarEvent != null) {
                toolBarEvent.onRightEvent(tv_Search,RightTvC);
            }
        } else if (id == R.id.tv_right) {
            if (toolBarEvent != null) {
                toolBarEvent.onRightEvent(tvRight,RightTvR);
            }
        } else if (id == R.id.tv_rightL) {
            if (toolBarEvent != null) {
                toolBarEvent.onRightEvent(tvRightL,RightTvL);
            }
        }
    }

    public void setToolBarEvent(ToolBarEvent toolBarEvent) {
        this.toolBarEvent = toolBarEvent;
    }

    /**
     * 设置标题
     */
    public ToolComBar setTitle(String strings){
        // Null switches to the search view, the same exclusive choice initTypedArray makes; text
        // is set only when it is non-null.
        if (strings!=null) {
            tvTitle.setVisibility(View.VISIBLE);
            tv_Search.setVisibility(View.GONE);
            tvTitle.setText(strings);
        }else{
            tvTitle.setVisibility(View.GONE);
            tv_Search.setVisibility(View.VISIBLE);
        }
        return this;
    }


    /**
     * 设置标题文字颜色
     */
    public ToolComBar setTitleColor(String colorStr){
        // colorStr must be non-null and in a form Color.parseColor accepts, such as "#3F3F3F", or
        // parseColor throws.
        tvTitle.setTextColor(Color.parseColor(colorStr));
        return this;
    }


    /**
     * 设置左边按钮
     */
    public ToolComBar setLeftTitle(String strings){
        // Null leaves the current text.
        if (strings!=null) {
            tvLeft.setText(strings);
        }
        return this;
    }

    /**
     * 设置右边按钮
     */
    public ToolComBar setRightTitle(String strings){
        if (strings!=null) {
            tvRight.setText(strings);
        }
        return this;
    }

    /**
     * 设置右边文字颜色
     */
    public ToolComBar setRightTitleColor(String colorStr){
        // Null is ignored; other strings go through Color.parseColor, which throws on unknown
        // formats.
        if (colorStr!=null) {
            tvRight.setTextColor(Color.parseColor(colorStr));
        }
        return this;
    }


    /**
     * 设置分割线是否显示
     */
    public ToolComBar setLineShow(boolean trueOrFalse){
        tvBottomLine.setVisibility(trueOrFalse?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * 设置背景颜色
     */
    public ToolComBar setBackgroundColor(String ColorStr){
        // Overloads View.setBackgroundColor(int); bgColor keeps its earlier value.
        setBackgroundColor(Color.parseColor(ColorStr));
        return this;
    }

    /**
     *
     * 设置沉浸式颜色
     */
    public ToolComBar setTopBgColor(String ColorStr){
        // Colors only the status-bar strip; null is ignored, and steepColor is not updated.
        if (ColorStr != null) {
            topbarSteepView.setBackgroundColor(Color.parseColor(ColorStr));
        }
        return this;
    }

    /**
     * The side of tvRight where setRightTextDrawable places its image.
     */
    public enum Type{
        Top,Buttom,Left,Right;
    }
    /**
     * 放一个图
     */
    public ToolComBar setRightTextDrawable(Drawable drawable,Type type){
        // A null drawable changes nothing. Otherwise the other three sides are cleared, so only
        // one image is shown, sized by its minimum width and height.
        if (drawable!=null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            switch (type) {
                case Top:
                    tvRight.setCompoundDrawables(null,drawable,null,null);
                    break;
                case Left:
                    tvRight.setCompoundDrawables(drawable,null,null,null);
                    break;
                case Right:
                    tvRight.setCompoundDrawables(null,null,drawable,null);
                    break;
                case Buttom:
                    tvRight.setCompoundDrawables(null,null,null,drawable);
                    break;

            }
        }
        return this;
    }
    /**
     * onLeftEvent receives tvLeft; onRightEvent receives the tapped view with RightTvL, RightTvR
     * or RightTvC.
     */
    public interface ToolBarEvent {
        void onLeftEvent(View view);

        void onRightEvent(View view,int RightID);
    }
}
