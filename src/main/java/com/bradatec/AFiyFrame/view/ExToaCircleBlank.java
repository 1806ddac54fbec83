/*
 * Wraps one reusable, centered Toast whose view is a custom layout holding a text field. exToa
 * sets the text and shows the toast, and Exhide cancels it.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.MLog;

public class ExToaCircleBlank {
    public View ToaView;
    public LayoutInflater lif;
    public Context mContext;
    public Toast mToast;
    public TextView ToaView_tex;

    public ExToaCircleBlank(Context context) {
        this.mContext = context;
        if (context != null) {
            lif = LayoutInflater.from(mContext);
        }
        // The Toast is built only once, here. Every exToa call reuses it, so a duration set once
        // stays for later calls.
        ToaInit();
    }

    public void Exhide() {
        if (mToast != null) mToast.cancel();
    }

    public void ToaInit() {
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // Without an inflater the Toast keeps its default view and ToaView_tex stays null, so
        // exToa shows the toast without changing its text.
        if (lif != null) {
            ToaView = lif.inflate(R.layout.layout_aflyframe_extoast_circle, null);
            mToast.setView(ToaView);
            findView();
        } else {
            MLog.e("ExToa Error", "get Context lif error");
        }
    }

    public void exToa(String text) {
        exToa(text, null);
    }

    public void findView() {
        if (ToaView != null)
            ToaView_tex = (TextView) ToaView.findViewById(R.id.layout_ExToast_Circle_tex);
    }

    //提示信息定义
    public void exToa(String text, Integer lengthLong) {
        if (ToaView_tex != null) ToaView_tex.setText(text);
        if (mToast != null) {
            // A null or 0 value keeps the duration already set, which is LENGTH_LONG at first.
            if (lengthLong != null && lengthLong != 0) mToast.setDuration(lengthLong);
            mToast.show();
        }
    }
}
