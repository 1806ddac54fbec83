/*
 * Shows a full-screen popup with a tip line, two answer texts and a cancel area, and reports which
 * answer was tapped. Any click closes it, but only confirmText and tvLogOut call OnLayoutListener.
 * The listener receives the tapped TextView, so the caller can tell the two apart by id or text.
 * setStr replaces the shown texts before display, and show needs the context to be an Activity.
 */
package com.bradatec.AFiyFrame.popwind;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.AppUtil;

public class PopWindLayout implements View.OnClickListener {
    public PopupWindow popupWindow;
    public View popupView;
    /**
     * Held as a strong reference and cast to Activity in show.
     */
    public Context context;

    public interface OnLayoutListener {
        /**
         * The TextView passed in always has the id confirmText or tvLogOut.
         */
        void onLayout(PopWindLayout popWindLayout, TextView textView);
    }

    public OnLayoutListener onLayoutListener;

    public PopWindLayout(Context context) {
        this.context = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.layout_aflyframe_popwind_layoutc, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopAnimationSilideButtom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        // cancel and cancleText only close the popup, because onClick invokes the listener for the
        // other two ids alone.
        popupView.findViewById(R.id.cancle).setOnClickListener(this);
        popupView.findViewById(R.id.confirmText).setOnClickListener(this);
        popupView.findViewById(R.id.cancleText).setOnClickListener(this);
        popupView.findViewById(R.id.tvLogOut).setOnClickListener(this);
    }

    public void dismiss() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void show() {
        if (!isShow()) {
            popupWindow.showAtLocation(AppUtil.getRootView((Activity) context), Gravity.CENTER, 0, 0);
        }
    }

    public void showAndMiss() {
        if (!isShow()) {
            show();
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
        int id = view.getId();
        boolean isCallBack = id == R.id.confirmText || id == R.id.tvLogOut;
        // With no listener set, a tap on either answer still closes the popup.
        if (isCallBack && onLayoutListener != null) {
            onLayoutListener.onLayout(PopWindLayout.this, (TextView) view);
        }
    }

    public void setOnLayoutListener(OnLayoutListener onLayoutListener) {
        this.onLayoutListener = onLayoutListener;
    }

    /**
     * The arguments map in order to the tip, confirmText, cancleText and tvLogOut. A null argument
     * leaves that text as it is; for example, setStr(null, "OK", null, null) changes only the
     * confirm text.
     */
    public void setStr(String title, String two, String three, String four) {
        if (title != null) {
            ((TextView) popupView.findViewById(R.id.textTip)).setText(title);
        }
        if (two != null) {
            ((TextView) popupView.findViewById(R.id.confirmText)).setText(two);
        }
        if (three != null) {
            ((TextView) popupView.findViewById(R.id.cancleText)).setText(three);
        }
        if (four != null) {
            ((TextView) popupView.findViewById(R.id.tvLogOut)).setText(four);
        }
    }
}
