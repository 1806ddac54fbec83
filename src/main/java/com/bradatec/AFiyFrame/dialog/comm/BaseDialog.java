/*
 * Wraps an Android Dialog in a reusable frame: a top bar with title and exit button, a content
 * slot, and a bottom bar with cancel and confirm buttons. Subclasses supply the middle view
 * through getContentView and tune behavior by overriding getCancelable, getDialogShadeState and
 * getDialogAnimationState, which the constructor reads once while building the window. Taps on the
 * three buttons reach OnBaseClick, which runs the overridable handlers and then the
 * ExDialogCallBack. dismiss closes the window and notifies the OnDialogCloseListener.
 */
package com.bradatec.AFiyFrame.dialog.comm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ClickEvent;
import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.ViewInject;
import com.bradatec.AFiyFrame.utils.annotationUtil.AnnotationUtil;

/**
 * 对话框的基类
 */
public abstract class BaseDialog {
    private static final int BASE_DIALOG_DISMISS = 101123;
    /**
     * The strId values name views in the root layout; no code in this class assigns these fields,
     * so they stay null until the AnnotationUtil.ViewInject call at the end of initBaseDialog, and
     * setters using them need a dialog built with a non-null context.
     */
    @ViewInject(strId = "dialog_base_exit")
    public ImageView top_btn_exit;
    @ViewInject(strId = "dialog_base_title")
    public TextView top_tex_title;
    @ViewInject(strId = "dialog_base_btn_confirm")
    public TextView bottom_btn_confirm;
    @ViewInject(strId = "dialog_base_btn_cancel")
    public TextView bottom_btn_cancel;
    @ViewInject(strId = "dialog_base_bottom")
    public LinearLayout layout_bottom;
    @ViewInject(strId = "dialog_base_top")
    public RelativeLayout layout_top;
    public View DialogContentView;//对话框内容对象
    @ViewInject(strId = "bg")
    public LinearLayout bg;
    public Object dialog_Tag;
    public Dialog mDialog;
    public LayoutInflater mLif;
    public Context mContext;
    /**
     * Content slot from the root layout; the cast in initBaseDialog requires it to be a
     * LinearLayout.
     */
    public LinearLayout layout_content;
    public View mDialogView;
    public ExDialogCallBack callBack;
    /**
     * When true, the default OnBottomBtnClick and OnExitClick close the dialog; false by default,
     * so buttons only report taps.
     */
    public boolean mAutoCLickButtonExit = false;
    public OnDialogCloseListener onDialogCloseListener;
    public Object otherTag;

