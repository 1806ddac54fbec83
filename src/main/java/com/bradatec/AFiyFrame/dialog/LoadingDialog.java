/*
 * Shows a modal progress dialog with a message and a progress bar in BaseDialog's frame, with top
 * bar, buttons, dim layer and animation turned off. Both constructors bind the two views and set
 * AllNoDismiss, so neither the back key nor an outside touch closes it; only dismiss or
 * autoTimeClose does.
 */
package com.bradatec.AFiyFrame.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.dialog.comm.BaseDialog;
import com.bradatec.AFiyFrame.dialog.comm.DialogCloseType;

/**
 * 加载中对话框
 */
public class LoadingDialog extends BaseDialog {
    public TextView content;
    public ProgressBar progressBar;
    /**
     * Assigned only after BaseDialog's constructor returns; it is the fallback message for the
     * two-argument constructor, and show(String) replaces it with a string resource.
     */
    public String loadingText="正在加载中";

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    public boolean getDialogAnimationState() {
        return false;
    }

    @Override
    public boolean getDialogShadeState() {
        return false;
    }

    public LoadingDialog(Context mContext) {
        super(mContext);
        initView();
    }
    /**
     * Must run after super(mContext), because findViewById only finds views once BaseDialog has
     * set the dialog's content view.
     */
    private void initView() {
        content=(TextView) findViewById(R.id.content);
        progressBar=(ProgressBar) findViewById(R.id.progressBar);
        setTopTitleVisibility(false);
        setBottomVisibility(false);
        setTopVisibility(false);
        setBgColor(R.drawable.shape_aflyframe_dialog_loading);
        setExternalCancel(false);//点外围不消失
        setCloseType(DialogCloseType.AllNoDismiss);
    }

    @Override
    public View getContentView(LayoutInflater mLif) {
        return mLif.inflate(R.layout.layout_aflyframe_dialog_loading_dialog, null);
    }

    public LoadingDialog(Context mContext, String string) {
        super(mContext);
        initView();
        if (string != null && !"".equals(string)) {
            content.setText(string);
        } else {
            content.setText(loadingText);
        }
    }

    public void setContent(String content) {
        this.content.setText(content);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * show() does nothing on a visible dialog, yet the text below is still set, so this also
     * changes the message of a dialog already showing.
     */
    public void show(String string) {
        show();
        if (string != null && !"".equals(string)) {
            content.setText(string);
        } else {
            loadingText = this.getContext().getString(R.string.str_DataLoading1);
            content.setText(loadingText);
        }
    }

}
