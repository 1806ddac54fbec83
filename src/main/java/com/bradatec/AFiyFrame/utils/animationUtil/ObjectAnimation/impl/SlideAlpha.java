package com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.impl;

import android.animation.ValueAnimator;
import android.view.View;

import com.bradatec.AFiyFrame.utils.animationUtil.ObjectAnimation.IObjAnimation;

import java.util.LinkedList;

public class SlideAlpha extends IObjAnimation {

	@Override
	public ValueAnimator onCreatAnimation(Object start, Object end,
			Object... args) {

		// start and end must both be non-null Floats. Other types throw ClassCastException, and
		// null fails on unboxing.
		return ValueAnimator.ofFloat((Float) start, (Float) end);
	}

	@Override
	public void onUpAnimation(LinkedList<View> viewList, Object start,
			Object end, Object parent) {

	}

}
