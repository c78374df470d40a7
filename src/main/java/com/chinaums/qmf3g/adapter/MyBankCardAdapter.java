/*
 * Binds each bank card to a row with its bank name, logo, card type, masked number and
 * authentication state. A state ending in "已认证" gets a faded, non-clickable label and one card
 * background. Any other state, including null, gets a bordered label that is clickable through
 * AuthenticateClickListener, and a different background.
 */
package com.chinaums.qmf3g.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.MyBankCardItemBean;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.util.FontUtil;
import com.xm.xmsmk.R;

import java.util.List;

public class MyBankCardAdapter extends BaseHolderAdapter<MyBankCardItemBean> {

	private float density;
	private int screenWidth;
	private int itemHeight;
	Context context2;

	public MyBankCardAdapter(Context context, List<MyBankCardItemBean> items) {
		super(context, items, R.layout.item_activity_bank_card);
		context2 = context;
		density = DensityUtil.getDensity(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		// One sixth of the screen height in pixels, e.g. 1920 gives 320.
		itemHeight = dm.heightPixels / 6;
	}

	@Override
	public void bindItem(CommonViewHolder holder, MyBankCardItemBean item, int position) {
		TextView tV_authentication_state = (TextView) holder.findView(R.id.tv_authentication_state);
		ImageView iV_bg = (ImageView) holder.findView(R.id.iv_bg);
		// Both branches set background, alpha, listener and card image, so a recycled row does not
		// keep the other branch's look.
		if(item.getAuthenticationState() != null && item.getAuthenticationState().endsWith("已认证")){
			tV_authentication_state.setBackgroundDrawable(null);
			tV_authentication_state.setAlpha(0.5f);
			// Android's setOnClickListener makes a view clickable even for a null listener, so
			// setClickable(false) must come after it.
			tV_authentication_state.setOnClickListener(null);
			tV_authentication_state.setClickable(false);
			iV_bg.setBackgroundResource(R.drawable.bank_card1);
		}else{
			tV_authentication_state.setBackgroundResource(R.drawable.bg_round_rect_stroke);
			tV_authentication_state.setAlpha(1f);
			tV_authentication_state.setOnClickListener(new AuthenticateClickListener(this));
			iV_bg.setBackgroundResource(R.drawable.bank_card2);
		}
		tV_authentication_state.setText(item.getAuthenticationState());
		((TextView)holder.findView(R.id.tv_bank_name)).setText(item.getBankName());
		((ImageView)holder.findView(R.id.iv_cardIcon)).setImageResource(item.getLogoId());

		String cardNumber = item.getCardNumber();
		// A null or empty number skips the custom typeface and masking, and the number view is
		// cleared.
		if (!TextUtils.isEmpty(cardNumber)) {
			// Only this branch sets the typeface; the empty branch leaves a recycled view's
			// earlier typeface in place.
			Typeface tf = FontUtil.getTypeface(context);
			((TextView) holder.findView(R.id.tv_card_number)).setTypeface(tf);
			((TextView) holder.findView(R.id.tv_card_number)).setText(QmfCommonUtils.maskBankCard(cardNumber));
		} else {
			((TextView) holder.findView(R.id.tv_card_number)).setText("");
		}

		((TextView) holder.findView(R.id.tv_card_type)).setText(item.getCardType());

	}

}
