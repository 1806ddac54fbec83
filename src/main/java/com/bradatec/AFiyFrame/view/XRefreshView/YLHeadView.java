/*
 * A pull-to-refresh header that shows one centered icon and spins it while a refresh is pending.
 * Construction adds the ImageView and builds a RotateAnimation that turns the icon once a second
 * without end. The refresh view drives the header through the IHeaderCallBack state methods.
 * onStateReady starts the spin. onStateFinish and onStateNormal cancel it, and finish also swaps
 * in the end icon.
 */
package com.bradatec.AFiyFrame.view.XRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nineoldandroids.animation.ObjectAnimator;
import com.bradatec.AFiyFrame.R;
import com.bradatec.AFiyFrame.utils.app.DisplayUtil;

import com.andview.refreshview.callback.IHeaderCallBack;

public class YLHeadView extends FrameLayout implements IHeaderCallBack {

    public ImageView imageView;
    public RotateAnimation rotateAnimation;
    public ObjectAnimator objectAnimator;
    public ObjectAnimator objectAnimatorEnd;

    public YLHeadView(@NonNull Context context) {
        super(context);
        init();
    }

    public YLHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YLHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        imageView = new ImageView(getContext());
        // The width matches the parent and the gravity centers the icon. The 5dp top and 2dp
        // bottom margins are converted to pixels, so the measured header height is the icon height
        // plus those margins.
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.gravity = Gravity.CENTER;
        frameLayout.topMargin = DisplayUtil.dip2px(getContext(), 5);
        frameLayout.bottomMargin = DisplayUtil.dip2px(getContext(), 2);
        imageView.setImageResource(R.mipmap.ic_yl_updateicon);
        addView(imageView, frameLayout);
        initAnimation();
    }

    private void initAnimation() {
        // Pivots of 0.5 relative to self turn the icon about its own center. A repeat count of -1
        // equals Animation.INFINITE, so it keeps turning once per 1000 ms until cancelled.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(-1);
    }

    private void initAnimator() {

        objectAnimator = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{0, 359});
        // With a single value, the animator runs from the current rotation back to 0. resetAnitor
        // uses it after the spinning animator is cancelled.
        objectAnimatorEnd = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{0});
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatCount(-1);
    }

    private void resetAnitor() {
        if (objectAnimatorEnd != null) {
            objectAnimatorEnd.setFloatValues(0);
            objectAnimatorEnd.start();
        }
    }

    private void startAnition() {
        if (rotateAnimation != null) {
            // The normal icon is set again first, because onStateFinish leaves the end icon in
            // place.
            imageView.setImageResource(R.mipmap.ic_yl_updateicon);
            imageView.startAnimation(rotateAnimation);
        }
    }

    private void startAnitor() {
        // This does nothing while objectAnimator is null, which holds until initAnimator has run.
        if (objectAnimator != null) {
            imageView.setImageResource(R.mipmap.ic_yl_updateicon);
            objectAnimator.start();
        }
    }

    private void stopAnition() {
        if (rotateAnimation != null) {
            rotateAnimation.setFillBefore(true);
            rotateAnimation.cancel();
        }
    }

    private void stopAnitor() {
        if (objectAnimator != null) {
            objectAnimator.cancel();
            resetAnitor();
        }
    }

    @Override
    public int getHeaderHeight() {
        // This is the measured height, so it reads 0 before the first layout pass.
        return getMeasuredHeight();
    }

    @Override
    public void onHeaderMove(double percent, int offsetY, int deltaY) {

    }

    @Override
    public void onStateReady() {
        startAnition();
    }

    @Override
    public void onStateRefreshing() {

    }

    @Override
    public void onStateFinish(boolean success) {
        // The spin started in onStateReady keeps running through onStateRefreshing and is
        // stopped here. fillBefore is set before cancel, so the icon is drawn at the start angle
        // of 0.
        stopAnition();
        imageView.setImageResource(R.mipmap.ic_yl_updateicon_end);
    }

    @Override
    public void onStateNormal() {
        // Cancelling here too stops the spin when the header returns to normal without a finish
        // call.
        stopAnition();
    }

    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {

    }

}
