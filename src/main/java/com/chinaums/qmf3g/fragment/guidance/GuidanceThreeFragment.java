/*
 * Runs the third guidance page's entry in three chained stages. animateIn spins personImage with
 * Rotate3dAnimation while AlphaUpdateListener fades it. RotationEndListener then calls
 * playEntrance, and EntranceEndListener finally reveals goButton; both listeners reach these views
 * through package-private fields. playEntrance grows the POS images, then slides the bank card in
 * while the VIP badges pop in one by one, and finally fades in the text.
 */
package com.chinaums.qmf3g.fragment.guidance;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.chinaums.qmf3g.c.Rotate3dAnimation;
import com.chinaums.qmf3g.base.BasicActivity;
import com.xm.xmsmk.R;

public class GuidanceThreeFragment extends GuidanceBaseFragment implements View.OnClickListener {

	View personImage;
	private View posBackground;
	private View bankCard;
	private View posFace;
	private View textLayout;
	private View silverVip;
	private View goldVip;
	private View masonryVip;
	private View supremacyVip;
	View goButton;

	@Override
	protected void initView(View parentView) {
		personImage = parentView.findViewById(R.id.iv_psersonImg);
		posBackground = parentView.findViewById(R.id.iv_posBg);
		bankCard = parentView.findViewById(R.id.iv_bankCard);
		posFace = parentView.findViewById(R.id.iv_posFace);
		textLayout = parentView.findViewById(R.id.ll_textLayout);
		silverVip = parentView.findViewById(R.id.iv_vipSilver);
		goldVip = parentView.findViewById(R.id.iv_vipGold);
		masonryVip = parentView.findViewById(R.id.iv_vipMasonry);
		supremacyVip = parentView.findViewById(R.id.iv_vipSupremacy);
		goButton = parentView.findViewById(R.id.btn_go);
		goButton.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_guidance_three;
	}

	@Override
	public void animateIn() {
		// Centre of personImage; the image must already be laid out, or both values are 0.
		float cX = personImage.getWidth() / 2f;
		float cY = personImage.getHeight() / 2f;
		Rotate3dAnimation rotation = new Rotate3dAnimation(getActivity(), 0, 360, cX, cY, 1.0f, true);
		rotation.setListener(new AlphaUpdateListener(this));
		rotation.setDuration(300);
		rotation.setAnimationListener(new RotationEndListener(this));
		personImage.startAnimation(rotation);
	}

	/** 进场动画 */
	final void playEntrance() {
		// Bottom-left pivots make the POS images grow out of that corner.
		posBackground.setPivotX(0);
		posBackground.setPivotY(posBackground.getHeight());
		posFace.setPivotX(0);
		posFace.setPivotY(posFace.getHeight());

		ObjectAnimator posBgAnimator = createAlphaScaleAnimator(posBackground, 0, 1).setDuration(280);
		ObjectAnimator posFaceAnimator = createAlphaScaleAnimator(posFace, 0, 1).setDuration(280);

		// Starts the card one full width to the left of its layout position.
		int initialX = -bankCard.getWidth();
		// The cast requires the host to be a BasicActivity. For a 1080 px wide screen: 1080 ×
		// 0.625 × 0.67 = 452.25, plus 0.5, truncated to 452.
		int finalX = (int) (((BasicActivity)getActivity()).getScreenWidth() * 0.625 * 0.67 + 0.5);
		ObjectAnimator moveA = ObjectAnimator.ofFloat(bankCard, "translationX", initialX, finalX).setDuration(400);
		// With a single value, alpha animates from the card's current alpha up to 1.
		ObjectAnimator showAlpha = ObjectAnimator.ofFloat(bankCard, "alpha", 1.0f).setDuration(400);

		AnimatorSet allAnimators = new AnimatorSet();
		ObjectAnimator textAnimator = ObjectAnimator.ofFloat(textLayout, "alpha", 0, 0.3f, 0.8f, 1.0f).setDuration(200);
		AnimatorSet vipAnimators = new AnimatorSet();
		// Repeated keyframes stagger the badges within 400 ms. Silver rises between 1/7 and 2/7 of
		// the run, gold between 2/5 and 3/5, masonry between 3/5 and 4/5, and supremacy in the
		// last fifth.
		ObjectAnimator supremacyAnimator = createAlphaScaleAnimator(supremacyVip, 0, 0, 0, 0, 0, 1.0f).setDuration(400);
		ObjectAnimator masonryAnimator = createAlphaScaleAnimator(masonryVip, 0, 0, 0, 0, 1.0f, 1.0f).setDuration(400);
		ObjectAnimator goldAnimator = createAlphaScaleAnimator(goldVip, 0, 0, 0, 1.0f, 1.0f, 1.0f).setDuration(400);
		ObjectAnimator silverAnimator = createAlphaScaleAnimator(silverVip, 0, 0, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f).setDuration(400);
		vipAnimators.play(silverAnimator).with(goldAnimator).with(masonryAnimator).with(supremacyAnimator);
		allAnimators.play(moveA).with(showAlpha).with(vipAnimators).before(textAnimator);

		AnimatorSet animatorSet = new AnimatorSet();
		// The POS images finish their 280 ms before the card, badge and text stage begins.
		animatorSet.play(posFaceAnimator).with(posBgAnimator).before(allAnimators);
		// The end listener below is added after start(), which still works because the set
		// finishes on later frames.
		animatorSet.start();

		// 进场动画结束后，显示按钮
		animatorSet.addListener(new EntranceEndListener(this));
	}

	@Override
	public void onClick(View v) {
	}

}
