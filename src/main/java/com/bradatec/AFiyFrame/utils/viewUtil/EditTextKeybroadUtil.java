package com.bradatec.AFiyFrame.utils.viewUtil;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Tracks whether the soft keyboard is up for one EditText. Gaining focus calls onOpen and starts a
 * Timer that, after 1000 ms and then every 500 ms, checks how much of the window the keyboard
 * covers. Once the gap is 100 dp or less, the timer stops and, back on the handler's thread, focus
 * is cleared and onClose is called. Losing focus also stops the timer.
 */
public class EditTextKeybroadUtil {

    public EditText mEditText;
    public InputMethodManager mInputMethodManager;
    /**
     * Created on the constructing thread; the Timer's background thread posts the close steps
     * through it.
     */
    public Handler mHandler = new Handler();
    public EditTextKeybroadCallback mCallback;
    public Timer mTimer;   // 计时器 ，不断检测软键盘是否打开

    //监听输入法是否打开
    public EditTextKeybroadUtil(EditText editText, EditTextKeybroadCallback callback) {
        this.mCallback = callback;
        this.mEditText = editText;
        mInputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // 获取焦点监听
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (mCallback != null) mCallback.onOpen();
                    startThread();
                } else {
                    stopThread();
                }
            }

        });

    }

    /**
     * 根据窗口可见区域判断键盘是否打开
     */
    private boolean isKeyboardShow2() {
        // 获取当前窗口的可见区域
        final View decorView = mEditText.getRootView();
        final Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);

        // 获取屏幕密度
        DisplayMetrics dm = decorView.getResources().getDisplayMetrics();

        // 算出键盘弹起来的时候高度，若小于等于100dp则认为是隐藏
        return decorView.getBottom() - rect.bottom > 100 * dm.density;
    }

    /**
     * 计时器轮询查看软键盘是否打开，由于输入法是一个独立的应用程序， 不会产生UI焦点和焦点事件，所以不得不采用开启一个循环的计时器来进行检测
     */
    private void startThread() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isKeyboardShow2()) {
                    stopThread();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing focus calls the focus listener with hasFocus false, which
                            // calls stopThread again; the null check there makes that second call
                            // do nothing.
                            mEditText.clearFocus();
                            if (mCallback != null) mCallback.onClose();
                        }
                    });
                }
            }
        }, 1000, 500);
    }

    private void stopThread() {
        // The null check lets this be called again after the timer is already gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public interface EditTextKeybroadCallback {

        /**
         * 键盘打开回调
         */
        void onOpen();

        /**
         * 键盘关闭回调
         */
        void onClose();
    }

}
