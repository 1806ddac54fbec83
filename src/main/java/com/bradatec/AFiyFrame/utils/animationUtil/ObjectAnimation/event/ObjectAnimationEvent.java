/*
 * Listener that receives an IObjAnimation's progress percentages and its end; each call carries
 * the tag given to the animation.
 */
package com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.event;

import com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.IObjAnimation;

/**
 * Progress (0-100 of the end value) and end of an IObjAnimation; tag is the one given to it.
 */
public interface ObjectAnimationEvent {
    void AnimationUpPross(IObjAnimation animation, int percent, Object tag);

    void AnimationEnd(IObjAnimation animation, Object tag);
}
