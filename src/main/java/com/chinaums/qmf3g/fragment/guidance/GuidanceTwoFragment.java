/*
 * Plays the second guidance page's entry when animateIn runs. The VIP label rises with an
 * overshoot while fading in. The five stacked images slide up from one halfBankPrivilege height
 * below their places while fading, each with its own duration. The text fades in once both groups
 * finish.
 */
package com.chinaums.qmf3g.fragment.guidance;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.xm.xmsmk.R;

public class GuidanceTwoFragment extends GuidanceBaseFragment {

	private int halfBankPrivilegeHeight; // 半张优惠卡高度

	private View vipImage;
	private View topBackground;
	private View halfCoupon;
	private View bankPrivilege;
	private View coupon;
	private View halfBankPrivilege;
	private View textLayout;

	@Override
	protected void initView(View parentView) {
		vipImage = parentView.findViewById(R.id.iv_vipImg);
		topBackground = parentView.findViewById(R.id.iv_topBg);
		halfCoupon = parentView.findViewById(R.id.iv_halfCoupon);
		bankPrivilege = parentView.findViewById(R.id.iv_bankPrivilege);
		coupon = parentView.findViewById(R.id.iv_coupon);
		halfBankPrivilege = parentView.findViewById(R.id.iv_halfBankPrivilege);
		textLayout = parentView.findViewById(R.id.ll_textLayout);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_guidance_two;
	}

	@Override
	public void animateIn() {
		// Read at animation time, so halfBankPrivilege must already be laid out; a height of 0
		// leaves every layer still, and only the fades show. With a 300 px height, each layer
		// starts 300 px low.
		halfBankPrivilegeHeight = halfBankPrivilege.getHeight();

		// 标签移入动画
		ObjectAnimator vipScaleAnimator = ObjectAnimator.ofFloat(vipImage, "translationY", 200, -60, 0).setDuration(500);

		// 标签渐显
		ObjectAnimator vipTransparent = ObjectAnimator.ofFloat(vipImage, "alpha", 0, 1).setDuration(500);

		// The label's translation keyframes 200, -60, 0 overshoot 60 px upward before settling;
		// the translation runs together with the 500 ms fade.
		AnimatorSet vipAnimator = new AnimatorSet();
		vipAnimator.play(vipScaleAnimator).with(vipTransparent);

		// 顶部背景移入动画
		ObjectAnimator groundSourceAnimator = ObjectAnimator.ofFloat(topBackground, "translationY", halfBankPrivilegeHeight, 0).setDuration(800);

		// 半张优惠券移入动画
		ObjectAnimator halfVoucherAnimator = ObjectAnimator.ofFloat(halfCoupon, "translationY", halfBankPrivilegeHeight, 0).setDuration(600);

		// 银行特权移入动画
		ObjectAnimator discountsReduceAnimator = ObjectAnimator.ofFloat(bankPrivilege, "translationY", halfBankPrivilegeHeight, 0).setDuration(800);

		// 优惠券移入动画
		ObjectAnimator couponAnimator = ObjectAnimator.ofFloat(coupon, "translationY", halfBankPrivilegeHeight, 0).setDuration(700);

		// 半张银行特权移入动画
		ObjectAnimator activitiesAnimator = ObjectAnimator.ofFloat(halfBankPrivilege, "translationY", halfBankPrivilegeHeight, 0).setDuration(600);

		// 顶部背景渐显
		ObjectAnimator upperLowerLevelAnimator = ObjectAnimator.ofFloat(topBackground, "alpha", 0, 0, 0.3f, 1).setDuration(800);

		// 半张优惠券渐显
		ObjectAnimator halfVoucherAlpha = ObjectAnimator.ofFloat(halfCoupon, "alpha", 0, 0.6f, 1).setDuration(600);

		// 银行特权渐显
		ObjectAnimator discountsReduceAlpha = ObjectAnimator.ofFloat(bankPrivilege, "alpha", 0, 0.3f, 1).setDuration(800);

		// 优惠券渐显
		ObjectAnimator couponAlpha = ObjectAnimator.ofFloat(coupon, "alpha", 0, 0, 1).setDuration(700);

		// 半张银行特权渐显
		ObjectAnimator activitiesAlpha = ObjectAnimator.ofFloat(halfBankPrivilege, "alpha", 0, 0.3f, 1).setDuration(600);

		// All ten animators start together, and their 600 to 800 ms durations make the layers land
		// at different times. Repeated 0 alpha keyframes keep the top background hidden for its
		// first third and the coupon hidden for its first half.
		AnimatorSet allLeverAnimator = new AnimatorSet();
		allLeverAnimator.play(groundSourceAnimator).with(halfVoucherAnimator).with(discountsReduceAnimator).with(couponAnimator).with(activitiesAnimator).with(upperLowerLevelAnimator).with(
				halfVoucherAlpha).with(discountsReduceAlpha).with(couponAlpha).with(activitiesAlpha);

		ObjectAnimator textAnimator = ObjectAnimator.ofFloat(textLayout, "alpha", 0, 0.3f, 0.8f, 1.0f).setDuration(500);

		AnimatorSet animatorSet = new AnimatorSet();
		// Both after() calls make the text wait for the slower group, so it starts at 800 ms and
		// ends at 1300 ms.
		animatorSet.play(textAnimator).after(allLeverAnimator).after(vipAnimator);

		animatorSet.start();
	}
}
