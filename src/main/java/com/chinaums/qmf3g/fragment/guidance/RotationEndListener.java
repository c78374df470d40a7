/*
 * Links GuidanceThreeFragment's stages: when the person rotation ends, the POS and card entrance
 * starts; start and repeat events are ignored.
 */
package com.chinaums.qmf3g.fragment.guidance;

import android.view.animation.Animation;

class RotationEndListener implements Animation.AnimationListener {
	
	final GuidanceThreeFragment fragment;
	RotationEndListener(GuidanceThreeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.playEntrance();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
