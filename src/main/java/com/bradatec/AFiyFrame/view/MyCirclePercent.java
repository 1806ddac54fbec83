/*
 * Draws a ring-shaped progress indicator: a full base circle, an arc sweeping Percent times 360
 * degrees from mStartDegree, round dots at both ends of the arc, and optional centred text. The
 * constructor reads the CirclePercent attributes into public fields and then builds the single
 * Paint that every drawing step reuses. The setters only change fields and, apart from
 * setTextSize, return this for chaining; none of them redraws, so callers follow them with
 * notifyDataSetChanged to invalidate. Width and height are taken from the measured size on the
 * first draw only.
 */
package com.bradatec.AFiyFrame.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.bradatec.AFiyFrame.R;

/**
 * 圆形百分比视图
 * 
 */
public class MyCirclePercent extends View {

	public Paint mpaint;// 画笔
	public String PercentTex = "";// 显示文字
	public float TextSize;// 文字的尺寸大小
	public int BottomCircleColor;// 圆环底层颜色
	public int SecondLayerColor;// 圆环第二层颜色
	public int TextColor;// 文字颜色
	/**
	 * Fraction of the full circle, where 1 is the whole ring and is also the default; 0.25 gives a
	 * 90 degree sweep.
	 */
	public float Percent;// 百分比值
	/**
	 * Canvas angles start at three o'clock and run clockwise, so -90 starts the arc at the top.
	 */
	public int mStartDegree = -90;// 开始绘制的角度
	public int ViewMode = 0;//模式  0为自定义文字  1为百分比值
	public boolean txtVisible ;

	/**
	 * -1 marks the size as not yet known; onDraw fills both fields on its first call and never
	 * reads them again after that, so later size changes are not picked up.
	 */
	public int mHight = -1;// 高度
	public int mWhith = -1;// 宽度
	public float mLineWhith = 10F;// 绘制线的宽度

	public MyCirclePercent(Context context) {
		this(context, null);
	}

