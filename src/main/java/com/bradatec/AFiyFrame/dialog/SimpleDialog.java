/*
 * Message dialog: BaseDialog's content slot holds one centered TextView, and chainable setters
 * change its text, color, size, HTML parsing and scrolling. Two static helpers build, configure
 * and show a dialog in one call, either with only the confirm button or with both buttons, and the
 * dialog closes when a button is pressed.
 */
package com.bradatec.AFiyFrame.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 自定义TextView对话框
 */
public class SimpleDialog extends BaseDialog {
    public TextView mtextView;
    public boolean SupportHtml = false;

    public SimpleDialog(Context mContext) {
        super(mContext);

    }

    /**
     * 封装一个方便用的来显示提示框,只有确认按钮,点击收回窗口，显示文字居中
     *
     * @param strContent
     */
    public static SimpleDialog ShowDialogOne(Context mContext, String strContent) {
        // setContextTex leads the chain because the calls after it return BaseDialog, which has no
        // text setters; hiding the cancel button also hides its divider line.
        SimpleDialog d = new SimpleDialog(mContext);
        d.setContextTex(strContent).setTopVisibility(false).setAutoCLickButtonExit(true)
                .setCancleBtnVisibity(false).show();
        return d;
    }

    /**
     * 封装一个方便用的来显示提示框,有确认按钮和取消按钮,点击则收回窗口，显示文字居中
     *
     * @param strContent
     */
    public static SimpleDialog ShowDialogTow(Context mContext, String strContent) {
        SimpleDialog d = new SimpleDialog(mContext);
        d.setContextTex(strContent).setTopVisibility(false).setAutoCLickButtonExit(true).show();
        return d;
    }

    @Override
    public boolean getCancelable() {
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getContentView(LayoutInflater mLif) {
        // Called from BaseDialog's constructor before SimpleDialog's field initializers run;
        // giving mtextView an initializer would overwrite the view created here. The view is a
        // fixed 262dp wide with 20px padding.
        mtextView = new TextView(getContext());
        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(getContext(), 262),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mtextView.setLayoutParams(paras);
        mtextView.setPadding(20, 20, 20, 20);
        // getLineSpacingExtra is an API 16 method, hence the TargetApi annotation; passing its
        // current value back keeps the extra spacing while the line-height multiplier becomes 1.3.
        mtextView.setLineSpacing(mtextView.getLineSpacingExtra(), 1.3f);
        mtextView.setGravity(Gravity.CENTER);
        return mtextView;
    }


    /**
     * 获取Dialog现在的提示文字内容
     *
     * @return
     */
    public String getContextTex() {
        return mtextView.getText().toString();
    }

    /**
     * 获取文字颜色
     *
     * @return
     */
    public int getContextTexColor() {
        return mtextView.getCurrentTextColor();
    }

    public boolean isSupportHtml() {
        return SupportHtml;
    }

    /**
     * 设置内容文字内容
     *
     * @param contextTex
     * @return
     */
    public SimpleDialog setContextTex(String contextTex) {
        mtextView.setText(contextTex);
        return this;
    }

    /**
     * 设置文字颜色
     *
     * @param contextTexColor
     * @return
     */
    public SimpleDialog setContextTexColor(int contextTexColor) {
        mtextView.setTextColor(contextTexColor);
        return this;
    }

    /**
     * 设置文字大小
     *
     * @param size
     * @return
     */
    public SimpleDialog setContextTexSize(int size) {
        // size is in scaled pixels, so 15 means 15sp and follows the user's font scale setting.
        mtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        return this;
    }

    /**
     * 设置是否支持Html标签,默认是不支持
     *
     * @param supportHtml
     * @return
     */
    public SimpleDialog setSupportHtml(boolean supportHtml) {
        // Html.fromHtml parses the text already in the view, so call this after setContextTex;
        // text set afterwards is shown unparsed. LinkMovementMethod makes links in the parsed text
        // clickable.
        SupportHtml = supportHtml;
        mtextView.setMovementMethod(supportHtml ? LinkMovementMethod.getInstance() : null);
        mtextView.setText(Html.fromHtml(mtextView.getText().toString()));
        return this;
    }

    /***
     * 设置文字内容是否可滑动
     *
     * @param isSlide
     */
    public SimpleDialog setTexIsSlide(boolean isSlide) {
        // A TextView holds one movement method, so this and setSupportHtml replace each other's
        // setting and the later call wins.
        mtextView.setMovementMethod(isSlide ? ScrollingMovementMethod.getInstance() : null);
        return this;
    }

}
