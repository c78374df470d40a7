/*
 * Runs each guidance page's entry animation at most once and offers a helper that fades and scales
 * a view in step.
 */
package com.chinaums.qmf3g.fragment.guidance;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.chinaums.qmf3g.base.BaseFragment;

/**
 * @Descriptor 引导页基础fragment.
 */
public abstract class GuidanceBaseFragment extends BaseFragment {

	private boolean animationStarted;

	public void startAnimationOnce() {
		// The flag is set before animateIn and never cleared, so later calls on the same instance
		// do nothing.
		if (!animationStarted) {
			animationStarted = true;
			animateIn();
		}
	}

	protected abstract void animateIn();

	/**
	 * One keyframe list drives alpha and both scales together.
	 */
	protected ObjectAnimator createAlphaScaleAnimator(View target, float... values) {
		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", values);
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", values);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", values);
		return ObjectAnimator.ofPropertyValuesHolder(target, alpha, scaleX, scaleY);
	}
}
