/*
 * Draws a ViewPager page indicator as a row of rounded rectangles with one filled marker that
 * slides between them. setNumOfCircles centres the row in the view's measured width and stores one
 * rectangle per slot. onDraw paints every slot with the stroke paint and then the marker with the
 * fill paint. The pager callbacks supply the current page and scroll fraction that position the
 * marker. Only the current page survives saved instance state. Drawing reads mXPositions at
 * mCurrentIndex, so the reported page must stay within the slot count.
 */
package com.bradatec.AFiyFrame.view.viewPageDot;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPageDotRoundView extends View implements IViewPager {

    public static int DEFAULT_STROKE_COLOR= Color.parseColor("#ffffff");
    public static int DEFAULT_FILL_COLOR = Color.parseColor("#000000");
    public static int DEFAULT_RADIUS;



    /**
     * This is zero until setNumOfCircles accepts two or more, and both draw methods return early
     * while it is zero.
     */
    public int mNumOfCircles = 0;
    public float mRadius = DEFAULT_RADIUS;
    public int mStrokeColor = DEFAULT_STROKE_COLOR;
    public int mFillColor = DEFAULT_FILL_COLOR;

    public Paint mPaintStroke,mPaintFill;

    /**
     * Holds the last scroll state from the pager, which onPageSelected compares with 0.
     */
    public int mState;

    /**
     * Slot height, slot width and the gap between slots. initDefault replaces these starting
     * numbers with dp-converted pixel values.
     */
    public int defaultHeight=8,defaultWidth=20,defaultJianGe=5;

    /**
     * The distance between the left edges of neighbouring slots: slot width plus gap.
     */
    public float mOnceMovedTotalDistance;
    /**
     * A fraction from 0 to 1 of the way from mCurrentIndex towards the next page.
     */
    public float mScrollRatio;
    /**
     * The left offset of the first slot, which centres the row.
     */
    public float mLeftOrRightSpace;

    public List<RectF> mXPositions;
    public int mCurrentIndex;
    /**
     * This starts as the screen width, but setNumOfCircles replaces it with the measured width.
     */
    public int mScreenWidth;

    public ViewPageDotRoundView(Context context) {
        this(context, null);
        initDefault();
    }

    public ViewPageDotRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dp defaults must be set before initLengthRelatedVariables adds width and gap.
        initDefault();
        initArrt(attrs);
        initPaint();
        initLengthRelatedVariables();
    }
    private void initDefault(){
        defaultHeight= DisplayUtil.dip2px(getContext(),4);
        defaultWidth= DisplayUtil.dip2px(getContext(),10);
        defaultJianGe=DisplayUtil.dip2px(getContext(),6);
    }
    private void initArrt(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // The fill colour marks the current page and the stroke colour marks every slot. The
        // TypedArray is recycled once both are read.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.DotView);
        mFillColor = attributes.getColor(R.styleable.DotView_DotCheckInColor, DEFAULT_FILL_COLOR);
        mStrokeColor = attributes.getColor(R.styleable.DotView_DotDefaultColor, DEFAULT_STROKE_COLOR);
        attributes.recycle();
    }

    private void initPaint() {
        mPaintStroke = new Paint();
        mPaintStroke.setColor(mStrokeColor);
        mPaintStroke.setAntiAlias(true);
        mPaintFill = new Paint();
        mPaintFill.setColor(mFillColor);
        mPaintFill.setAntiAlias(true);
    }

    private void initLengthRelatedVariables() {
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mOnceMovedTotalDistance = defaultWidth + defaultJianGe;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Slots are drawn first so that the marker paints over them.
        drawStrokeCircle(canvas);
        drawFillCircle(canvas);
    }

    private void drawStrokeCircle(Canvas canvas) {
        if (mNumOfCircles <= 0) {
            return;
        }
        for (int i = 0; i < mNumOfCircles; i++) {
            RectF rect = mXPositions.get(i);
            canvas.drawRoundRect(rect,mRadius,mRadius, mPaintStroke);
        }
    }

    private void drawFillCircle(Canvas canvas) {
        if (mNumOfCircles <= 0) {
            return;
        }
        // For example, with an offset of 477, a step of 48, page 1 and a ratio of 0.5, this gives
        // 477 + 48 + 24 = 549, which is halfway between slots 1 and 2.
        float cx = mLeftOrRightSpace + mCurrentIndex * mOnceMovedTotalDistance + mScrollRatio * mOnceMovedTotalDistance ;
        // Clamping to the first and last slot keeps the marker inside the row even when the
        // position or ratio overshoots.
        if(cx<mLeftOrRightSpace){
            cx = mLeftOrRightSpace;
        }
        if(cx>mLeftOrRightSpace+(mNumOfCircles-1)*mOnceMovedTotalDistance){
            cx=mLeftOrRightSpace+(mNumOfCircles-1)*mOnceMovedTotalDistance;
        }
        // Only the slot's top and bottom are reused here; the horizontal position comes from cx.
        RectF rect_f=mXPositions.get(mCurrentIndex);
        RectF rect=new RectF(cx,rect_f.top,cx+defaultWidth,rect_f.bottom);
        canvas.drawRoundRect(rect,mRadius,mRadius,mPaintFill);
    }

    public void setNumOfCircles(int numOfCircles) {
        // Uses the current slot width and height with DEFAULT_RADIUS as the corner radius.
        setNumOfCircles(numOfCircles,defaultWidth,defaultHeight,DEFAULT_RADIUS);
    }

    public void setNumOfCircles(int numOfCircles, int width,int height, float pRadius) {
        // With one page or fewer, the view becomes INVISIBLE, which still reserves its space, and
        // any earlier slots are left untouched.
        if (numOfCircles <= 1) {
            setVisibility(View.INVISIBLE);
            return;
        }
        setVisibility(View.VISIBLE);
        mRadius=pRadius;
        defaultWidth=width;
        defaultHeight=height;
        // The step distance is recomputed because the slot width may have changed.
        initLengthRelatedVariables();

        mNumOfCircles = numOfCircles;
        mXPositions = new ArrayList<>();
        // Centring uses the measured width, so this must be called after the view has been
        // measured.
        mScreenWidth=getMeasuredWidth();
        // For example, with a width of 1080, 3 slots of 30 and gaps of 18, the row is 126 wide and
        // the offset is 477. The slots then start at 477, 525 and 573. Integer division drops an
        // odd leftover pixel.
        int LR=(mScreenWidth-(defaultWidth*numOfCircles+(numOfCircles-1)*defaultJianGe))/2;
        mLeftOrRightSpace=LR;
        for (int i = 0; i < mNumOfCircles; i++) {
            int left=LR+i*(defaultWidth+defaultJianGe);
            RectF rect=new RectF(left,0,left+defaultWidth,defaultHeight);
            mXPositions.add(rect);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        mState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Every scroll frame updates the page and fraction and redraws, which is what makes the
        // marker slide.
        mScrollRatio=positionOffset;
        mCurrentIndex=position;
        invalidate();

    }

    @Override
    public void onPageSelected(int position) {
        // 0: scroll state idle
        if (mState == 0) {
            // During a scroll, onPageScrolled already keeps the index current, so selection
            // applies it only when idle.
            mCurrentIndex = position;
            invalidate();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only the page index is saved, so the slot count and positions must be rebuilt through
        // setNumOfCircles.
        savedState.currentPage = mCurrentIndex;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mCurrentIndex = savedState.currentPage;
        requestLayout();
    }

    public static class SavedState extends BaseSavedState {
        public int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // The read order must match writeToParcel: the super state first, then the page int.
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }

        /**
         * This lets the framework rebuild SavedState from a parcel through the private
         * constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
