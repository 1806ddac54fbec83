/*
 * Shows a full-screen update prompt from pop_update_app in a plain PopupWindow with the
 * PopAnimation_alpha animation. initView routes clicks on the root view, the close icon and the
 * update button to onClick. setData makes the close icon invisible when the given version is a
 * forced update. The update button calls the OnClickListener first and dismisses afterwards, while
 * the close icon only dismisses.
 */
package com.zenroro.yy.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenroro.yy.R;
import com.zenroro.yy.model.version.Entity_Version;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public class PopWindowForUpdateApp implements View.OnClickListener {
    /**
     * Held as Context but cast to Activity in show, so the caller is expected to pass an Activity.
     */
    public WeakReference<Context> weakReference;
    public PopupWindow popupWindow;
    public View popupView;

    public OnClickListener onClickListener;
    public Object tag;

    public PopWindowForUpdateApp(Context context) {
        this.weakReference = new WeakReference<>(context);
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_update_app, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimation_alpha);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        initView();
    }
    private void initView() {
        // The root view gets this listener as well, yet its id matches no case in onClick, so a
        // tap on it changes nothing there.
        popupView.setOnClickListener(this);
        popupView.findViewById(R.id.ivClose).setOnClickListener(this);
        popupView.findViewById(R.id.tvUpdate).setOnClickListener(this);
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public Object getTag() {
        return tag;
    }

    public PopWindowForUpdateApp setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvUpdate:
                // The listener runs while the popup is still showing; dismissal follows, even
                // without a listener.
                if (onClickListener != null) {
                    onClickListener.onClick(this);
                }
                dismiss();
                break;
        }
    }

    public void setData(Entity_Version version) {
        // A null version leaves the close icon as the layout defines it.
        if (version == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift for
        // forced updates.
        popupView.findViewById(R.id.ivClose).setVisibility(version.isForceUpdate() ? View.INVISIBLE : View.VISIBLE);
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public void show() {
        if (!isShow()) {
            Activity activity = (Activity) weakReference.get();
            // showAtLocation needs the root view to be attached with a window token; until then
            // the call does nothing and is not repeated.
            if (AppUtil.getRootView(activity) == null || AppUtil.getRootView(activity).getWindowToken() == null) {
                return;
            }
            popupWindow.showAtLocation(AppUtil.getRootView(activity), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Toggles: hidden becomes shown, subject to show's checks, and showing becomes dismissed.
     */
    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    /**
     * Reports only the update button; the close icon has no callback.
     */
    public static interface OnClickListener {
        void onClick(PopWindowForUpdateApp pop);
    }

}
