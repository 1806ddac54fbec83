package com.bradatec.AFiyFrame.dialog.comm;

/**
 * 对话框关闭类型
 */
public  enum  DialogCloseType{
    /**
     * BaseDialog.setCloseType maps each value to the outside-touch and back-key flags.
     */
    AllDismiss,//点击窗口外部或者返回按钮窗口都消失
    TouchOutDismiss,//只允许点窗口外部消失(用返回按钮不能消失）
     BackDismiss,//只允许返回键关闭
     AllNoDismiss,//点击窗口外部或者返回按钮窗口都不消失
}
