/*
 * Wraps a full-screen, centred popup inflated from pop_new_user, with a content text, a cancel
 * button and a confirm button. The constructor inflates the layout and configures the window, then
 * initView binds the three views and routes both buttons to onClick. Callers set content, callback
 * and an optional tag, then call show or showAndMiss. Confirm dismisses the popup and then reports
 * type 1 to the CallBack, while cancel only dismisses.
 */
package com.zenroro.yy.ui.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenroro.yy.R;
import com.bradatec.AFiyFrame.popwind.base.BasePopwindow;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForNewUserTip implements View.OnClickListener {
    /**
     * Only a weak hold on the activity, so a popup kept in a field does not keep a finished
     * activity alive; show reads it back each time.
     */
    public WeakReference<Activity> weakReference;
    public BasePopwindow popupWindow;
    public View popupView;

    public TextView tvCancel;
    public TextView tvSure;
    public TextView tv_Content;

    public CallBack mCallBack;
    public Object tag;

    public PopWindowForNewUserTip(Activity activity) {
        this.weakReference = new WeakReference<>(activity);
        popupView = LayoutInflater.from(activity).inflate(R.layout.pop_new_user, null);
        popupWindow = new BasePopwindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        // A background drawable is set so the focusable, outside-touchable window can be closed by
        // a touch outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }
    private void initView() {
        tvCancel = popupView.findViewById(R.id.tv_cancel);
        tvSure = popupView.findViewById(R.id.tv_sure);
        tv_Content = popupView.findViewById(R.id.tv_Content);

        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public Object getTag() {
        return tag;
    }

    public PopWindowForNewUserTip setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_sure:
                dismiss();
                // The popup is already dismissed when the callback runs; with no callback set,
                // confirm acts exactly like cancel.
                if (mCallBack != null) {
                    mCallBack.onCallBack(this, 1);
                }
                break;
        }
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setContent(String content) {
        // Guarded because findViewById leaves the field null if the layout has no tv_Content view.
        if (tv_Content != null) {
            tv_Content.setText(content);
        }
    }

    public void show() {
        if (!isShow()) {
            Activity activity = weakReference.get();
            // Showing is skipped while the activity's root view is missing or not yet attached to
            // a window, since showAtLocation needs a window token; the call is then dropped, not
            // retried.
            if (AppUtil.getRootView(activity) == null || AppUtil.getRootView(activity).getWindowToken() == null) {
                return;
            }
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Toggles state: a hidden popup is shown, subject to show's checks, and a showing one is
     * dismissed.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    public static interface CallBack{
        /**
         * This class passes type 1 in every call, from the confirm button.
         */
        void onCallBack(PopWindowForNewUserTip pop, int type);
    }

}
