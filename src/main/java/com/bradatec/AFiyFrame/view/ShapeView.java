/*
 * Custom view that fills an isosceles triangle spanning its measured size, using the colour from
 * the shapeColor attribute. onMeasure stores the spec sizes in mW and mH. onDraw builds the paint
 * on first use and passes the canvas to DrawTriangle, which draws either the triangle or, when the
 * view is too wide for its height, a text message.
 */
package com.bradatec.AFiyFrame.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.bradatec.AFiyFrame.R;

public class ShapeView extends View {

    public int shapeColor;

    public Paint paint;
    public int mW;
    public int mH;


    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView, defStyleAttr, 0);
            // Read only when attributes are supplied; a view built in code keeps shapeColor at 0
            // unless it is assigned before the first draw.
            shapeColor = a.getColor(R.styleable.ShapeView_shapeColor, Color.parseColor("#77C8C1"));
            a.recycle();
        }
    }

    public void DrawTriangle(Canvas canvas) {
        int mWidth = mW / 2;

        // Example: mW 400 and mH 150 give mWidth 200, which exceeds 150, so text is drawn instead;
        // mW 200 and mH 150 give apex (100, 0) over base corners (0, 150) and (200, 150).
        if (mWidth > mH) {
            canvas.drawText("请调整高度", 0, 0, paint);
            return;
        }

        Path path = new Path();  //用于定义路径
        path.moveTo(0, mH);
        path.lineTo(mWidth, 0);
        path.lineTo(mW, mH);
        path.close();  //闭合路径

        canvas.drawPath(path, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paint is built once, so a shapeColor set after the first draw does not reach it.
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(shapeColor);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }

        DrawTriangle(canvas);


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mW = MeasureSpec.getSize(widthMeasureSpec);
        mH = MeasureSpec.getSize(heightMeasureSpec);
    }
}
