/*
 * When the welcome fade-in ends, asks the hosting WelcomeActivity to open the main screen.
 */
package com.chinaums.qmf3g.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.chinaums.qmf3g.activity.WelcomeActivity;

class WelcomeAnimationListener extends AnimatorListenerAdapter
{
	final WelcomeFragment owner;
	WelcomeAnimationListener(WelcomeFragment owner)
	{
		this.owner = owner;
	}
	@Override
	public void onAnimationEnd(Animator animation)
	{
		// The instanceof check skips the call when the fragment is detached, since getActivity()
		// then returns null, and also when another activity hosts it.
		if (owner.getActivity() instanceof WelcomeActivity)
		{
			((WelcomeActivity) owner.getActivity()).openMain();
		}
	}
}
