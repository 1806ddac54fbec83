/*
 * Draws a ring gauge: a full stroked circle in one color, with an open arc in a second color drawn
 * over it, both inset by the stroke width. Stroke width, arc angles and both colors come from XML
 * attributes when they are given, and otherwise from the field defaults. The Paint is set up once,
 * after those values are read.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

public class CircleView extends View {

    public Paint paint = new Paint();
    /**
     * Angles are in degrees, measured clockwise from the 3 o'clock direction as Canvas.drawArc
     * uses them. Here -230 equals 130, which is lower left, and a 280 sweep ends at 50, lower
     * right, leaving an 80 degree gap at the bottom.
     */
    public float startAngle = -230;
    public float sweepAngle = 280;
    /**
     * -1 means the size has not been read yet; onDraw fills in both fields on the first draw and
     * keeps them after that.
     */
    public int mHight = -1;
    public int mWhith = -1;
    public float mLineWhith = 12f;
    public int bottomCircleColor = Color.parseColor("#EB5351");//底部圆圈的颜色
    public int secondLayerColor = Color.parseColor("#FFF00C");//次顶层圆圈的颜色

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaint();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initPaint();
    }

    public CircleView(Context context) {
        super(context);
        initAttrs(context, null);
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // The default stroke is 4dp converted to pixels. Without attrs, the angles and colors keep
        // their field defaults.
        mLineWhith = DisplayUtil.dip2px(context, 4f);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
            mLineWhith = a.getDimension(R.styleable.CircleView_lineWidth,DisplayUtil.dip2px(context, 4f));
            startAngle = a.getFloat(R.styleable.CircleView_startAngle, -230);
            sweepAngle = a.getFloat(R.styleable.CircleView_sweepAngle, 280);

            bottomCircleColor = a.getColor(R.styleable.CircleView_bottomCircleColor, Color.parseColor("#EB5351"));
            secondLayerColor = a.getColor(R.styleable.CircleView_secondLayerColor, Color.parseColor("#FFF00C"));
        }
    }

    private void initPaint() {
        // The paint copies the width at this point, so initAttrs must run before this.
        paint.setStrokeWidth(mLineWhith);
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mHight == -1) {
            mHight = getMeasuredHeight();
            mWhith = getMeasuredWidth();
        }
        paint.setColor(bottomCircleColor);
        // The halves use integer division, so a width of 201 centres at x 100. With width 200 and
        // stroke 12 the radius is 88, the same as the arc's inset oval when the view is square.
        canvas.drawCircle(mWhith / 2, mHight / 2, mWhith / 2 - mLineWhith, paint);
        paint.setColor(secondLayerColor);
        RectF oval = new RectF(0 + mLineWhith, 0 + mLineWhith, mWhith - mLineWhith, mHight - mLineWhith);
        canvas.drawArc(oval, startAngle, sweepAngle,false, paint);
    }
}
