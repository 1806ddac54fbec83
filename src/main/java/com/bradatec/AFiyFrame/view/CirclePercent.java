/*
 * Ring progress indicator: a background circle, a coloured arc sweeping Percent * 360 degrees from
 * mStartDegree, dots capping both arc ends, and centred text. The text is either custom or the
 * percentage. startAnimation runs a 0-to-1 ValueAnimator whose updates scale the sweep into
 * mAtemp, and onDraw uses mAtemp while IsRunAnimation is set, otherwise the full sweep. The
 * animator listener callbacks set and clear that flag. Setters only store values, so a redraw
 * needs notifyDataSetChanged.
 */
package com.bradatec.AFiyFrame.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.bradatec.AFiyFrame.R;

public class CirclePercent extends View implements ValueAnimator.AnimatorUpdateListener,
        Animator.AnimatorListener {
    /**
     * The stroke width also insets the ring from the view edge and sets the end dot radius, which
     * is half this width.
     */
    public float mLineWhith = 10;//圆环的线宽
    public String PercentTex = "";//百分比文本
    public int TextColor;//文本颜色
    public int BottomCircleColor;//底部圆环颜色
    public int SecondLayerColor;//第二层圆环颜色
    public int ViewMode = 0;//显示模式 0：自定义文本 1：百分比
    public int mStartDegree = -90;//旋转角度起始位置
    /**
     * Sweep in degrees shown during animation; the interpolator can push it briefly past the
     * target or below 0.
     */
    public float mAtemp = 0;//当前旋转角度，遍历使用
    public int mDefalutAnimationTime = 800;//动画执行时间
    public TimeInterpolator mInterpolator = new AnticipateOvershootInterpolator();//动画插值器
    public float TextSize;//文本大小
    /**
     * A fraction where 1 means a full ring; the XML default is 1.
     */
    public float Percent; //百分比值
    public ValueAnimator mValueAnimator;//动画控制器
    public boolean IsRunAnimation;//动画正在执行
    public Paint mpaint;//画笔
    /**
     * -1 means size not yet read; onDraw reads the measured size on the first draw only and reuses
     * it afterwards.
     */
    public int mHight = -1;//控件高度
    public int mWhith = -1;//控件宽度


    public CirclePercent(Context context) {
        this(context, null);
    }

    public CirclePercent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePercent);
        //获取属性 自定子的属性的名称+下划线+attr名称
        PercentTex = typedArray.getString(R.styleable.CirclePercent_text);
        if (PercentTex == null) {
            PercentTex = "";
        }
        TextSize = typedArray.getDimension(R.styleable.CirclePercent_CtextSize, 20);
        TextColor = typedArray.getColor(R.styleable.CirclePercent_TextColor, Color.parseColor("#0091F3"));
        BottomCircleColor = typedArray.getColor(R.styleable.CirclePercent_BottomCircleColor, Color.parseColor("#EEEEEE"));
        SecondLayerColor = typedArray.getColor(R.styleable.CirclePercent_SecondLayerColor, Color.parseColor("#0091F3"));
        Percent = typedArray.getFloat(R.styleable.CirclePercent_Percent, 1);
        mLineWhith = typedArray.getDimension(R.styleable.CirclePercent_LineWhith, 10);
        ViewMode = typedArray.getInt(R.styleable.CirclePercent_ViewMode, 0);
        mStartDegree = typedArray.getInt(R.styleable.CirclePercent_StartDegree, -90);
        typedArray.recycle();
        init();

    }

    /**
     * The arc's rectangle is inset by the line width on each side, so its horizontal radius, w/2 -
     * lineWidth, matches the background circle.
     */
    private void DrawObj(Canvas canvas, float mAtemp) {

        //画底部圆环
        mpaint.setStyle(Paint.Style.STROKE);
        mpaint.setStrokeWidth(mLineWhith);
        mpaint.setColor(BottomCircleColor);
        canvas.drawCircle(mWhith / 2, mHight / 2, mWhith / 2 - mLineWhith, mpaint);
        //第二层圆环


        mpaint.setColor(SecondLayerColor);
        RectF rect = new RectF(0 + mLineWhith, 0 + mLineWhith, mWhith - mLineWhith, mHight - mLineWhith);
        canvas.drawArc(rect, mStartDegree, mAtemp, false, mpaint);

        //圆弧两端的圆点
        mpaint.setStrokeWidth(0);
        mpaint.setStyle(Paint.Style.FILL);
        // No dots are drawn at zero sweep, including the start of every animation.
        if (mAtemp != 0) {
            // Dots mark both arc ends. The canvas is rotated to the start angle to draw the first,
            // then by the sweep to draw the second, then rotated back so the text stays
            // upright.
            canvas.rotate(mStartDegree + 90, mWhith / 2, mHight / 2);
            canvas.drawCircle(mWhith / 2, mLineWhith, mLineWhith / 2, mpaint);
            canvas.rotate(mAtemp, mWhith / 2, mHight / 2);
            canvas.drawCircle(mWhith / 2, mLineWhith, mLineWhith / 2, mpaint);
            canvas.rotate(-1 * (mAtemp + mStartDegree + 90), mWhith / 2, mHight / 2);
        }


        //绘制文本
        mpaint.setColor(TextColor);
        mpaint.setTextSize(TextSize);
        mpaint.setStrokeWidth(5);
        mpaint.setStyle(Paint.Style.FILL);
        // Percentage mode truncates: a Percent of 0.756 shows "75%".
        String tex = ViewMode == 0 ? PercentTex : (int) (Percent * 100) + "%";
        Rect bounds = new Rect();
        mpaint.getTextBounds(tex, 0, tex.length(), bounds);
        // Text is centred horizontally by the paint's CENTER alignment; half the text bounds
        // height is added so the glyphs centre vertically around the middle.
        canvas.drawText(tex, mWhith / 2, mHight / 2 + bounds.height() / 2, mpaint);


    }

    public int getAnimationTime() {
        return mDefalutAnimationTime;
    }

    public int getBottomCircleColor() {
        return BottomCircleColor;
    }

    public TimeInterpolator getInterpolator() {
        return mInterpolator;
    }

    public float getPercent() {
        return Percent;
    }

    public String getPercentTex() {
        return PercentTex;
    }

    public int getSecondLayerColor() {
        return SecondLayerColor;
    }

    public int getStartDegree() {
        return mStartDegree;
    }

    public int getTextColor() {
        return TextColor;
    }

    public float getTextSize() {
        return TextSize;
    }

    public int getViewMode() {

        return ViewMode;
    }

    public float getmLineWhith() {
        return mLineWhith;
    }

    //设置动画执行时间，默认800毫秒
    public void setAnimationTime(int animationTime) {
        // Used by the no-argument startAnimation; the other overloads take their own duration.
        this.mDefalutAnimationTime = animationTime;
    }


    //设置底部圆环颜色
    public CirclePercent setBottomCircleColor(int bottomCircleColor) {
        BottomCircleColor = bottomCircleColor;
        return CirclePercent.this;
    }

    //设置动画插值器，默认为AnticipateOvershootInterpolator
    public void setInterpolator(TimeInterpolator interpolator) {
        mInterpolator = interpolator;
    }

    //设置百分比值 1为100%
    public CirclePercent setPercent(float percent) {
        // Only stores the value; the ring updates after notifyDataSetChanged or the next
        // animation.
        Percent = percent;
        return CirclePercent.this;
    }

    //设置显示文本
    public CirclePercent setPercentTex(String percentTex) {
        if (percentTex != null) {
            PercentTex = percentTex;
        } else {
            PercentTex = "";
        }
        return CirclePercent.this;
    }

    //设置第二层圆环颜色
    public CirclePercent setSecondLayerColor(int secondLayerColor) {
        SecondLayerColor = secondLayerColor;
        return CirclePercent.this;
    }

    //设置圆环起始角度
    public CirclePercent setStartDegree(int startDegree) {
        mStartDegree = startDegree;
        return CirclePercent.this;
    }

    //设置文本颜色
    public CirclePercent setTextColor(int textColor) {
        TextColor = textColor;
        return CirclePercent.this;
    }

    //设置文本大小
    public void setTextSize(float textSize) {
        TextSize = textSize;
    }

    /**
     * 设置显示模式
     *
     * @param ViewMode 0：自定义文本 1：百分比
     */
    public CirclePercent setViewMode(int ViewMode) {
        this.ViewMode = ViewMode;
        return CirclePercent.this;
    }

    //设置圆环宽度
    public CirclePercent setmLineWhith(float mLineWhith) {
        this.mLineWhith = mLineWhith;
        return CirclePercent.this;
    }


    public void init() {
        mpaint = new Paint();
        mpaint.setAntiAlias(true);
        mpaint.setStrokeWidth(mLineWhith);
        mpaint.setStyle(Paint.Style.STROKE);
        // CENTER alignment lets DrawObj pass the view's horizontal midpoint as the text x.
        mpaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Not set to repeat by this class, so this runs only if another caller adds a repeat
        // count.
        IsRunAnimation = true;
        mAtemp = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator vu) {

        float value = (Float) vu.getAnimatedValue();
        // Example: with Percent 0.5 and an animated value of 0.4, the sweep is 72 degrees; an
        // overshoot value of 1.1 gives 198.
        mAtemp = Percent * 360 * value;

        notifyDataSetChanged();
    }

    /**
     * 刷新动画
     */
    public CirclePercent notifyDataSetChanged() {
        invalidate();
        return this;
    }

    @Override
    @TargetApi(21)
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mHight is the -1 sentinel until the first draw, so both sizes are read once from the
        // measured size.
        if (mHight == -1) {
            mHight = getMeasuredHeight();
            mWhith = getMeasuredWidth();
        }
        float atemp = Percent * 360;
        // While animating, the interpolated sweep is used; otherwise the sweep always follows the
        // current Percent.
        DrawObj(canvas, IsRunAnimation ? mAtemp : atemp);
    }


    @Override
    public void onAnimationStart(Animator animation) {
        IsRunAnimation = true;
        mAtemp = 0;
    }

    /**
     * 停止动画
     */
    public CirclePercent stopAnimation() {
        // Cancelling triggers onAnimationCancel and onAnimationEnd, which clear the flag and the
        // animator.
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        return CirclePercent.this;
    }

    /**
     * 开始动画
     *
     * @param Inputer 动画执行时间(毫秒）
     */
    public CirclePercent startAnimation(int Inputer) {
        return startAnimation(Inputer, mInterpolator);
    }

    /**
     * @param mDefalutAnimationTime   执行时间
     * @param mInterpolator 动画插值器
     */
    public CirclePercent startAnimation(int mDefalutAnimationTime, TimeInterpolator mInterpolator) {
        // A call while an animation runs is ignored, so repeated taps do not stack animators.
        if (!IsRunAnimation) {
            mValueAnimator = ValueAnimator.ofFloat(0, 1);
            mValueAnimator.setInterpolator(mInterpolator);
            mValueAnimator.setDuration(mDefalutAnimationTime);
            mValueAnimator.addUpdateListener(this);
            mValueAnimator.addListener(this);
            // The flag and zero sweep are set before start, so any draw in between already shows
            // an empty ring.
            IsRunAnimation = true;
            mAtemp = 0;
            mValueAnimator.start();
        }

        return CirclePercent.this;
    }


    /**
     * 开始动画
     */
    public CirclePercent startAnimation() {
        return startAnimation(mDefalutAnimationTime, mInterpolator);
    }


    @Override
    public void onAnimationCancel(Animator animation) {
        // Clearing the flag makes onDraw switch back to the full Percent sweep, and allows a new
        // startAnimation.
        IsRunAnimation = false;
        mValueAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        IsRunAnimation = false;
        mValueAnimator = null;
    }
}
