/*
 * Draws a vertical A–Z index bar. The 26 letters are spaced evenly down the view, and the one at
 * index choose is drawn larger and in selectColor. Touch y is mapped to a letter index, and
 * changes are reported to the listener. onTouchEvent sets choose and showBg, and onDraw reads them
 * after invalidate.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

/**
 * 带字母滑动效果的索引View
 * 需要指定字母匹配监听回调
 * 类似于通讯录匹配字母定位组件
 */
public class AlphaImageView extends View {

    /**
     * Static and public, so it is shared by every instance. Its order defines the index-to-letter
     * mapping used both for drawing and for touch.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    public Paint paint = new Paint();
    public OnTouchLetterChangeListenner listenner;
    public int defaultColor;
    public int selectColor;
    public boolean showBg = false;

    /**
     * -1 means no letter is highlighted.
     */
    public int choose = -1;
    public float textSize = 22;

    public AlphaImageView(Context context) {
        super(context);
        init(context);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Replaces the field default with 10sp converted to pixels for the device.
        textSize = DisplayUtil.sp2pxF(context, 10);
        defaultColor = Color.parseColor("#5ca96c");
        selectColor = Color.parseColor("#1B9B90");
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // 30 px is kept out of the height before it is split into 26 rows. Example: height 550
        // gives 20 px per row, so the baselines fall at 20, 40, … 520.
        int singleHeight = (height - 30) / letters.length;
        if (showBg) {
            canvas.drawColor(Color.parseColor("#55000000"));
        }
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(defaultColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);//设置字体为默认粗体
            paint.setAntiAlias(true);//设置抗锯齿
            paint.setTextSize(textSize);//设置字体大小
            if (i == choose) {
                paint.setColor(selectColor);
                paint.setTextSize(paint.getTextSize() + 2);
                paint.setFakeBoldText(true);//设置伪粗体
            }
            // Centres each letter horizontally by subtracting half its measured width from the
            // middle.
            float x = width / 2 - paint.measureText(letters[i]) / 2f;
            float y = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], x, y, paint);
            // The reset stops the chosen letter's colour, larger size and fake bold from carrying
            // over to the next one. This is why colour, typeface, anti-alias and size are set
            // again on each pass.
            paint.reset(); //重置画笔
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float y = event.getY();
        // The position is scaled over the full height. Example: y 275 on height 550 gives 13,
        // which is "N". A touch above or below the view gives an index outside 0..25, and the
        // bounds checks below filter it out.
        final int c = (int) (y / getHeight() * letters.length);
        final int oldChoose = choose;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;
                // Fires only when the touched letter differs from the last one. choose is updated
                // only while a listener is set.
                if (oldChoose != c) {
                    if (listenner != null && c >= 0 && c < letters.length) {
                        choose = c;
                        listenner.onTouchLetterChange(event, letters[c]);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c) {//移动中，用户抬起手指时，不会进这个事件 所以需要另外的事件去通知
                    if (listenner != null && c >= 0 && c < letters.length) {
                        choose = c;
                        listenner.onTouchLetterChange(event, letters[c]);
                        invalidate();
                    }
                }
                // "MoveConfine" is sent on every move event outside the view, so the listener can
                // react even though no letter is selected.
                if (listenner != null && (y < 0 || y > getHeight())) {//移动到组件以外时，用户抬起手指也不会进这个事件 所以需要通知回去
                    listenner.onTouchLetterChange(event, "MoveConfine");
                }
                break;
            // Covers up, cancel and any other action. It hides the background, clears the
            // highlight and reports the letter under the finger if it is in range.
            default:
                showBg = false;
                choose = -1;
                if (listenner != null && c >= 0 && c < letters.length) {
                    listenner.onTouchLetterChange(event, letters[c]);
                }
                invalidate();
                break;
        }
        // Always consuming the event keeps the move and up events coming after the down.
        return true;
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listenner) {
        this.listenner = listenner;
    }

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(MotionEvent event, String letter);
    }
}
