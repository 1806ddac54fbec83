/*
 * Spins a view about the Y axis with a Camera. The pivot is fixed once in initialize, and each
 * frame's matrix is then built from the elapsed fraction. The 800 ms duration set in the
 * constructor can be changed with setDuration.
 */
package com.bradatec.AFiyFrame.utils.app;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * One full turn of the view around its vertical axis. The turn is around (centerX, centerY), or
 * around the view's centre when both are 0; reverse turns the other way.
 */
public class Rotate3DAnimation extends Animation {

    private final float mCenterX;
    private final float mCenterY;
    private final boolean mReverse;
    private float mPivotX;
    private float mPivotY;
    private Camera mCamera;

    public Rotate3DAnimation(float centerX, float centerY, boolean reverse) {
        mCenterX = centerX;
        mCenterY = centerY;
        mReverse = reverse;
        setDuration(800);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // A pivot of exactly (0, 0) is taken to mean the centre: a 200x100 view then turns about
        // (100, 50).
        boolean useViewCenter = mCenterX == 0 && mCenterY == 0;
        mPivotX = useViewCenter ? width / 2f : mCenterX;
        mPivotY = useViewCenter ? height / 2f : mCenterY;
        // applyTransformation relies on this Camera, because Animation calls initialize before it
        // produces any frame.
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At interpolatedTime 0.25 the view has turned 90 degrees and stands edge-on; with reverse
        // it is -90.
        float degrees = (mReverse ? -360f : 360f) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        // save and restore reset the camera after each frame, so every frame rotates from zero and
        // the angles do not add up.
        mCamera.save();
        mCamera.rotateY(degrees);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // The pre-translate moves the pivot to the origin before the rotation, and the
        // post-translate moves it back. Without them the view would turn about its left edge.
        matrix.preTranslate(-mPivotX, -mPivotY);
        matrix.postTranslate(mPivotX, mPivotY);
    }
}
