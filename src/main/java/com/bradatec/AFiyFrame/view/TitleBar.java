/*
 * Fixed-height title bar: a FrameLayout inflates a layout with a left colour block, a title and a
 * "more" text button, and AnnotationUtil fills the three annotated view fields by their string
 * ids. dataInit copies the styled attributes into the underscore fields, and upDataShow pushes
 * them onto the views. The constructor therefore runs viewInit, dataInit and upDataShow in that
 * order. Clicks on the more button go to the optional TitleBarEvent listener.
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

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class TitleBar extends FrameLayout {

    public interface TitleBarEvent {
        public void TitlebarClick(TitleBar s, View img);
    }

    public boolean _moreIsShow;//显示更多按钮
    public int _moreImg;//图片内容
    public String _moreTex;//显示的文字
    public int _moreTexColor;//显示颜色
    public float _moreTexSize;//文字大小

    public boolean _leftRectIsShow;//左侧方块显示

    public int _leftRectColor;//左侧方块颜色
    public String _titleTex;//标题文字
    public int _titleTexColor;//标题文字颜色
    public float _titleTexSize;//标题文字大小

    /**
     * Shared fallback for the more text, title and left block colours.
     */
    public int _DefalutColor = Color.parseColor("#ff4e5e");


    public LayoutInflater _lif;

    @ViewInject(strId = "titleBar_More")
    public TextView tex_more;

    @ViewInject(strId = "titleBar_leftRect")
    public View titleBar_leftRect;

    @ViewInject(strId = "titleBar_Title")
    public TextView tex_title;

    public TitleBarEvent mEvent;


    /**
     * Marked with ClickEvent for titleBar_More; does nothing until setTitleBarEvent supplies a
     * listener.
     */
    @ClickEvent(strIds = "titleBar_More")
    public void MoreClick(View v) {
        if (mEvent != null) {
            mEvent.TitlebarClick(this, v);
        }
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewInit();
        // dataInit recycles the TypedArray, so it must not be used after this call.
        dataInit(context.obtainStyledAttributes(attrs, R.styleable.TitleBar));
        upDataShow();
    }

    public void viewInit() {
        setBackgroundColor(Color.WHITE);
        _lif = LayoutInflater.from(getContext());
        View view = _lif.inflate(R.layout.exview_aflyframe_titlebar, null);
        // The inflated bar spans the full width and is 40 dip tall, converted with
        // DisplayUtil.dip2px.
        addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 40.0F)));
        // Runs after the layout is added because the annotated fields refer to ids inside it;
        // upDataShow needs them non-null.
        AnnotationUtil.ViewInject(this, true);
    }

    public void dataInit(TypedArray arrt) {
        // Defaults: the more button and left block are shown, there is no more image, colours come
        // from _DefalutColor, and text is null when a string attribute is missing.
        _moreIsShow = arrt.getBoolean(R.styleable.TitleBar_moreVisble, true);
        _moreImg = arrt.getResourceId(R.styleable.TitleBar_moreImg, 0);
        _moreTex = arrt.getString(R.styleable.TitleBar_moreTex);
        _moreTexColor = arrt.getColor(R.styleable.TitleBar_moreTexColor, _DefalutColor);
        // Sizes are kept in px; the fallbacks are 14sp and 15sp.
        _moreTexSize = arrt.getDimension(R.styleable.TitleBar_moreTexSize, DisplayUtil.sp2pxF(getContext(), 14));

        _titleTex = arrt.getString(R.styleable.TitleBar_titleTex);
        _titleTexColor = arrt.getColor(R.styleable.TitleBar_titleTexColor, _DefalutColor);
        _titleTexSize = arrt.getDimension(R.styleable.TitleBar_titleTexSize, DisplayUtil.sp2pxF(getContext(), 15));

        _leftRectColor = arrt.getColor(R.styleable.TitleBar_leftRectColor, _DefalutColor);
        _leftRectIsShow = arrt.getBoolean(R.styleable.TitleBar_leftRectIsShow, true);
        arrt.recycle();
    }

    public void upDataShow() {
        titleBar_leftRect.setVisibility(_leftRectIsShow ? VISIBLE : GONE);
        titleBar_leftRect.setBackgroundColor(_leftRectColor);

        tex_title.setText(_titleTex);
        tex_title.setTextColor(_titleTexColor);
        // Sizes were read as pixels, so COMPLEX_UNIT_PX keeps them from being scaled again.
        tex_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, _titleTexSize);

        // A nonzero _moreImg becomes the button's right compound drawable at its intrinsic size; 0
        // removes any drawable.
        tex_more.setCompoundDrawablesWithIntrinsicBounds(null, null, _moreImg != 0 ? getResources().getDrawable(_moreImg) : null, null);
        tex_more.setTextSize(TypedValue.COMPLEX_UNIT_PX, _moreTexSize);
        tex_more.setTextColor(_moreTexColor);
        tex_more.setVisibility(_moreIsShow ? VISIBLE : GONE);
        tex_more.setText(_moreTex);

    }

    public TitleBarEvent getTitleBarEvent() {
        return mEvent;
    }

    /**
     * Returns this so configuration calls can be chained.
     */
    public TitleBar setTitleBarEvent(TitleBarEvent event) {
        this.mEvent = event;
        return this;
    }


}
