/*
 * Fades in the welcome image, then hands over to the main screen through WelcomeAnimationListener
 * when the fade ends.
 */
package com.chinaums.qmf3g.fragment;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.chinaums.qmf3g.base.BaseFragment;
import com.xm.xmsmk.R;

public class WelcomeFragment extends BaseFragment
{
	private ImageView coverImage;

	private boolean started = false;

	private boolean loaded = false;

	private void startFadeIn()
	{
		// Alpha runs from 0.1 to 1 over 1500 ms, so the image is faintly visible at the start
		// rather than hidden.
		ObjectAnimator objAnimator = ObjectAnimator.ofFloat(coverImage, "alpha", 0.1f, 1f);
		objAnimator.setDuration(1500);
		objAnimator.addListener(new WelcomeAnimationListener(this));
		objAnimator.start();
	}

	@Override
	protected void initView(View view)
	{
		coverImage = (ImageView) view.findViewById(R.id.iv_welcom);
		startFadeIn();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_welcome;
	}

}
