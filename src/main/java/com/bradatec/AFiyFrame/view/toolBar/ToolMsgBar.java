/*
 * A toolbar variant whose right side is a message icon with a badge text view over it. findView
 * resolves the frame, icon and badge and makes the frame clickable. initAttr then sets the icon,
 * badge text, optional badge background and starting badge visibility from styled attributes. The
 * setMsgCircleVisible overloads change the badge afterwards. Taps on the frame reach
 * onToolBarListener as a RightImg event.
 */
package com.bradatec.AFiyFrame.view.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;

public class ToolMsgBar extends BaseToolBar {

    public FrameLayout framMsg;
    public ImageView imgMsg;
    public TextView tvMsgCircle;
    /**
     * This holds only the attribute value read in initAttr. Later calls to
     * setMsgCircleVisible(boolean) do not update it.
     */
    public boolean MsgCircleIsVisible = false;
    public Drawable RightImg,MsgBg;
    public String msgCountStr;

    public ToolMsgBar(Context context) {
        super(context);
    }

    public ToolMsgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolMsgBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public int setLayoutId() {
        return R.layout.layout_toolmsgbar_right;
    }

    @Override
    public void initAttr(TypedArray mTypedArray) {
        RightImg = getDrawableByRes(mTypedArray.getResourceId(R.styleable.ToolComBar_ToolRightImg, 0));
        imgMsg.setImageDrawable(RightImg);

        msgCountStr = mTypedArray.getString(R.styleable.ToolComBar_ToolRightMsgCount);
        // A null or empty count attribute becomes empty badge text.
        tvMsgCircle.setText(TextUtils.isEmpty(msgCountStr)?"":msgCountStr);

        MsgBg = getDrawableByRes(mTypedArray.getResourceId(R.styleable.ToolComBar_ToolRightMsgBg, 0));
        // Without a background attribute, the badge keeps the background from its layout.
        if (MsgBg!=null){
            tvMsgCircle.setBackground(MsgBg);
        }

        // The badge stays hidden unless the attribute turns it on.
        MsgCircleIsVisible = mTypedArray.getBoolean(R.styleable.ToolComBar_ToolRightMsgCircleIsVisible,false);
        tvMsgCircle.setVisibility(MsgCircleIsVisible ?View.VISIBLE:View.GONE);
    }

    @Override
    public void findView() {
        framMsg=(FrameLayout)RootView.findViewById(R.id.fram_Msg);
        imgMsg=(ImageView)RootView.findViewById(R.id.img_Msg);
        tvMsgCircle=(TextView) RootView.findViewById(R.id.tv_MsgCircle);

        framMsg.setOnClickListener(this);
    }

    public void setMsgCircleVisible(boolean isVisible){
        // The null check lets this be called before findView has assigned the badge.
        if (tvMsgCircle!=null){
            tvMsgCircle.setVisibility(isVisible?View.VISIBLE:View.GONE);
        }
    }

    /**
     * This converts the count to its decimal string, so 5 becomes "5". Like the String overload,
     * it changes only the text, never the visibility.
     */
    public void setMsgCircleVisible(int msgCount){
        setMsgCircleVisible(msgCount+"");
    }

    public void setMsgCircleVisible(String msgCount){
        if (tvMsgCircle!=null){
            tvMsgCircle.setText(msgCount);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fram_Msg) {
            if (onToolBarListener != null) {
                onToolBarListener.onRightEvent(framMsg, ToolBarType.RightImg);
            }
        }
    }
}
