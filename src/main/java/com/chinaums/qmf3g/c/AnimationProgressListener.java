/*
 * Receives the interpolated time of each step of a running animation.
 */
package com.chinaums.qmf3g.c;

public interface AnimationProgressListener {
	void onProgress(float interpolatedTime);
}