	public MyCirclePercent(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyCirclePercent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CirclePercent);
		PercentTex = typedArray.getString(R.styleable.CirclePercent_text);
		// Replacing a missing text attribute with an empty string keeps getTextBounds and drawText
		// from receiving null in mode 0.
		if (PercentTex == null) {
			PercentTex = "";
		}
		txtVisible = typedArray.getBoolean(R.styleable.CirclePercent_txtVisible, true);
		TextSize = typedArray.getDimension(
				R.styleable.CirclePercent_CtextSize, 20);
		TextColor = typedArray.getColor(R.styleable.CirclePercent_TextColor,
				Color.parseColor("#0091F3"));
		BottomCircleColor = typedArray.getColor(
				R.styleable.CirclePercent_BottomCircleColor,
				Color.parseColor("#EEEEEE"));
		SecondLayerColor = typedArray.getColor(
				R.styleable.CirclePercent_SecondLayerColor,
				Color.parseColor("#0091F3"));
		Percent = typedArray.getFloat(R.styleable.CirclePercent_Percent, 1);
		mLineWhith = typedArray
				.getDimension(R.styleable.CirclePercent_LineWhith, 10);
		ViewMode = typedArray
				.getInt(R.styleable.CirclePercent_ViewMode, 0);
		mStartDegree = typedArray
				.getInt(R.styleable.CirclePercent_StartDegree, -90);
		typedArray.recycle();
		init();
	}

	public void init() {
		mpaint = new Paint();
		mpaint.setAntiAlias(true);
		mpaint.setStrokeWidth(mLineWhith);
		mpaint.setStyle(Paint.Style.STROKE);
		// Centre alignment makes the x passed to drawText the horizontal middle of the text.
		mpaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * 重新绘制圆形
	 * 
	 * @return
	 */
	public MyCirclePercent notifyDataSetChanged() {
		// Call this after the setters, because they do not redraw on their own.
		invalidate();
		return this;
	}


	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (mHight == -1) {
			mHight = this.getMeasuredHeight();
			mWhith = this.getMeasuredWidth();
		}
		// For example, Percent 0.75 gives a sweep of 270 degrees.
		float userPercent = Percent / 1 * 360;
		DrawObj(canvas, userPercent);
	}

	private void DrawObj(Canvas canvas, float UserPercent) {
		
		// 绘制圆环底下layer
		mpaint.setStyle(Paint.Style.STROKE);// 绘制空心圆 或 空心矩形
		mpaint.setStrokeWidth(mLineWhith);// 线条宽度
		mpaint.setColor(BottomCircleColor);// 线条颜色

		// The centre and radius come from the width, so a 200 pixel wide view with a 10 pixel line
		// gets radius 90 centred at x 100.
		canvas.drawCircle(
				mWhith / 2,
				mHight / 2, // 坐标
				mWhith / 2 - mLineWhith, // 半径
				mpaint);
		// 绘制圆环上层layer
		mpaint.setColor(SecondLayerColor);// 设置绘制的画笔颜色
		// The oval is inset by the line width on every side; for a 200 by 200 view it is 10,10 to
		// 190,190, matching the base circle's radius of 90.
		RectF oval = new RectF(0 + mLineWhith, 0 + mLineWhith, mWhith
				- mLineWhith, mHight - mLineWhith);
		canvas.drawArc(oval, mStartDegree, UserPercent, false, mpaint);

		// 绘制圆环两端的圆点
		mpaint.setStrokeWidth(0);
		mpaint.setStyle(Paint.Style.FILL);
		// The start dot sits at top centre (w/2, lineWidth), which is where the arc begins for
		// mStartDegree -90; the end dot is drawn at the same point after rotating the canvas by
		// the sweep about the centre.
		if (UserPercent != 0) {
			canvas.drawCircle(mWhith / 2, mLineWhith, mLineWhith / 2, mpaint);
			canvas.rotate(UserPercent, mWhith / 2, mHight / 2); // 设置画布旋转角度
			canvas.drawCircle(mWhith / 2, mLineWhith, mLineWhith / 2, mpaint);
			// Rotating back restores the canvas so the text below is drawn upright.
			canvas.rotate((float) UserPercent * -1, mWhith / 2, mHight / 2); // 反向旋转回来
		}

		// 绘制文字
		if(txtVisible){
			mpaint.setColor(TextColor);
			mpaint.setTextSize(TextSize);
			mpaint.setStrokeWidth(5);
			mpaint.setStyle(Paint.Style.FILL);
			String text = PercentTex ;
			if (ViewMode == 0) {
				text = PercentTex;
			}else{
				// The number is truncated, not rounded: Percent 0.756 shows as 75%.
				text = (int)(Percent * 100) + "%";
			}
			Rect r = new Rect();
			mpaint.getTextBounds(text, 0, text.length(), r);// 获取文字的矩形边框
			// Adding half the text bounds' height to the vertical centre puts the baseline so the
			// text appears roughly centred; with height 200 and bounds height 20 the baseline is
			// at y 110.
			canvas.drawText(text, mWhith / 2, mHight / 2 + r.height() / 2, mpaint);
		}
		
	}

	public float getPercent() {
		return Percent;
	}

	public MyCirclePercent setPercent(float percent) {
		Percent = percent;
		return this;
	}

	public int getTextColor() {
		return TextColor;
	}

	public MyCirclePercent setTextColor(int textColor) {
		TextColor = textColor;
		return this;
	}

	public int getBottomCircleColor() {
		return BottomCircleColor;
	}

	public MyCirclePercent setBottomCircleColor(int bottomCircleColor) {
		BottomCircleColor = bottomCircleColor;
		return this;
	}

	public MyCirclePercent setSecondLayerColor(int SecondLayerColor) {
		this.SecondLayerColor = SecondLayerColor;
		return this;
	}

	public int getSecondLayerColor() {
		return SecondLayerColor;
	}

	public float getmLineWhith() {
		return mLineWhith;
	}

	/**
	 * Takes effect on the next draw, because DrawObj sets the stroke width from this field every
	 * time.
	 */
	public MyCirclePercent setmLineWhith(float mLineWhith) {
		this.mLineWhith = mLineWhith;
		return this;
	}

	public String getPercentTex() {
		return PercentTex;
	}

	public MyCirclePercent setPercentTex(String percentTex) {
		PercentTex = percentTex;
		return this;
	}

	public int getStartDegree() {
		return mStartDegree;
	}

	public MyCirclePercent setStartDegree(int mStartDegree) {
		this.mStartDegree = mStartDegree;
		return this;
	}

	public float getTextSize() {
		return TextSize;
	}

	/**
	 * Unlike the other setters it returns nothing, so it cannot be chained.
	 */
	public void setTextSize(float textSize) {
		TextSize = textSize;
	}

	public int getViewMode() {
		return ViewMode;
	}

	public MyCirclePercent setViewMode(int viewMode) {
		ViewMode = viewMode;
		return this;
	}

}
