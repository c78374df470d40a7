/*
 * Plays the first guidance page's entry. After layout, LayoutMeasureListener stores the three
 * level heights and then calls startAnimationOnce, so animateIn can use those heights as slide
 * distances. The chain runs in order: the background slides in, the VIP image pops in, the three
 * levels slide up together, and then the text fades in.
 */
package com.chinaums.qmf3g.fragment.guidance;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.chinaums.qmf3g.util.DensityUtil;
import com.xm.xmsmk.R;

public class GuidanceOneFragment extends GuidanceBaseFragment {

	/** 屏幕高度 */
	private int screenHeight;

	View animLayout;
	View ordinaryLevel;
	View silverLevel;
	View supremacyLevel;
	private View vipImage;
	private View textLayout;

	/**
	 * Set by LayoutMeasureListener before the animation starts; left at 0, the level views would
	 * not move.
	 */
	int ordinaryHeight;
	int silverHeight;
	int supremacyHeight;

	/** 背景层移动距离与高度的比值 */
	float translationRatio = 0.14375F;

	@Override
	protected void initView(View parentView) {
		screenHeight = DensityUtil.getScreenSize(getActivity())[1];
		animLayout = parentView.findViewById(R.id.rl_animLayout1);
		vipImage = parentView.findViewById(R.id.iv_vipImg);
		ordinaryLevel = parentView.findViewById(R.id.iv_levelOrdinary);
		silverLevel = parentView.findViewById(R.id.iv_levelSilver);
		supremacyLevel = parentView.findViewById(R.id.iv_levelSupremacy);
		textLayout = parentView.findViewById(R.id.ll_textLayout);
		animLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutMeasureListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_guidance_one;
	}

	@Override
	public void animateIn() {
		AnimatorSet parentSet = new AnimatorSet();

		// 背景移入动画
		int initialTranslationY = (int) (-0.635 * screenHeight + 0.5);
		int endTranslationY = (int) (screenHeight * 0.14375 + 0.5);
		// Both ends are scaled from the screen height and cast after adding 0.5; on a 1600 px
		// screen the background moves from -1015 to 230 px.
		ObjectAnimator parentAnimator = ObjectAnimator.ofFloat(animLayout, "translationY", initialTranslationY, endTranslationY).setDuration(700);

		AnimatorSet vipAnimators = new AnimatorSet();// vip图片动画集合
		// Scale overshoots to 1.4 before settling at 1.0; the set's 400 ms duration and decelerate
		// interpolator apply to all three children.
		ObjectAnimator vipScaleY = ObjectAnimator.ofFloat(vipImage, "scaleY", 0.0f, 1.4f, 1.0f);
		ObjectAnimator vipScaleX = ObjectAnimator.ofFloat(vipImage, "scaleX", 0.0f, 1.4f, 1.0f);
		ObjectAnimator vipTransparent = ObjectAnimator.ofFloat(vipImage, "alpha", 0.0f, 1.0f);
		vipAnimators.setInterpolator(new DecelerateInterpolator());
		vipAnimators.setDuration(400);

		ObjectAnimator persistenceAnimator = ObjectAnimator.ofFloat(ordinaryLevel, "translationY", 0, -ordinaryHeight).setDuration(120); // 普通等级动画

		// Leading 0 keyframes hold a level still, so of the three started together, ordinary moves
		// at once, silver in the last half of its 180 ms progress and supremacy in the last third
		// of its 240 ms. Each rises by its own height plus the heights of the levels that move
		// before it.
		ObjectAnimator seniorHousekeeperAnimator = ObjectAnimator.ofFloat(silverLevel, "translationY", 0, 0, -(ordinaryHeight + silverHeight)).setDuration(180); // 银卡等级动画

		ObjectAnimator personalButlerAnimator = ObjectAnimator.ofFloat(supremacyLevel, "translationY", 0, 0, 0, -(ordinaryHeight + silverHeight + supremacyHeight)).setDuration( 240); // 至尊等级动画

		AnimatorSet levelsAnimator = new AnimatorSet(); // 三层等级集合动画
		levelsAnimator.play(seniorHousekeeperAnimator).with(personalButlerAnimator).with(persistenceAnimator);

		ObjectAnimator textAnimator = ObjectAnimator.ofFloat(textLayout, "alpha", 0.0f, 1.0f).setDuration(300); // 文字显示动画

		AnimatorSet levelsTextAnimator = new AnimatorSet(); // 先标签后文字动画集合
		levelsTextAnimator.play(levelsAnimator).before(textAnimator);

		vipAnimators.play(vipScaleY).with(vipScaleX).with(vipTransparent);

		// The VIP set acts as the hinge: the background slide runs before it, and the
		// levels-then-text set runs after it.
		parentSet.play(parentAnimator).before(vipAnimators); // 所有动画集合
		parentSet.play(levelsTextAnimator).after(vipAnimators); // vip图片动画之后播放标签和文字

		parentSet.start();
	}

}
