/*
 * Turns a TextView into a countdown label, for example for resending a verification code. start
 * saves the view's text, color and size, applies the configured default style, and registers a
 * one-second TimerUtil timer whose messages arrive on this object's handler. Each tick decrements
 * the remaining count, redraws the && template and reports onPorss. At zero, stop cancels the
 * timer and restores the saved look, and then onEnd is called. IsStart keeps repeated start or
 * stop calls from acting twice.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.widget.TextView;

import com.bradatec.AFiyFrame.R;

import java.lang.ref.WeakReference;

/**
 * 验证码&倒计时辅助类...不要一直保持引用在
 */
public class VerifiUtil {

	public Object tag;
	public TextView mShowTex;
	public int mTimeLength = -1;
	public WeakReference<Context> weakReference;
	public int mCacheColor = -1; public float mCacheTextSize = -1;
	public String mCacheMsg = "获取验证码";
	public VerifiEvent mEvent;
	public boolean IsStart = false;
	public String key = null;
	/**
	 * Tags this object's timer messages so the handler ignores any other message codes.
	 */
	public final int MsgCode = 2016;

	/**
	 * 通过构造函数来初始化
	 * @param texView 需要显示的TextView
	 * @param time 时间的长度
	 * @param context 上下文
	 */
	public VerifiUtil(TextView texView,int time,Context context){
		weakReference = new WeakReference<Context>(context);
		mTimeLength = time;
		mShowTex = texView;
		mCache = mTimeLength;

		if(context != null){
			ShowMsg = "&&"+context.getString(R.string.str_Verifi);
			mCacheMsg = context.getString(R.string.str_GetCode);
		}
	}

	public TextView getShowTex() {
		return mShowTex;
	}

	public interface VerifiEvent{
		public void onPorss(VerifiUtil authCodeT, int position);
		public void onEnd(VerifiUtil authCodeT);
	}

	public VerifiEvent getEvent() {
		return mEvent;
	}

	public VerifiUtil setEvent(VerifiEvent iEvent) {
		this.mEvent = iEvent;
		return this;
	}

	public int defalutTexColor = Color.GRAY;
	public boolean IsSavcUpRecord = false;
	public String ShowMsg = "&&s后可重发";
	public int mCache;
	public boolean DefalutEnabled = false;
	public int DefalutTexSize = 13;

	public VerifiUtil setIsSavcUpRecord(boolean isSavcUpRecord) {
		IsSavcUpRecord = isSavcUpRecord;
		return this;
	}

	/**
	 * 设置显示的文字，必需要有 && 符号,表示动态时间
	 */
	public VerifiUtil setShowMsg(String showMsg) {
		if(showMsg.indexOf("&&") != -1)
			ShowMsg = showMsg;
		return this;
	}

	public VerifiUtil setDefalutTexSize(int defalutTexSize) {
		DefalutTexSize = defalutTexSize;
		return this;
	}

	public VerifiUtil setDefaultTextColor(int defaultTextColor) {
		this.defalutTexColor = defaultTextColor;
		return this;
	}

	public VerifiUtil setDefalutEnabled(boolean defalutEnabled) {
		DefalutEnabled = defalutEnabled;
		return this;
	}

	/**
	 * 开始计时
	 */
	public VerifiUtil start(){
		if(IsStart == false){
			// Without IsSavcUpRecord every start counts the full length again; with it, a stopped
			// countdown resumes where it was. Example: length 60 stopped at 25 restarts at 60 or
			// at 25 respectively, and a finished count of 0 is reset to the full 60.
			if(IsSavcUpRecord == false && mCache != mTimeLength)
				mTimeLength = mCache;
			if(mTimeLength == 0) mTimeLength = mCache;
			if(mShowTex == null || mTimeLength == -1) return this;

			IsStart = true;
			key = TimerUtil.getInstance().addTimer(handler, 1000, MsgCode);
			// Captured before upTex restyles the view, so stop can put the original text, color
			// and size back.
			mCacheColor = mShowTex.getCurrentTextColor();
			mCacheMsg = mShowTex.getText().toString();
			mCacheTextSize = mShowTex.getTextSize();

			upTex();
		}

		return this;
	}

	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == MsgCode){
				// Example: length 60 shows 60 at start; the first tick leaves 59 and reports
				// position 1, and the sixtieth tick reaches 0 and ends the countdown.
				if(--mTimeLength <= 0){
					stop();

					if(mEvent != null)
						mEvent.onEnd(VerifiUtil.this);
				}else{
					upTex();

					if(mEvent != null) mEvent.onPorss(VerifiUtil.this,mCache-mTimeLength);
				}
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 停止计时
	 */
	public VerifiUtil stop(){
		if(IsStart){
			TimerUtil.getInstance().stopTimer(key);
			IsStart =false;
			mShowTex.setText(mCacheMsg);
			mShowTex.setTextColor(mCacheColor);
			mShowTex.setEnabled(true);
			// getTextSize returned pixels, so the size is restored in pixels rather than in sp.
			mShowTex.setTextSize(TypedValue.COMPLEX_UNIT_PX,mCacheTextSize);
		}

		return this;
	}

	public void upTex(){
		mShowTex.setTextColor(defalutTexColor);
		mShowTex.setEnabled(DefalutEnabled);
		mShowTex.setTextSize(TypedValue.COMPLEX_UNIT_SP,DefalutTexSize);
		mShowTex.setText(ShowMsg.replaceAll("&&", "" + mTimeLength));
	}
}
