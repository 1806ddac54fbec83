/*
 * Shows a bottom-anchored payment-password popup over the activity's root view and reports the
 * outcome through OnPwdListener. The constructor inflates the layout, configures the PopupWindow
 * and then wires the close button, the forget link, the cancel icon and the PasswordView finish
 * callback. When PasswordView reports complete input, the entered string goes to the listener and
 * then the popup closes. The forget link closes the popup first and then calls onForgetPwd. Each
 * show() clears earlier input, and it needs the context to be an Activity.
 */
package com.bradatec.AFiyFrame.popwind.inputPwd;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.view.editText.PasswordView;

public class Pop_InputBuyPwd implements PopupWindow.OnDismissListener ,
        View.OnClickListener ,PasswordView.OnPasswordInputFinish{

    public View popupView;
    public Context context;
    public PopupWindow popupWindow;
    public PasswordView pwdView;
    public OnPwdListener onPwdListener;//数据监听器
    public View close;


    /**
     * All setup happens here, so the object is ready to show once constructed; the context must be
     * an Activity because show() casts it.
     */
    public Pop_InputBuyPwd(Context context) {
        this.context = context;
        initPop();

    }

    private void initPop() {
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_input_buy_pwd, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // Focus lets the PasswordView take keyboard input inside the popup window; the non-null
        // background drawable together with outside touchable lets a tap outside the window close
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        pwdView = (PasswordView) popupView.findViewById(R.id.pwdView);
        popupView.findViewById(R.id.close).setOnClickListener(this);
        popupWindow.setOnDismissListener(this);
        pwdView.setOnFinishInput(this);
        // The popup is closed before onForgetPwd runs, so the listener always sees it hidden; with
        // no listener the link only closes the popup.
        pwdView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onPwdListener != null){
                    onPwdListener.onForgetPwd();
                }
            }
        });

        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    @Override
    public void onDismiss() {
    }

    /**
     * 隐藏view
     */
    public void dismiss() {
        // The guard makes dismiss harmless when called more than once, as happens when several
        // handlers close the same popup.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    public OnPwdListener getOnPwdListener() {
        return onPwdListener;
    }

    @Override
    public void onClick(View view) {
        // Only the close view is registered with this handler, and the forget and cancel views
        // have their own listeners.
        if (view.getId() == R.id.close) {
            dismiss();
        }
    }


    /**
     * The password is handed over before dismissal; with no listener set, the input is discarded
     * but the popup still closes.
     */
    @Override
    public void inputFinish() {
        if (onPwdListener != null){
            onPwdListener.onPwd(pwdView.getStrPassword());
        }

        dismiss();
    }

    public void setOnPwdListener(OnPwdListener onPwdListener) {
        this.onPwdListener = onPwdListener;
    }



    /**
     * 支付密码输入回调
     */
    public interface OnPwdListener {
        void onPwd(String pwd);

        void onForgetPwd();
    }


    /**
     * 显示view
     */
    public void show() {
        // Clearing here means a reopened popup never shows digits typed the previous time.
        if (pwdView != null)
            pwdView.clearAllInput();

        if(!popupWindow.isShowing()){
            // A context that is not an Activity makes this cast throw ClassCastException.
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context),   Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }
}
