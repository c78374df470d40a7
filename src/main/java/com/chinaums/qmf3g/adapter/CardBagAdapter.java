/*
 * Binds each saved bank card to a card-bag row. The row shows background and logo resources from
 * the item, the bank name and card type, and a masked card number drawn in a custom typeface. The
 * constructor records display density, screen width and a row height taken from the screen height.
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

public class CardBagAdapter extends BaseHolderAdapter<MyBankCardItemBean> {

	private float density;
	private int screenWidth;
	private int itemHeight;
	Context context4;

	public CardBagAdapter(Context context, List<MyBankCardItemBean> items) {
		super(context, items, R.layout.item_fragment_card_bag);
		context4 = context;
		density = DensityUtil.getDensity(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		// One sixth of the screen height in pixels, e.g. 1920 px gives 320.
		itemHeight = dm.heightPixels / 6;
	}

	@Override
	public void bindItem(CommonViewHolder holder, MyBankCardItemBean item, int position) {
		ImageView iV_bg = (ImageView) holder.findView(R.id.iv_bg);
		((ImageView) holder.findView(R.id.iv_bg)).setBackgroundResource(item.getItemBgId());
		((TextView) holder.findView(R.id.tv_bank_name)).setText(item.getBankName());
		((ImageView) holder.findView(R.id.iv_cardIcon)).setImageResource(item.getLogoId());

		String cardNumber = item.getCardNumber();
		// A null or empty number skips the typeface and masking, so the number view is
		// cleared.
		if (!TextUtils.isEmpty(cardNumber)) {
			// Only this branch sets the typeface, so the empty branch leaves a recycled view's
			// earlier typeface in place.
			Typeface tf = FontUtil.getTypeface(context);
			((TextView) holder.findView(R.id.tv_card_number)).setTypeface(tf);
			((TextView) holder.findView(R.id.tv_card_number)).setText(QmfCommonUtils.maskBankCard(cardNumber));
		} else {
			((TextView) holder.findView(R.id.tv_card_number)).setText("");
		}

		((TextView) holder.findView(R.id.tv_card_type)).setText(item.getCardType());
		
		// The root view carries the item's bank code as its content description, tying the row
		// view back to the item's bank.
		holder.findView(R.id.root).setContentDescription(item.getBankCode());
	}

}
