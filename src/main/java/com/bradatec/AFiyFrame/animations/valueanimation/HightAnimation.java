/*
 * Animates a view's layout height between 0 and its measured natural height to expand or collapse
 * it. show() and hide() retarget one shared int animator, and when a run is in progress they
 * continue from the last animated height. Each frame writes the value into the layout params, and
 * the end callback sets visibility from isShow. r2() plays one out-and-back run.
 */
package com.bradatec.AFiyFrame.animations.valueanimation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradatec.AFiyFrame.animations.valueanimation.base.BaseAnimation;
import com.bradatec.AFiyFrame.view.MyRecyclerView;

public class HightAnimation extends BaseAnimation {

    /**
     * Target state, read by onAnimationEnd to pick VISIBLE or GONE.
     */
    public boolean isShow = false;
    public boolean isR2 = false;

    public HightAnimation(View view) {
        super(view);
    }

    /**
     * Called from the BaseAnimation constructor after wH is measured. The int overload matters
     * because show() and hide() cast CurrAnimationIndex to int.
     */
    @Override
    public void animationInit() {
        getView().setVisibility(View.GONE);
        CreateAnimation(0, wH[1]);
    }

    public synchronized void hide() {
        isShow = false;
        if (isRun()) {
            cancel();
            // Example: full height 200, cancelled at 120, so the collapse runs from 120 to 0
            // rather than from 200.
            _mAnimation.setIntValues((int) CurrAnimationIndex, 0);
        } else
            _mAnimation.setIntValues(wH[1], 0);
        start();
    }

    public boolean isShow() {
        return isShow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        getView().setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isR2) {
            isR2 = false;
            _mAnimation.setRepeatCount(0);
            _mAnimation.setRepeatMode(ValueAnimator.RESTART);
        }
        if (getView() instanceof MyRecyclerView)
            ((MyRecyclerView) getView()).IsShowAll = true;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        super.onAnimationUpdate(animation);
        if (getView() instanceof MyRecyclerView)
            ((MyRecyclerView) getView()).IsShowAll = false;
        ViewGroup.LayoutParams layoutParams = getView()
                .getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams)
            ((LinearLayout.LayoutParams) layoutParams).weight = 0;
        layoutParams.height = (int) animation.getAnimatedValue();
        getView().setLayoutParams(layoutParams);
    }

    public HightAnimation r2() {
        isR2 = true;
        _mAnimation.setRepeatCount(1);
        _mAnimation.setRepeatMode(ValueAnimator.REVERSE);
        showAndDismiss();
        // Flips isShow back. Example: when hidden, show() runs 0 to H, the reverse pass returns to
        // 0, and the end callback then sets GONE.
        isShow = !isShow;
        return this;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Changes visibility only; isShow is left unchanged.
     */
    public HightAnimation setVisbile(boolean visbile) {
        getView().setVisibility(visbile ? View.VISIBLE : View.GONE);
        return this;
    }

    public synchronized void show() {
        // Set before cancel() so the end callback that cancel() fires already sees VISIBLE.
        isShow = true;
        if (getView().getVisibility() == View.GONE)
            getView().setVisibility(View.VISIBLE);
        if (isRun()) {
            cancel();
            _mAnimation.setIntValues((int) CurrAnimationIndex, wH[1]);
        } else
            _mAnimation.setIntValues(0, wH[1]);
        start();
    }

    public HightAnimation showAndDismiss() {
        if (isShow)
            hide();
        else
            show();
        return this;
    }
}
