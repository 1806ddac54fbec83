/*
 * Dismiss callback that receives the closed BaseDialog, so one listener can serve several dialogs.
 */
package com.bradatec.AFiyFrame.dialog.comm;

/**
 * Told when a BaseDialog is dismissed.
 */
public interface OnDialogCloseListener {

    void onDialogClose(BaseDialog dialog);
}
