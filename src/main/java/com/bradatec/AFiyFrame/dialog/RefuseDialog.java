/*
 * Text-input dialog: BaseDialog's content slot holds one EditText, reached through chainable
 * setters for text, hint and color, and getContextTex returns the typed text trimmed. The back key
 * can close it.
 */
package com.bradatec.AFiyFrame.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 自定义EditText输入对话框
 */
public class RefuseDialog extends BaseDialog {
    public boolean SupportHtml = false;
    public EditText mEditText;

    public RefuseDialog(Context mContext) {
        super(mContext);

    }
    @Override
    public boolean getCancelable() {
        return true;
    }

    @Override
    public View getContentView(LayoutInflater mLif) {
        // Runs inside BaseDialog's constructor, before this class's constructor body, so an
        // initializer on mEditText would reset the view assigned here. The box spans the width, is
        // 90dp tall, has 20px padding, a white background and 15sp text.
        mEditText = new EditText(getContext());
        LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 90));
        mEditText.setLayoutParams(paras);
        mEditText.setPadding(20,20,20,20);
        mEditText.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
        return mEditText;
    }

    /**
     * 获取Dialog现在的输入文字内容
     *
     * @return
     */
    public String getContextTex() {
        // Leading and trailing whitespace is dropped: an input of "  ok  " yields "ok", and a
        // blank input yields an empty string.
        return mEditText.getText().toString().trim();
    }

    /**
     * 获取文字颜色
     *
     * @return
     */
    public int getContextTexColor() {
        return mEditText.getCurrentTextColor();
    }
    /**
     * 设置内容Hint文字内容
     *
     * @param contextHintTex
     * @return
     */
    public RefuseDialog setContextHintTex(String contextHintTex) {
        mEditText.setHint(contextHintTex);
        return this;
    }
    /**
     * 设置内容文字内容
     *
     * @param contextTex
     * @return
     */
    public RefuseDialog setContextTex(String contextTex) {
        mEditText.setText(contextTex);
        return this;
    }

    /**
     * 设置文字颜色
     *
     * @param contextTexColor
     * @return
     */
    public RefuseDialog setContextTexColor(int contextTexColor) {
        mEditText.setTextColor(contextTexColor);
        return this;
    }
}
