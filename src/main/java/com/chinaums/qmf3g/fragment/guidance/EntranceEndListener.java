/*
 * Reveals GuidanceThreeFragment's goButton when the entrance set ends. It then pops the button in
 * by growing its alpha and scale from 0 to 1 over 100 ms.
 */
package com.chinaums.qmf3g.fragment.guidance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EntranceEndListener extends AnimatorListenerAdapter {
	final GuidanceThreeFragment fragment ;
	EntranceEndListener(GuidanceThreeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.goButton.setVisibility(View.VISIBLE);
		fragment.createAlphaScaleAnimator(fragment.goButton, 0, 1.0f).setDuration(100).start();
	}
}
