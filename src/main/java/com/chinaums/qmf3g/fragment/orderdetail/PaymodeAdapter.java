/*
 * Renders the pay-mode list shown by SelectPaymodeFragment, one row per WrapperBindBankCard in the
 * list passed in. getView inflates or reuses a row and disables it unless isSupportOrder is 0. It
 * then runs four binders, each branching on itemType, for the icon, the title, the discount or
 * balance line and the check mark. The check mark compares each row against the host activity's
 * lastCardNo. A row is marked when that string equals its masked card number or contains its label
 * string. The adapter only reads the list, so whoever changes it must call notifyDataSetChanged.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.BankCode;
import com.chinaums.qmf3g.model.bank.WrapperBindBankCard;
import com.xm.xmsmk.R;

import java.util.List;

/**
 * 余额账号,Item支付状态:0-可使用,1-余额不足,2-不支持该订单
 */
class PaymodeAdapter extends BaseAdapter {

	private StringBuffer buffer = new StringBuffer();
	
	final SelectPaymodeFragment fragment;
	
	private List<WrapperBindBankCard> cards;
	/**
	 * The list is kept by reference, so it is the same list object the fragment indexes in
	 * onItemClick; the raw List is read as WrapperBindBankCard items.
	 */
	public PaymodeAdapter(SelectPaymodeFragment fragment,List cardlist) {
		this.fragment = fragment;
		cards = cardlist;
	}

	// 设置图标
	private void bindIcon(WrapperBindBankCard wrapperBindCard, ImageView iconImage) {
		// 绑定卡的icon，快捷方式的icon，添加卡的icon
		if (wrapperBindCard.itemType == 0) {
			// Type 0 is a bound card: its icon is the colour resource of the bank found by the
			// card's bankCode.
			iconImage.setImageResource(BankCode.getBank(wrapperBindCard.cardInfo.bankCode).colorResId);
		} else if (wrapperBindCard.itemType == 1) { // 账户余额
			// For types 1, 3 and 4, any status other than 0 (for example 1 or 2) picks the
			// disabled drawable.
			iconImage.setImageResource(wrapperBindCard.isSupportOrder == 0 ? R.drawable.icon_balance : R.drawable.icon_balance_disable);
		} else if (wrapperBindCard.itemType == 2) { // 添加银行卡
			// The add-card row ignores isSupportOrder and always shows the same drawable.
			iconImage.setImageResource(R.drawable.add_new_card);
		} else if (wrapperBindCard.itemType == 3) {
			iconImage.setImageResource(wrapperBindCard.isSupportOrder == 0 ? R.drawable.icon_box_pay : R.drawable.icon_box_pay_disable);
		} else if (wrapperBindCard.itemType == 4) { // 卡号支付
			iconImage.setImageResource(wrapperBindCard.isSupportOrder == 0 ? R.drawable.icon_cardpay : R.drawable.icon_cardpay_disable);
		}
	}
	
	// 设置银行卡优惠信息
	private void bindDiscount(WrapperBindBankCard wrapperBindCard, TextView balanceText) {
		// 绑定卡的优惠信息
		if (wrapperBindCard.itemType == 0) {
			// A bound card shows this line only when discountAmt is non-empty; a discountAmt of
			// "5" gives the discount label, then "5", then the yuan unit.
			if (QmfCommonUtils.isEmptyString(wrapperBindCard.cardInfo.discountAmt)) {
				balanceText.setVisibility(View.GONE);
			} else {
				balanceText.setVisibility(View.VISIBLE);
				balanceText.setText(fragment.getString(R.string.paycenter_discount) + wrapperBindCard.cardInfo.discountAmt + fragment.getString(R.string.unit_yuan));
				balanceText.setTextColor(fragment.getResources().getColor(R.color.blue_app));
			}
		} else if (wrapperBindCard.itemType == 1) { // 账户余额
			// 余额
			balanceText.setVisibility(View.VISIBLE);
			// A usable balance row shows the balance formatted for the activity's payChannelCode,
			// unless a discount amount is present, in which case the discount text is shown
			// instead.
			if (wrapperBindCard.isSupportOrder == 0) {
				if(QmfCommonUtils.isEmptyString(wrapperBindCard.cardInfo.discountAmt)){
					balanceText.setText(fragment.activity7.formatBalanceText(fragment.activity7.payChannelCode));
				}else{
					balanceText.setText(fragment.getString(R.string.paycenter_discount) + wrapperBindCard.cardInfo.discountAmt + fragment.getString(R.string.unit_yuan));
					balanceText.setTextColor(fragment.getResources().getColor(R.color.blue_app));
				}
			} else if (wrapperBindCard.isSupportOrder == 2) {
				// Status 2 means the order is not supported; the gray text gives the reason while
				// the row is disabled.
				balanceText.setText(fragment.activity7.getString(R.string.paycenter_balance_not_support));
				balanceText.setTextColor(fragment.activity7.getResources().getColor(R.color.gray_96));
			} else {
				// Any other non-zero status, such as 1, shows the insufficient-balance text.
				balanceText.setText(fragment.activity7.getString(R.string.paycenter_balance_not_enough));
				balanceText.setTextColor(fragment.activity7.getResources().getColor(R.color.gray_96));
			}
		} else {
			// Types 2, 3 and 4, and any unknown type, hide the line.
			balanceText.setVisibility(View.GONE);
		}
	}

