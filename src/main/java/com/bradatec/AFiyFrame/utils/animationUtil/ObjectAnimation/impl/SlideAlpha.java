/*
 * Fades a group of views: it builds a float ValueAnimator between the given alpha bounds and, on
 * each update, writes the supplied value to every view in the list.
 */
package com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.impl;

import android.animation.ValueAnimator;
import android.view.View;

import com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.IObjAnimation;

import java.util.LinkedList;

public class SlideAlpha extends IObjAnimation {

	/**
	 * Fades the views from start to end alpha (Floats).
	 */
	public SlideAlpha(Object start, Object end, View... views) {
		super(start, end, views);
	}

	@Override
	public ValueAnimator onCreatAnimation(Object start, Object end,
			Object... args) {

		// Both bounds must be Float objects; any other type fails this cast with a
		// ClassCastException.
		return ValueAnimator.ofFloat((Float) start, (Float) end);
	}

	@Override
	public void onUpAnimation(LinkedList<View> viewList, Object start,
			Object end, Object parent) {
		// start is the current animated value
		for (View view : viewList) {
			view.setAlpha((Float) start);
		}
	}

}
