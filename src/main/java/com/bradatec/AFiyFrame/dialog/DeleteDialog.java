/*
 * SimpleDialog variant whose getCancelable returns true, so the back key closes it; all text
 * handling comes from SimpleDialog.
 */
package com.bradatec.AFiyFrame.dialog;

import android.content.Context;

/**
 * 自定义TextView对话框
 */
public class DeleteDialog extends SimpleDialog {
    @Override
    public boolean getCancelable() {
        return true;
    }

    public DeleteDialog(Context mContext) {
        super(mContext);
    }

}
