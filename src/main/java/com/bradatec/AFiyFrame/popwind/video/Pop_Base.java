/*
 * Base for full-screen popups. The constructor inflates the layout id returned by the subclass,
 * configures the PopupWindow and then calls initView. Both abstract methods run from the
 * superclass constructor, before any subclass field initializers or constructor body, so they must
 * not rely on subclass state. Showing centres the window on the root view of the Activity behind
 * the weakly held context.
 */
package com.bradatec.AFiyFrame.popwind.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

import java.lang.ref.WeakReference;

public abstract class Pop_Base{
    public View popupView;
    public WeakReference<Context> weakReference;
    public Object tag;
    public PopupWindow popupWindow;

    /**
     * getLayoutId must return a valid layout here, because inflation happens before the subclass
     * constructor body runs.
     */
    public Pop_Base(Context context) {
        weakReference = new WeakReference<Context>(context);
        popupView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    /**
     * Called once at construction with popupView already inflated, so subclasses can look up child
     * views and attach listeners here.
     */
    public abstract void initView();

    public abstract int getLayoutId();

    public void dismiss() {
        if (isShow())
            popupWindow.dismiss();
    }

    public Object getTag() {
        return tag;
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }


    public Pop_Base setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The context is cast to Activity, so it must be one and must still be reachable through the
     * weak reference.
     */
    public void show() {
        if (!isShow()) {
            Context context = weakReference.get();
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Toggles visibility: a hidden popup is shown and a showing one is closed.
     */
    public void showAndMiss() {
        if (!isShow()) show();
        else dismiss();
    }

}
