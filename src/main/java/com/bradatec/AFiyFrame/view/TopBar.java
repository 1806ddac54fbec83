/*
 * A title-bar widget that inflates a fixed layout, finds its child views and, when built from XML,
 * uses styled attributes to pick the centre content (image, text or search box), the left and
 * right buttons, sizes and colours. Clicks on child views go through onClick to an onTopBarEvent
 * listener, gated by the LeftShow, RigthShow and Rigth2Show flags. The search box reports the IME
 * search action to onTopBarEditEvent and shows its clear button through afterTextChanged.
 * RigthShow, rightMode and Right_Count are shared state: UpRightMode and setRight_Count use them
 * together to decide whether the right image, the right text button or the message badge is
 * visible.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.animationUtil.AnimationUtil;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

@Deprecated
public class TopBar extends LinearLayout implements OnClickListener, TextWatcher {

    public View view;
    public TextView tex_title;// 标题文字
	public RelativeLayout topbar_bottom;// 标题栏底部布局，用来设置背景色
    public ImageView img_left;// 左侧按钮
    public ImageView img_rigth;// 第一个右侧按钮
    public ImageView img_rigth2;// 第二个右侧按钮
    public ImageView img_title;// 标题上的图片
    public TextView Right_msg;// 右侧的信息的提醒
    public TextView tex_right;// 右侧的文字按钮
    public onTopBarEvent event;// 事件监听
    public onTopBarEditEvent onTopBarEditEvent;// 事件监听
    public View line;// 底部线
    /**
     * -1 means no size is set; the constructor applies the title size only when it differs from
     * -1.
     */
    public float titleSize = -1;// 标题的字体大小
    public float rightButtonTexSize;// 右侧文字按钮的字体大小
    /**
     * Holds the value given to setTex_title unchanged, so it can become null even though the title
     * view then shows an empty string.
     */
    public String Title = "";

    public EditText edt_seek;
    public RelativeLayout layout_seek;
    public ImageView btn_seek_closeValue;

    /**
     * 标题栏中间显示选项
     * <p/>
     * 0--显示图片
     * <p/>
     * 1--显示文本
     * <p/>
     * 2--显示搜索框
     */
    public int TitleMode = 0;
    /**
     * 未读消息数量下，是否显示小红点内容
     */
    public Boolean ShowPointNum = true;

    /**
     * 0 selects the right image button; any other value selects the right text button (see
     * UpRightMode).
     */
    public int rightMode = 0;// 右侧按钮类型
    /**
     * The badge is shown only for counts above 0, so the initial -1 keeps it hidden.
     */
    public int Right_Count = -1;// 右侧信息消息数量
    public String right_tex = "Test";// 右侧文本字段
    public int right_texColor;// 右侧文本颜色
    /**
     * These flags also decide in onClick whether a click is forwarded, so a hidden button never
     * reports a click.
     */
    public boolean LeftShow;// 是否显示左侧按钮
    public boolean RigthShow;// 是否显示右侧按钮
    public boolean Rigth2Show;// 是否显示右侧按钮2
    public boolean LineShow;// 是否显示底部线
    public Drawable LeftImg;// 左侧图片
    public Drawable RigthImg;// 第一个右侧图片
    public Drawable Rigth2Img;// 第二个右侧图片
    public Drawable TitleImg;// 中间图片

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attrs only the layout is inflated and the views are bound; none of the
     * attribute-driven visibility or styling below runs, so the children keep the defaults from
     * the layout file.
     */
    public TopBar(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated without a parent, so its root layout_ attributes are dropped; the
        // explicit FILL_PARENT and WRAP_CONTENT params on addView set its size instead.
        view = LayoutInflater.from(context).inflate(R.layout.layout_aflyframe_topbar, null);
        addView(view, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // findView must run before the attribute block, because every step below uses the fields
        // it fills.
        findView();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
            TitleMode = typedArray.getInt(R.styleable.TopBar_TitleModle, 0);


            // All four centre views are hidden first so that only the one chosen by TitleMode
            // becomes visible; a TitleMode outside 0 to 2 leaves the centre empty.
            AppUtil.setViewHideByGone(img_title);
            AppUtil.setViewHideByGone(tex_title);
            AppUtil.setViewHideByGone(edt_seek);
            AppUtil.setViewHideByGone(layout_seek);

            switch (TitleMode) {
                case 0:
                    AppUtil.setViewShow(img_title, AnimationUtil.MyAnimationType.None);
                    // A missing TitleImg attribute gives resource id 0, which getDrawableByRes
                    // turns into null, leaving the title image without a background.
                    TitleImg = getDrawableByRes(typedArray.getResourceId(R.styleable.TopBar_TitleImg, 0));
                    setImg_title(TitleImg);
                    break;
                case 1:
                    // 显示文本
                    AppUtil.setViewShow(tex_title, AnimationUtil.MyAnimationType.None);
                    // getString returns null when TitleText is absent; setTex_title then shows an
                    // empty string while Title keeps null.
                    Title = typedArray.getString(R.styleable.TopBar_TitleText);
                    setTex_title(Title);
                    break;
                case 2:
                    // 显示搜索框
                    AppUtil.setViewShow(edt_seek, AnimationUtil.MyAnimationType.None);
                    AppUtil.setViewShow(layout_seek, AnimationUtil.MyAnimationType.None);
                    edt_seek.setText("");
                    // Returns true only for the IME search action, which consumes it even when no
                    // edit listener is set; any other action returns false so default handling
                    // continues.
                    edt_seek.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                if (onTopBarEditEvent != null) {
                                    onTopBarEditEvent.onDownSearch(edt_seek, edt_seek.getText().toString());
                                }
                                return true;
                            }
                            return false;
                        }
                    });
                    break;
            }

            // The count is read now but applied only at the end, after the right button's
            // visibility has been settled.
            int RightMsg = typedArray.getInt(R.styleable.TopBar_RightMsgCount, 0);

            LeftShow = typedArray.getBoolean(R.styleable.TopBar_LeftShow, false);
            RigthShow = typedArray.getBoolean(R.styleable.TopBar_RightShow, false);
            Rigth2Show = typedArray.getBoolean(R.styleable.TopBar_Right2Show, false);
            LineShow = typedArray.getBoolean(R.styleable.TopBar_LineShow, true);
            // The left image falls back to the built-in back icon, while the right images fall
            // back to id 0 and so to no drawable.
            LeftImg = getDrawableByRes(typedArray.getResourceId(R.styleable.TopBar_LeftImg, R.mipmap.ic_aflyframe_topbar_back));
            RigthImg = getDrawableByRes(typedArray.getResourceId(R.styleable.TopBar_RightImg, 0));
            Rigth2Img = getDrawableByRes(typedArray.getResourceId(R.styleable.TopBar_Right2Img, 0));

            // getDimensionPixelSize returns pixels, so the 19sp default is converted to pixels
            // here and later applied with COMPLEX_UNIT_PX.
            titleSize = typedArray.getDimensionPixelSize(R.styleable.TopBar_TitleTextSize, DisplayUtil.sp2px(getContext(), 19));

            img_left.setVisibility(LeftShow ? View.VISIBLE : View.GONE);
            img_rigth.setVisibility(RigthShow ? View.VISIBLE : View.GONE);
            img_rigth2.setVisibility(Rigth2Show ? View.VISIBLE : View.GONE);
            line.setVisibility(LineShow ? View.VISIBLE : View.GONE);
            // The icons are set as backgrounds, so they are stretched to the ImageView bounds
            // rather than scaled as image content.
            img_left.setBackgroundDrawable(LeftImg);
            img_rigth.setBackgroundDrawable(RigthImg);
            img_rigth2.setBackgroundDrawable(Rigth2Img);

            // -1 表示未设置该尺寸
            if (img_rigth.getVisibility() == View.VISIBLE) {
                int rightImgWidth = typedArray.getDimensionPixelOffset(R.styleable.TopBar_RightImgW, -1);
                int rightImgHeight = typedArray.getDimensionPixelOffset(R.styleable.TopBar_RightImgH, -1);
                // This cast throws ClassCastException unless the right image's existing params are
                // FrameLayout.LayoutParams.
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) img_rigth.getLayoutParams();
                // New params are built only when none exist and both sizes are given; otherwise
                // the existing params are patched one dimension at a time, so RightImgW=24dp with
                // RightImgH unset changes only the width and keeps the layout's height.
                if (frameLayoutParams == null && rightImgWidth != -1 && rightImgHeight != -1) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rightImgWidth, rightImgHeight);
                    img_rigth.setLayoutParams(params);
                } else {
                    if (rightImgWidth != -1) {
                        frameLayoutParams.width = rightImgWidth;
                    }
                    if (rightImgHeight != -1) {
                        frameLayoutParams.height = rightImgHeight;
                    }
                    img_rigth.setLayoutParams(frameLayoutParams);
                }
            }

            // Same sizing rules as the right image, but with LinearLayout.LayoutParams for the
            // left image.
            if (img_left.getVisibility() == View.VISIBLE) {
                int leftImgWidth = typedArray.getDimensionPixelOffset(R.styleable.TopBar_LeftImgW, -1);
                int leftImgHeight = typedArray.getDimensionPixelOffset(R.styleable.TopBar_LeftImgH, -1);
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) img_left.getLayoutParams();
                if (linearLayoutParams == null && leftImgWidth != -1 && leftImgHeight != -1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(leftImgWidth, leftImgHeight);
                    img_left.setLayoutParams(params);
                } else {
                    if (leftImgWidth != -1) {
                        linearLayoutParams.width = leftImgWidth;
                    }
                    if (leftImgHeight != -1) {
                        linearLayoutParams.height = leftImgHeight;
                    }
                    img_left.setLayoutParams(linearLayoutParams);
                }
            }


            if (titleSize != -1) {
                tex_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            }
            // The bar colour is kept in a local because it is also the default for the
            // topbar_steepView colour below, so that strip matches the bar unless steepColor is
            // set.
            int bgColor = typedArray.getColor(R.styleable.TopBar_bgColor, Color.parseColor("#2D2E30"));

            topbar_bottom.setBackgroundColor(bgColor);
            tex_title.setTextColor(typedArray.getColor(R.styleable.TopBar_TitleColor, Color.parseColor("#000000")));

            rightMode = typedArray.getInt(R.styleable.TopBar_RightButtonMode, 0);
            // When RightButtonTex is absent this stores null, replacing the "Test" field default.
            right_tex = typedArray.getString(R.styleable.TopBar_RightButtonTex);
            right_texColor = typedArray.getColor(R.styleable.TopBar_RightButtonTexColor, Color.parseColor("#ffffff"));
            tex_right.setText(right_tex);
            tex_right.setTextColor(right_texColor);

            // The 16sp default is converted to pixels, which setRightButtonTexSize applies as
            // COMPLEX_UNIT_PX.
            setRightButtonTexSize(typedArray.getDimensionPixelSize(R.styleable.TopBar_RightButtonTexSize, DisplayUtil.sp2px(getContext(), 16)));

            // The search background and hint replace the layout's values only when they are
            // provided.
            Drawable seekBg = typedArray.getDrawable(R.styleable.TopBar_seekBackGround);
            if (seekBg != null) {
                edt_seek.setBackgroundDrawable(seekBg);
            }
            String seekHint = typedArray.getString(R.styleable.TopBar_seekHint);
            if (!TextUtils.isEmpty(seekHint)) {
                edt_seek.setHint(seekHint);
            }
            View v_steep = findViewById(R.id.topbar_steepView);
            v_steep.setBackgroundColor(typedArray.getColor(R.styleable.TopBar_steepColor, bgColor));
            // The array is recycled here; the calls after it only use values already copied into
            // fields or locals.
            typedArray.recycle();
            // Order matters: setRight_Count reads img_rigth's visibility as set from RigthShow,
            // and UpRightMode then hides the image and badge if rightMode selects the text button.
            setRight_Count(RightMsg);
            UpRightMode(rightMode);
            AppUtil.AutoSteepProssByPadding(findViewById(R.id.topbar_steepView));
        }
    }

    /**
     * 获取资源文件drawable
     *
     * @param res 资源id，为0时返回null
     * @return
     */
    public Drawable getDrawableByRes(int res) {
        return res == 0 ? null : getResources().getDrawable(res);
    }

    /**
     * 更新下右侧按钮类型，0为图片，其他为文字按钮
     *
     * @param mode
     */
    public void UpRightMode(int mode) {
        // With RigthShow false, all three right views are hidden whatever the mode. With it true,
        // the mode picks image or text; for example mode 1 with a count of 3 shows the text and
        // hides both the image and the badge. When the count is 0 or less, the badge's visibility
        // is left as it was.
        if (RigthShow) {
            int btn2 = mode == 0 ? View.GONE : View.VISIBLE;
            int img2 = mode == 0 ? View.VISIBLE : View.GONE;
            tex_right.setVisibility(btn2);
            img_rigth.setVisibility(img2);
            if (getRight_Count() > 0) {
                Right_msg.setVisibility(img2);
            }
        } else {
            tex_right.setVisibility(View.GONE);
            img_rigth.setVisibility(View.GONE);
            Right_msg.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the badge with empty text, as a plain dot, regardless of Right_Count; a later
     * setRight_Count or UpRightMode can override it.
     */
    public void setMsgVisible(boolean b) {
        Right_msg.setVisibility(b ? View.VISIBLE : View.GONE);
        Right_msg.setText("");
    }

    /**
     * 查找控件并绑定监听
     */
    public void findView() {
        // view.findViewById and this.findViewById reach the same tree, because the inflated view
        // is this widget's child, added before findView runs.
        topbar_bottom = (RelativeLayout) view.findViewById(R.id.topbar_root);
        tex_title = (TextView) view.findViewById(R.id.topbar_titleTex);
        img_left = (ImageView) view.findViewById(R.id.topbar_left);
        img_rigth = (ImageView) view.findViewById(R.id.topbar_rigth);
        img_title = (ImageView) view.findViewById(R.id.topbar_titleImg);
        img_rigth2 = (ImageView) findViewById(R.id.topbar_rigth2);
        line = findViewById(R.id.line);
        img_rigth2.setOnClickListener(this);
        // Click listeners go on the topbar_l and topbar_r containers, the second right image and
        // the clear button; onClick tells them apart by id.
        view.findViewById(R.id.topbar_l).setOnClickListener(this);
        view.findViewById(R.id.topbar_r).setOnClickListener(this);

        edt_seek = (EditText) findViewById(R.id.topbar_edt_seek);
        // The watcher drives afterTextChanged, which shows the clear button only while the box has
        // text.
        edt_seek.addTextChangedListener(this);
        layout_seek = (RelativeLayout) findViewById(R.id.topbar_edt_seek_layout);
        btn_seek_closeValue = (ImageView) findViewById(R.id.topbar_edt_seek_close);
        btn_seek_closeValue.setOnClickListener(this);

        Right_msg = (TextView) findViewById(R.id.topbar_rigth_msgCount);

        tex_right = (TextView) findViewById(R.id.topbar_r_text);
    }

    @Override
    public void onClick(View v) {
        // Every branch, including clearing the search box, runs only while an onTopBarEvent
        // listener is set.
        if (event != null) {
            int id = v.getId();
            if (id == R.id.topbar_left || id == R.id.topbar_l) {
                if (LeftShow)
                    event.onLeftCLick(v);
            } else if (id == R.id.topbar_rigth || id == R.id.topbar_r) {
                // The first right button reports index 0 and the second right image reports index
                // 1, each only while its show flag is true.
                if (RigthShow)
                    event.onRigthCLick(0, v);
            } else if (id == R.id.topbar_rigth2) {
                if (Rigth2Show)
                    event.onRigthCLick(1, v);
            } else if (id == R.id.topbar_edt_seek_close) {
                edt_seek.setText("");
            }
        }
    }

    /**
     * 设置点击事件监听
     *
     * @param event
     */
    public void setTopBarEvent(onTopBarEvent event) {
        this.event = event;
    }

    public void setOnTopBarEditEvent(TopBar.onTopBarEditEvent onTopBarEditEvent) {
        this.onTopBarEditEvent = onTopBarEditEvent;
    }

    public boolean getRigthImgVisble() {
        return RigthShow;
    }

    /**
     * 设置背景颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        // Overrides LinearLayout's version so the colour goes to the inner root layout; the
        // topbar_steepView strip keeps its own colour.
        topbar_bottom.setBackgroundColor(color);
    }

    /**
     * 设置底部线是否现实
     */
    public TopBar setButtLineShow(boolean show) {
        line.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置右侧按钮2是否显示
     */
    public void setImg_Rigth2Visble(boolean show) {
        // The flag is updated along with the view so that onClick forwards second-button clicks
        // only while it is shown.
        this.Rigth2Show = show;
        if (show) {
            AppUtil.setViewShow(img_rigth2, AnimationUtil.MyAnimationType.None);
        } else {
            AppUtil.setViewHideByGone(img_rigth2);
        }
    }

    /**
     * 设置右侧图片按钮是否显示，并同步消息提醒的显示
     */
    public void setImg_RigthVisble(boolean show) {
        // Unlike setRigthShow, this sets the image's visibility directly without consulting
        // rightMode; the badge follows only when the count is above 0 and show is true.
        this.RigthShow = show;
        if (show) {
            AppUtil.setViewShow(img_rigth, AnimationUtil.MyAnimationType.None);
        } else {
            AppUtil.setViewHideByGone(img_rigth);
        }
        Right_msg.setVisibility(Right_Count > 0 && show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置标题图片
     *
     * @param img
     */
    public void setImg_title(Drawable img) {
        TitleImg = img;
        img_title.setBackgroundDrawable(img);
    }

    /**
     * 设置左侧按钮是否可见
     *
     * @param show
     */
    public void setLeftVisble(boolean show) {
        this.LeftShow = show;
        if (show) {
            AppUtil.setViewShow(img_left, AnimationUtil.MyAnimationType.None);
        } else {
            AppUtil.setViewHideByGone(img_left);
        }
    }

    /**
     * 获取左侧ImageView
     */
    public ImageView getLeftImg() {
        return img_left;
    }

    /**
     * 设置右侧按钮是否显示
     *
     * @param show
     */
    public void setRigthShow(boolean show) {
        // Routes through UpRightMode, so rightMode decides whether the image or the text button
        // appears.
        this.RigthShow = show;
        UpRightMode(rightMode);
    }

    /**
     * 设置标题
     */
    public void setTex_title(String s) {
        Title = s;
        if (s == null)
            s = "";
        tex_title.setText(s);
    }

    public String getTitle() {
        return Title;
    }

    public void setTex_color(int color) {
        // The argument is a colour resource id, resolved through getResources().getColor, not a
        // packed colour value.
        tex_title.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置是否在未读消息数量下，显示数据
     *
     * @param showPointNum
     * @return
     */
    public TopBar setShowPointNum(Boolean showPointNum) {
        // Takes effect on the next setRight_Count call; the badge text already shown is not
        // rewritten.
        ShowPointNum = showPointNum;
        return this;
    }

    public void setRight_Count(int i) {
        this.Right_Count = i;
        // The badge is visible only when the count is above 0 and the right image is currently
        // visible. For example, a count of 5 with the image shown displays "5", or an empty dot
        // when ShowPointNum is false. A count of 0 hides the badge but still writes "0" as its
        // text.
        boolean img_show = (img_rigth.getVisibility() == View.VISIBLE);
        boolean msg_show = ((Right_Count > 0) && img_show);
        Right_msg.setVisibility(msg_show ? View.VISIBLE : View.GONE);
        if (ShowPointNum) {
            Right_msg.setText("" + i);
        } else {
            Right_msg.setText("");
        }
    }

    public void setRight_tex(String tex) {
        this.right_tex = tex;
        tex_right.setText(right_tex);
    }

    /**
     * A null width or height falls back to the drawable's minimum size. setBounds is needed
     * because setCompoundDrawables draws with the bounds as given, and UpRightMode then re-applies
     * the right-side visibility.
     */
    public void setRightTex_BottomDrwable(Drawable drawable, Integer w, Integer h, int padding) {
        if (tex_right == null || drawable == null) {
            return;
        }
        if (w == null) {
            w = drawable.getMinimumWidth();
        }
        if (h == null) {
            h = drawable.getMinimumHeight();
        }
        drawable.setBounds(0, 0, w, h);
        tex_right.setCompoundDrawables(null, null, null, drawable);
        tex_right.setCompoundDrawablePadding(padding);
        UpRightMode(rightMode);
    }

    /**
     * Same as the bottom variant, but places the drawable above the text.
     */
    public void setRightTex_TopDrwable(Drawable drawable, Integer w, Integer h, int padding) {
        if (tex_right == null || drawable == null) {
            return;
        }
        if (w == null) {
            w = drawable.getMinimumWidth();
        }
        if (h == null) {
            h = drawable.getMinimumHeight();
        }
        drawable.setBounds(0, 0, w, h);
        tex_right.setCompoundDrawables(null, drawable, null, null);
        tex_right.setCompoundDrawablePadding(padding);
        UpRightMode(rightMode);
    }

    /**
     * Same as the bottom variant, but places the drawable to the left of the text.
     */
    public void setRightTex_LeftDrwable(Drawable drawable, Integer w, Integer h, int padding) {
        if (tex_right == null || drawable == null) {
            return;
        }
        if (w == null) {
            w = drawable.getMinimumWidth();
        }
        if (h == null) {
            h = drawable.getMinimumHeight();
        }
        drawable.setBounds(0, 0, w, h);
        tex_right.setCompoundDrawables(drawable, null, null, null);
        tex_right.setCompoundDrawablePadding(padding);
        UpRightMode(rightMode);
    }

    /**
     * Same as the bottom variant, but places the drawable to the right of the text.
     */
    public void setRightTex_RigthDrwable(Drawable drawable, Integer w, Integer h, int padding) {
        if (tex_right == null || drawable == null) {
            return;
        }
        if (w == null) {
            w = drawable.getMinimumWidth();
        }
        if (h == null) {
            h = drawable.getMinimumHeight();
        }
        drawable.setBounds(0, 0, w, h);
        tex_right.setCompoundDrawables(null, null, drawable, null);
        tex_right.setCompoundDrawablePadding(padding);
        UpRightMode(rightMode);
    }

    public void setRight_texColor(int right_texColor) {
        this.right_texColor = right_texColor;
        tex_right.setTextColor(right_texColor);
    }

    public void setRightMode(int i) {
        this.rightMode = i;
        UpRightMode(rightMode);
    }

    public TextView getTex_rightView() {
        return tex_right;
    }

    public float getRightButtonTexSize() {
        return rightButtonTexSize;
    }

    /**
     * The size is treated as pixels, matching the pixel value the constructor passes in.
     */
    public void setRightButtonTexSize(float rightButtonTexSize) {
        this.rightButtonTexSize = rightButtonTexSize;
        tex_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightButtonTexSize);
    }

    public interface onTopBarEvent {
        /**
         * Mode is 0 for the first right button and 1 for the second right image.
         */
        void onRigthCLick(int Mode, View v_rigth);

        void onLeftCLick(View v_left);
    }

    public interface onTopBarEditEvent {

        void onDownSearch(EditText edt, String value);
    }

    public int getRight_texColor() {
        return right_texColor;
    }

    public String getRight_tex() {
        return right_tex;
    }

    public int getRight_Count() {
        return Right_Count;
    }

    public int getRightMode() {
        return rightMode;
    }

    public String getSeekText() {
        // Leading and trailing whitespace is trimmed, unlike the text passed to onDownSearch.
        return edt_seek.getText().toString().trim();
    }

    public void setSeekText(String value) {
        edt_seek.setText(value);
        // Moves the cursor to the end of the new text.
        edt_seek.setSelection(value.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box from the close button triggers this too, which hides the clear button
        // again.
        boolean mode = s.length() > 0;
        btn_seek_closeValue.setVisibility(mode ? View.VISIBLE : View.GONE);
    }
}
