/*
 * Feeds each progress value from GuidanceThreeFragment's rotation animation into personImage's
 * alpha, so the image fades as it turns.
 */
package com.chinaums.qmf3g.fragment.guidance;

import com.chinaums.qmf3g.c.AnimationProgressListener;

class AlphaUpdateListener implements AnimationProgressListener {
	final GuidanceThreeFragment fragment;
	AlphaUpdateListener(GuidanceThreeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onProgress(float progress) {
		fragment.personImage.setAlpha(progress);
	}
}
