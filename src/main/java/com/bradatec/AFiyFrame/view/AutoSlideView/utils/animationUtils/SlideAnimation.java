/*
 * Slides a view by animating one of its margins with a ValueAnimator and reports back through
 * AniMationEvent. SlideAniamtion writes each animated value into the left margin (XSlide) or the
 * top margin (YSlide) and re-applies the layout params, so the view's params must be
 * MarginLayoutParams or the cast fails.
 */
package com.bradatec.AFiyFrame.view.AutoSlideView.utils.animationUtils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;

/**
 * 滑动动画器
 */
public class SlideAnimation {

    /**
     * 平滑动画
     *
     * @param slideType
     * @param AnimView
     * @param iStart
     * @param iEnd
     */
    public static void SlideAniamtion(final SlideType slideType, final View AnimView, final Integer iStart, final Integer iEnd, long mTime,final AniMationEvent event) {
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) AnimView.getLayoutParams();

        ValueAnimator animator = ValueAnimator.ofInt(iStart, iEnd);
        animator.setDuration(mTime);
        // This interpolator first pulls the value back beyond iStart and then overshoots iEnd
        // before settling, so frames can fall outside the iStart..iEnd range.
        animator.setInterpolator(new AnticipateOvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            // Kept per listener, so AnimationExecuteOk fires at most once per SlideAniamtion call
            // even when several frames meet the condition.
            public boolean AnimationEnd = false;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int i = (Integer) valueAnimator.getAnimatedValue();
                if (slideType == SlideType.XSlide) {
                    lp.setMargins(i, lp.topMargin, lp.rightMargin, lp.bottomMargin);
                } else {
                    lp.setMargins(lp.leftMargin, i, lp.rightMargin, lp.bottomMargin);
                }
                AnimView.setLayoutParams(lp);
                if (i >= iEnd) {
                    if (event != null && !AnimationEnd){
                        AnimationEnd=true;
                        event.AnimationExecuteOk();
                    }
                }
            }
        });
        animator.start();
    }


    public interface AniMationEvent {
        public void AnimationExecutePross(int Dpi);//动画执行中,执行进度调用
        public void AnimationExecuteOk();//动画执行完毕调用
    }

    /**
     * 滑行类型
     */
    public enum SlideType {
        XSlide, YSlide
    }

    public static boolean AnimationState = false;//动画状态

}