    public void setOnDialogCloseListener(OnDialogCloseListener onDialogCloseListener) {
        this.onDialogCloseListener = onDialogCloseListener;
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the constructing thread;
     * dialogs must be built on a thread that has one, normally the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == BASE_DIALOG_DISMISS) {
                // The isShowing check keeps an already closed dialog from being dismissed again,
                // so the close listener is not notified a second time.
                if (isShowing()) dismiss();
            }
        }
    };

    /**
     * 自动关闭
     * @param millis
     * @return
     */
    public BaseDialog autoTimeClose(int millis){
        // Each call queues another message and a manual dismiss removes none: autoTimeClose(3000)
        // closes the dialog 3 seconds later if it is showing then, even if it was closed and
        // reopened meanwhile.
        handler.sendEmptyMessageDelayed(BASE_DIALOG_DISMISS,millis);
        return this;
    }

    /**
     * 点击按钮后自动退出窗口
     *
     * @param mAutoCLickButtonExit
     * @return
     */
    public BaseDialog setAutoCLickButtonExit(boolean mAutoCLickButtonExit) {
        this.mAutoCLickButtonExit = mAutoCLickButtonExit;
        return this;
    }

    public boolean isAutoCLickButtonExit() {
        return mAutoCLickButtonExit;
    }

    public BaseDialog(Context mContext) {
        this.mContext = mContext;
        // With a null context nothing is built: mDialog and every view stay null.
        if (mContext == null) return;
        // initBaseDialog calls overridable methods, so subclass overrides run before the
        // subclass's constructor body and field initializers and must not rely on subclass fields.
        initBaseDialog();
    }

    /**
     * 获取主要内容视图，子类必先继承
     *
     * @param inflater
     * @return
     */
    public abstract View getContentView(LayoutInflater inflater);

    /**
     * Empty hook run last in construction, after views are bound, for subclasses to finish setup.
     */
    public void dialogInit() {

    }


    public static interface ExDialogCallBack {
        /**
         * 点击退出按钮触发onExitClick方法
         *
         * @param dialog
         * @param view
         */
        public void OnExitClick(BaseDialog dialog, View view);

        /***
         * 点击确认或取消按钮触发此方法,1为取消 ，2为确定
         *
         * @param dialog
         * @param btnType
         * @param view
         */
        public void OnBottomBtnClick(BaseDialog dialog, int btnType, View view);

    }


    /**
     * return true 对话框可以被关闭，否则不能关闭（仅仅限于点击返回键）
     *
     * @return boolean
     */
    public boolean getCancelable() {
        return false;
    }

    /***
     * 对话框是否有灰色蒙板，true有，false无
     *
     * @return
     */
    public boolean getDialogShadeState() {
        return true;
    }

    /***
     * 对话框是否有过渡动画，true有，false无
     *
     * @return
     */
    public boolean getDialogAnimationState() {
        return true;
    }

    /**
     * 退出按钮和底部按钮的点击事件，底部按钮1为取消，2为确定
     *
     * @param view
     */
    @ClickEvent(strIds = {"dialog_base_exit", "dialog_base_btn_confirm", "dialog_base_btn_cancel"})
    public void OnBaseClick(View view) {
        // Example: a tap on confirm sets btnType to 2, so OnBottomBtnClick(2, view) runs, closing
        // the dialog if auto exit is on, and then callBack.OnBottomBtnClick(this, 2, view) fires;
        // the exit button never yields a btnType.
        int id = view.getId();
        int btnType = -1;
        if (id == R.id.dialog_base_exit) {
            OnExitClick(view);
            if (callBack != null) {
                callBack.OnExitClick(this, view);
            }
        } else if (id == R.id.dialog_base_btn_confirm) {
            btnType = 2;
        } else if (id == R.id.dialog_base_btn_cancel) {
            btnType = 1;
        }
        if (btnType != -1) {
            OnBottomBtnClick(btnType, view);
            if (callBack != null) {
                callBack.OnBottomBtnClick(this, btnType, view);
            }
        }
    }

    public void OnBottomBtnClick(int btnType, View view) {
        if (mAutoCLickButtonExit) {
            dismiss();
        }
    }

    public void OnExitClick(View view) {
        if (mAutoCLickButtonExit) {
            dismiss();
        }
    }


    /** 无蒙板 **/
    /**
     * 去掉蒙板灰色
     *
     * @return
     */
    public BaseDialog HideDialogShade() {
        // Called from initBaseDialog when getDialogShadeState is false; a dim amount of 0 removes
        // the dark layer behind the window.
        if (mDialog != null) {
            mDialog.getWindow().setDimAmount(0.0f);
        }
        return this;
    }


    /**
     * @return 直接获取当前主题下的DIALOG的根布局ID
     * <p>
     * 切换主题，直接覆盖即可
     */
    public int getRootLayoutRes() {
        // The layout must contain dialog_base_content, every id named in the ViewInject and
        // ClickEvent annotations, and dialog_base_btn_line used by setCancleBtnVisibity.
        return R.layout.layout_aflyframe_dialog_base;
    }


    /**
     * 初始化
     */
    private void initBaseDialog() {

        mLif = LayoutInflater.from(mContext);
        // 取得dialog
        mDialog = new Dialog(mContext, R.style.CustomDialog);
        if (!getDialogShadeState()) HideDialogShade();
        // dialog加入自定义的布局
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogView = mLif.inflate(getRootLayoutRes(), null, true);
        // 监听返回键是否可用dialog消失
        mDialog.setCancelable(getCancelable());
        Window window = mDialog.getWindow();
        if (getDialogAnimationState()) window.setWindowAnimations(R.style.dialogWindowAnim);
        layout_content = (LinearLayout) mDialogView.findViewById(R.id.dialog_base_content);
        DialogContentView = getContentView(mLif);
        // getContentView must return a view whose layout params are null or
        // LinearLayout.LayoutParams, else this cast fails; a view inflated with a null parent has
        // none and gets the full-width, wrap-height default below.
        LinearLayout.LayoutParams params = DialogContentView == null ? null : (LinearLayout.LayoutParams) DialogContentView.getLayoutParams();
        if (DialogContentView != null) {
            if (params == null) params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout_content.addView(DialogContentView, params);
        }
        // Content is set before injection because findViewById searches through mDialog, which
        // finds views only after this call.
        mDialog.setContentView(mDialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 注入到布局中
        AnnotationUtil.ViewInject(this, true);
        dialogInit();
    }


    /**
     * @param state
     * @return 用于控制顶部布局是否显示
     */
    public BaseDialog setTopVisibility(boolean state) {
        layout_top.setVisibility(state ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * @param state
     * @return 用于控制顶部标题是否显示
     */
    public BaseDialog setTopTitleVisibility(boolean state) {
        top_tex_title.setVisibility(state ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * @param title 用于设置顶部标题
     */
    public BaseDialog setTitle(String title) {
        top_tex_title.setText(title);
        return this;
    }

    /**
     * @param state
     * @return 用于控制底部布局是否显示
     */
    public BaseDialog setBottomVisibility(boolean state) {
        layout_bottom.setVisibility(state ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * @param state
     * @return 用于控制退出按钮是否显示
     */
    public BaseDialog setExitBtnVisibility(boolean state) {
        top_btn_exit.setVisibility(state ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * @param strLeft
     * @return 用于设置左侧按钮显示文字
     */
    public BaseDialog setLeftBtnStr(String strLeft) {
        // The left button is cancel, reported to callbacks as type 1; the right is confirm, type
        // 2.
        bottom_btn_cancel.setText(strLeft);
        return this;
    }

    /**
     * @param strRight 用于设置右侧按钮显示文字
     */
    public BaseDialog setRightBtnStr(String strRight) {
        bottom_btn_confirm.setText(strRight);
        return this;
    }

    /**
     * @param color 用于设置左侧按钮显示文字颜色
     */
    public BaseDialog setLeftBtnStrColor(int color) {
        bottom_btn_cancel.setTextColor(color);
        return this;

    }

    /**
     * @param color 用于设置右侧按钮显示文字颜色
     */
    public BaseDialog setRightBtnStrColor(int color) {
        bottom_btn_confirm.setTextColor(color);
        return this;
    }

    /**
     * 标准的颜色设置
     */
    public BaseDialog defalutColor() {
        setLeftBtnStrColor(Color.parseColor("#C0C0C0"));
        setRightBtnStrColor(Color.parseColor("#2196F3"));
        return this;
    }

    /**
     * 标准的颜色设置,红色按钮
     */
    public BaseDialog defalutColor2() {
        setLeftBtnStrColor(Color.parseColor("#C0C0C0"));
        setRightBtnStrColor(Color.parseColor("#e23431"));
        return this;

    }

    public BaseDialog setViewBgColor(int b) {
        // Any ARGB color is applied; opaque ones are negative ints, white is -1.
        bg.setBackgroundColor(b);
        return this;
    }

    /**
     * b is a drawable resource id, not a color: the root is made transparent so only the content
     * slot shows the drawable, as LoadingDialog uses it.
     */
    public void setBgColor(int b) {
        mDialogView.setBackgroundResource(android.R.color.transparent);
        layout_content.setBackgroundResource(b);
    }

    /***
     * 设置内容界面的距离外边框的距离，分别代表左上右下,单位像素
     */
    public BaseDialog setContentViewPadding(int left, int top, int right, int bottom) {
        layout_content.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * 设置点外部窗口是否消失
     *
     * @param isCan
     */
    public BaseDialog setExternalCancel(boolean isCan) {
        // Changes only touch-outside handling; setCloseType sets both behaviors and overrides an
        // earlier call.
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(isCan);
        }
        return this;
    }

    /**
     * 按钮点击回调监听
     *
     * @param callBack
     * @return
     */
    public BaseDialog setCallBack(ExDialogCallBack callBack) {
        this.callBack = callBack;
        return this;
    }


    /**
     * 初始化对话框关闭模式
     *
     * @param closeType
     * @return
     */
    public BaseDialog setCloseType(DialogCloseType closeType) {
        // Whichever of setCloseType, setExternalCancel and the constructor's getCancelable setting
        // ran last applies; example: TouchOutDismiss closes on an outside tap but ignores the back
        // key.
        switch (closeType) {
            case AllDismiss://点击窗口外部或者返回按钮窗口都消失
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.setCancelable(true);
                break;
            case TouchOutDismiss://只允许点窗口外部消失(用返回按钮不能消失）
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.setCancelable(false);
                break;
            case BackDismiss://只允许返回键关闭
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(true);
                break;
            case AllNoDismiss://点击窗口外部或者返回按钮窗口都不消失
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
                break;
        }
        return this;
    }

    /**
     * 取消按钮是否显示
     *
     * @param dismissLeft
     * @return
     */
    public BaseDialog setCancleBtnVisibity(boolean dismissLeft) {
        // Also hides the divider line beside the button so only confirm remains; needs a built
        // dialog, since findViewById returns null otherwise.
        bottom_btn_cancel.setVisibility(dismissLeft == true ? View.VISIBLE : View.GONE);
        View view = findViewById(R.id.dialog_base_btn_line);
        view.setVisibility(dismissLeft == true ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置对话框标记
     *
     * @param Dialog_Tag
     */
    public BaseDialog setDialog_Tag(Object Dialog_Tag) {
        this.dialog_Tag = Dialog_Tag;
        return this;
    }

    public void Toa(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示对话框
     */
    public void show() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        } else {
            return false;
        }
    }

    public void dismiss() {
        // The listener is called only from this method, so closing through the back key or an
        // outside touch, which the Android Dialog handles itself, does not notify it; calling
        // dismiss twice notifies twice.
        if (mDialog != null) mDialog.dismiss();
        if (onDialogCloseListener != null) onDialogCloseListener.onDialogClose(this);
    }

    public Context getContext() {
        return mContext;
    }

    public View findViewById(int id) {
        if (mDialog != null) return mDialog.findViewById(id);
        else return null;
    }

    public String getTitle() {
        return top_tex_title.getText().toString();
    }

    public void setContext(Context mContext) {
        // Changes only the stored context used by getContext and Toa; the existing Dialog keeps
        // the context it was built with.
        this.mContext = mContext;
    }

    public Object getDialog_Tag() {
        return dialog_Tag;
    }

    public ExDialogCallBack getCallBack() {
        return callBack;
    }

    public Object getOtherTag() {
        return otherTag;
    }

    public void setOtherTag(Object otherTag) {
        this.otherTag = otherTag;
    }
}
