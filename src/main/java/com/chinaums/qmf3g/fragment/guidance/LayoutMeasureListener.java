/*
 * Waits for GuidanceOneFragment's first global layout, records the three level views' heights, and
 * then starts its entry animation.
 */
package com.chinaums.qmf3g.fragment.guidance;

import android.view.ViewTreeObserver;

class LayoutMeasureListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final GuidanceOneFragment fragment;
	LayoutMeasureListener(GuidanceOneFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onGlobalLayout() {
		// Removed first so later layouts do not re-measure or restart.
		fragment.animLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		fragment.ordinaryHeight = fragment.ordinaryLevel.getHeight();
		fragment.silverHeight = fragment.silverLevel.getHeight();
		fragment.supremacyHeight = fragment.supremacyLevel.getHeight() - 3;
		fragment.startAnimationOnce();
	}
}