	// 设置支付方式名称
	private void bindTitle(WrapperBindBankCard wrapperBindCard, TextView defaultText) {
		// 绑定卡的TextView
		if (wrapperBindCard.itemType == 0) {
			// Bound cards are titled with the activity's masked card number, the same string that
			// bindCheckMark and onItemClick compare with lastCardNo.
			defaultText.setText(fragment.activity7.maskCardNumber(wrapperBindCard.cardInfo));
		} else if (wrapperBindCard.itemType == 1) { // 账户余额
			// 余额账号
			defaultText.setText(fragment.activity7.getString(R.string.paycenter_account_balance));
			// The balance title turns gray for any status other than 0, matching the disabled row
			// set in getView.
			if (wrapperBindCard.isSupportOrder != 0) {
				defaultText.setTextColor(fragment.activity7.getResources().getColor(R.color.gray_96));
			}
		} else if (wrapperBindCard.itemType == 2) { // 添加银行卡
			defaultText.setText(fragment.activity7.getString(R.string.paycenter_add_card));
		} else if (wrapperBindCard.itemType == 3) {
			defaultText.setText(fragment.activity7.getString(R.string.box_pay));
		} else if (wrapperBindCard.itemType == 4) { // 卡号支付
			defaultText.setText(fragment.activity7.getString(R.string.cardnumber_pay));
		}
	}

	// 设置银行卡选中状态
	private void bindCheckMark(WrapperBindBankCard wrapperBindCard, TextView stateText) {
		// 绑定卡的TextView
		if (wrapperBindCard.itemType == 0) {
			// A bound card is marked only when lastCardNo is exactly equal to its masked number;
			// the other types use contains, so lastCardNo must not be null when any row is bound.
			String defaultCard = fragment.activity7.maskCardNumber(wrapperBindCard.cardInfo);
			if (fragment.activity7.lastCardNo.equals(defaultCard)) {
				stateText.setCompoundDrawablesWithIntrinsicBounds(null,null,fragment.activity7.getResources().getDrawable(R.drawable.icon_select_blue),null);
				stateText.setVisibility(View.VISIBLE);
			} else {
				stateText.setVisibility(View.INVISIBLE);
			}
			// Text is cleared so that only the right-hand drawable shows.
			stateText.setText("");
		} else if (wrapperBindCard.itemType == 1) {
			// 余额账号
			if (wrapperBindCard.isSupportOrder == 0) {
				// The balance row counts as selected when lastCardNo contains the
				// paycenter_account string.
				if (fragment.activity7.lastCardNo.contains(fragment.getString(R.string.paycenter_account))) {
					stateText.setCompoundDrawablesWithIntrinsicBounds(null,null,fragment.activity7.getResources().getDrawable(R.drawable.icon_select_blue),null);
					stateText.setVisibility(View.VISIBLE);
				} else {
					stateText.setVisibility(View.INVISIBLE);
				}
				stateText.setText("");
			} else if (wrapperBindCard.isSupportOrder == 1) {
				// Status 1 (insufficient balance) hides the mark and shows no text.
				stateText.setVisibility(View.INVISIBLE);
				stateText.setText("");
			} else if (wrapperBindCard.isSupportOrder == 2) {
				// Status 2 shows the not-supported text in place of a check mark.
				stateText.setText(fragment.activity7.getString(R.string.paycenter_not_support_order));
				stateText.setVisibility(View.VISIBLE);
			}
		} else if (wrapperBindCard.itemType == 2) { // 添加银行卡
			// The add-card row always shows an arrow drawable, never a selection mark.
			stateText.setText("");
			stateText.setVisibility(View.VISIBLE);
			stateText.setCompoundDrawablesWithIntrinsicBounds(null,null,fragment.activity7.getResources().getDrawable(R.drawable.icon_to_right_pressed),null);
		} else if (wrapperBindCard.itemType == 3) {
			if (wrapperBindCard.isSupportOrder == 0) {
				// Type 3 counts as selected when lastCardNo contains the box_pay string, which is
				// what onItemClick stores for this type.
				if (fragment.activity7.lastCardNo.contains(fragment.getString(R.string.box_pay))) {
					stateText.setCompoundDrawablesWithIntrinsicBounds(null,null,fragment.activity7.getResources().getDrawable(R.drawable.icon_select_blue),null);
					stateText.setVisibility(View.VISIBLE);
				} else {
					stateText.setVisibility(View.INVISIBLE);
				}
				stateText.setText("");
			} else if (wrapperBindCard.isSupportOrder == 2) {
				stateText.setText(fragment.activity7.getString(R.string.paycenter_not_support_order));
				stateText.setVisibility(View.VISIBLE);
			}
		}else if (wrapperBindCard.itemType == 4) { // 卡号支付
			if (wrapperBindCard.isSupportOrder == 0) {
				// Type 4 matches the cardnumber_pay string that onItemClick stores when this row
				// is tapped.
				if (fragment.activity7.lastCardNo.contains(fragment.getString(R.string.cardnumber_pay))) {
					stateText.setCompoundDrawablesWithIntrinsicBounds(null,null,fragment.activity7.getResources().getDrawable(R.drawable.icon_select_blue),null);
					stateText.setVisibility(View.VISIBLE);
				} else {
					stateText.setVisibility(View.INVISIBLE);
				}
				stateText.setText("");
			}  else if (wrapperBindCard.isSupportOrder == 2) {
				stateText.setText(fragment.activity7.getString(R.string.paycenter_not_support_order));
				stateText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public int getCount() {
		return this.cards.size();
	}

	@Override
	public Object getItem(int position) {
		return this.cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; onItemClick finds rows by position, not by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse the ViewHolder kept in the tag, so a view property that a binder
		// leaves unset keeps the value from the row's previous item.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means no parent supplies layout params for the row's
			// root.
			convertView = LayoutInflater.from(fragment.activity7).inflate(R.layout.item_fragment_paymode, null);
			holder.stateText = (TextView)convertView.findViewById(R.id.tv_card_state); //标识这是当前选中的卡片
			holder.defaultText = (TextView)convertView.findViewById(R.id.tv_default_paymode);
			holder.balanceText = (TextView)convertView.findViewById(R.id.tv_account_balance);//余额账户或者优惠金额
			holder.iconImage = (ImageView)convertView.findViewById(R.id.icon_bank);  // 银行卡logo
			holder.dividerLine = convertView.findViewById(R.id.v_divide_line);   //分割线
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		WrapperBindBankCard wrapperBindCard = cards.get(position);
		// Disabling rows whose isSupportOrder is not 0 is what makes
		// SelectPaymodeFragment.onItemClick ignore taps on them.
		convertView.setEnabled(wrapperBindCard.isSupportOrder == 0);
		// 绑定卡的icon，快捷方式的icon，添加卡的icon
		bindIcon(wrapperBindCard, holder.iconImage);
		// 绑定卡的TextView
		bindTitle(wrapperBindCard, holder.defaultText);
		// 显示优惠信息
		bindDiscount(wrapperBindCard, holder.balanceText);
		// 设置勾选，和不可勾选
		bindCheckMark(wrapperBindCard, holder.stateText);
		// 列表中最后一条去掉分割线
		if (position == cards.size() - 1) {
			// With 5 items, only position 4 hides its divider.
			holder.dividerLine.setVisibility(View.GONE);
		} else {
			// Set again explicitly because a recycled view may have been the last row.
			holder.dividerLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
