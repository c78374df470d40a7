/*
 * Renders the rows of a payment-method picker, one row per UserPayItemInfo, with logo, name, tail
 * text, balance warning, discount label and selection mark. getView first lays out the row
 * according to paymentMedium. A final block then marks the row that matches the activity's
 * currentPaymentMedium and currentCardNum, replacing text colors set earlier. Discounts come from
 * a map keyed by card number, supplied through updateSalesInfo, which redraws the list. Rows are
 * recycled through a BankCardViewHolder kept as the view tag, and binding reads static state on
 * BasicActivity and WelcomeActivity as well as fields of the owning activity.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.model.SalesInfoForQuickPayItem;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.util.AppUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择银行卡　
 */

final class SelectBankCardAdapter extends BaseAdapter {
	/**
	 * This is the owning screen. getView reads its fromPage, accountBalance, currentPaymentMedium
	 * and currentCardNum while binding, so changes to these show on the next redraw.
	 */
	final SelectBankCardActivity activity;
	private Context context;
	/**
	 * This holds the caller's list by reference, so changes the activity makes to that list show
	 * after notifyDataSetChanged.
	 */
	private ArrayList<UserPayItemInfo> userPayItems;// 支付item
	/**
	 * Maps a card number to its discount info. Null means no discount labels are shown;
	 * updateSalesInfo also stores null when it is given an empty map.
	 */
	private HashMap<String, SalesInfoForQuickPayItem> salesInfoMap;
	
	SelectBankCardAdapter(SelectBankCardActivity activity, Context context,
			ArrayList<UserPayItemInfo> userPayItemList) {
		this.activity = activity;
    	this.context = context;
    	this.userPayItems = userPayItemList;
    }
	
	/**
	 * The map must not be null. An empty map clears the discounts, and the list is redrawn in
	 * both cases.
	 */
	public final void updateSalesInfo(HashMap<String, SalesInfoForQuickPayItem> map) {
    	// Storing null for an empty map means the single null check in getView is enough to hide
    	// every discount label.
    	if (map.isEmpty()) {
    		this.salesInfoMap = null;
    	} else {
    		this.salesInfoMap = map;
    	}
    	// Redraws the visible rows so that added or removed discounts appear at once.
    	this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list yields zero rows rather than an exception.
        return (userPayItems !=null && userPayItems.size() > 0) ? userPayItems.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return userPayItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions and do not stay attached to
        // items when the list changes.
        return position;
    }

	@Override
    public final View getView(int position, View convertView, ViewGroup paramViewGroup) {
    	BankCardViewHolder holder;
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder saved
        // in the tag. Because rows are recycled, each path below sets the visibility of the logo,
        // balance layout, discount label and check mark again.
        if (convertView == null) {
        	convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bindcard_item, null);
        	holder = new BankCardViewHolder(activity);
        	holder.bankLogo = (ImageView) convertView.findViewById(R.id.bindCard_banklogo);
        	holder.nameAndCardTypeText = (TextView) convertView.findViewById(R.id.bindCard_name_and_cardtype_tv);
        	holder.tailText = (TextView) convertView.findViewById(R.id.bindCard_tail_text);
        	holder.balanceAbleLayout = (LinearLayout) convertView.findViewById(R.id.bindCard_balance_able_lay);
        	holder.balanceAbleText = (TextView) convertView.findViewById(R.id.bindCard_balance_able);
        	holder.arrowImage = (ImageView) convertView.findViewById(R.id.bindCard_item_arrow_img);
        	holder.couponText = (TextView) convertView.findViewById(R.id.bindCard_coupon_tv);
        	convertView.setTag(holder);
        } else {
        	holder = (BankCardViewHolder) convertView.getTag();
        }
        
        // These values are read once per bind. bankName is shortened with a limit of 4 for most
        // branches, while medium 6 uses its own limit of 6.
        final String paymentMedium = userPayItems.get(position).paymentMedium;
        final String cardType = userPayItems.get(position).cardType;
        final String bankName = AppUtil.getShortName(userPayItems.get(position).bankName, 4);
        // 账户支付
        if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("9")) {
        	// Medium "9" rows use a fixed icon and prompt text, and start with the balance warning
        	// and discount label hidden; the cases below may show them again.
        	holder.bankLogo.setVisibility(View.VISIBLE);
        	holder.bankLogo.setImageResource(R.drawable.qmf_icon);
        	holder.nameAndCardTypeText.setText(context.getResources().getString(R.string.ppplugin_accountpay_prompt));
        	holder.balanceAbleLayout.setVisibility(View.GONE);
        	holder.couponText.setVisibility(View.GONE);
        	// 显示可用余额
        	if ((BasicActivity.businessType.equals("2") || BasicActivity.businessType.equals("5")
        			|| activity.fromPage.equals(DialogQuickPayActivity.class.getSimpleName()))
        			&& !AppUtil.isEmpty(activity.accountBalance)) {
        		// The balance is shown as "(¥" + formatted amount + ")". This case needs business
        		// type 2 or 5, or a fromPage equal to DialogQuickPayActivity's simple name,
        		// together with a non-empty balance.
        		String balance = "(¥" + AppUtil.formatAmount(activity.accountBalance, 1) + ")";
            	holder.tailText.setText(balance);
        		// 账户余额小于订单金额时置灰
        		if ((new BigDecimal(activity.accountBalance)).compareTo(new BigDecimal(WelcomeActivity.orderAmount)) == -1) {
            		// compareTo returning -1 means the balance is below the order amount. For
            		// example, a balance of 50.00 against an order of 80.00 grays both texts and
            		// shows the balance warning, while 80.00 or more keeps the normal color and
            		// hides it. Both strings must parse as BigDecimal, or the constructor throws.
            		holder.nameAndCardTypeText.setTextColor(activity.getResources().getColor(R.color.gray));
            		holder.tailText.setTextColor(activity.getResources().getColor(R.color.gray));
            		holder.balanceAbleLayout.setVisibility(View.VISIBLE);
            	} else {
            		holder.nameAndCardTypeText.setTextColor(activity.getResources().getColor(R.color.public_color_textcolor_gray_one));
            		holder.tailText.setTextColor(activity.getResources().getColor(R.color.public_color_textcolor_gray_one));
            		holder.balanceAbleLayout.setVisibility(View.GONE);
            	}
        		// 显示优惠.
            	if (salesInfoMap != null && salesInfoMap.containsKey(userPayItems.get(position).cardNum)) {
            		// The discount lookup uses the row's cardNum as key, and the label puts the
            		// formatted discountAmt between fixed prefix and suffix text.
            		String discountAmt = AppUtil.formatAmount(salesInfoMap.get(userPayItems.get(position).cardNum).discountAmt, 1);
                    holder.couponText.setText("优惠" + discountAmt + "元");
                    holder.couponText.setVisibility(View.VISIBLE);
                } else {
                	holder.couponText.setVisibility(View.GONE);
                }
        	} else if (!AppUtil.isEmpty(activity.accountBalance) && BasicActivity.businessType.equals("1")) {
        		// In the business type 1 case, only a strictly positive balance (compareTo
        		// returning 1) keeps the normal color. Zero or a negative value such as "0.00"
        		// grays the texts and shows the warning. No discount label is shown on this path.
        		String balance = "(¥" + AppUtil.formatAmount(activity.accountBalance, 1) + ")";
        		holder.tailText.setText(balance);
            	if ((new BigDecimal(activity.accountBalance)).compareTo(new BigDecimal("0")) == 1) {
            		holder.nameAndCardTypeText.setTextColor(activity.getResources().getColor(R.color.public_color_textcolor_gray_one));
            		holder.tailText.setTextColor(activity.getResources().getColor(R.color.public_color_textcolor_gray_one));
            		holder.balanceAbleLayout.setVisibility(View.GONE);
            	} else {
            		holder.nameAndCardTypeText.setTextColor(activity.getResources().getColor(R.color.gray));
            		holder.tailText.setTextColor(activity.getResources().getColor(R.color.gray));
            		holder.balanceAbleLayout.setVisibility(View.VISIBLE);
            	}
        	} else if (!activity.fromPage.equals(DialogPayActivity.class.getSimpleName())) {
        		// Other callers, apart from a DialogPayActivity caller, still see the balance when
        		// it is present, but without any color or warning change; an empty balance clears
        		// the tail.
        		if (!TextUtils.isEmpty(activity.accountBalance)) {
            		holder.tailText.setText("(¥" + AppUtil.formatAmount(activity.accountBalance, 1) + ")");
            	} else {
            		holder.tailText.setText("");
            	}
        	} else {
        		// A caller whose fromPage equals DialogPayActivity's simple name gets no balance
        		// text.
        		holder.tailText.setText("");
        	}
        } else {
        	// Non-account rows start from the normal color with no discount. The medium 7, 8 and 6
        	// branches below never show a discount; only the final card branch may.
        	holder.nameAndCardTypeText.setTextColor(activity.getResources().getColor(R.color.public_color_textcolor_gray_one));
        	holder.tailText.setTextColor(activity.getResources().getColor(R.color.public_color_textcolor_gray_one));
        	holder.couponText.setVisibility(View.GONE);
        	if (!TextUtils.isEmpty(paymentMedium) && "7".equals(paymentMedium)) {
        		holder.bankLogo.setVisibility(View.GONE);
        		holder.balanceAbleLayout.setVisibility(View.GONE);
        		// Tail digits come from AppUtil.getCardTailNum and are appended in parentheses
        		// only when non-empty, e.g. name + "(1234)".
        		String tailNumsOfCardText = "";
        		if (!AppUtil.isEmpty(AppUtil.getCardTailNum(userPayItems.get(position).cardNum))) {
        			tailNumsOfCardText = "(" + AppUtil.getCardTailNum(userPayItems.get(position).cardNum) + ")";
        		}
            	holder.nameAndCardTypeText.setText(bankName + tailNumsOfCardText);
        	} else if (!TextUtils.isEmpty(paymentMedium) && "8".equals(paymentMedium)) {
    			// A logo is shown only when the shortened name contains the fixed marker text;
    			// otherwise the row shows text only.
    			if (bankName.indexOf("全民花") != -1) {
    				holder.bankLogo.setVisibility(View.VISIBLE);
    				holder.bankLogo.setImageResource(R.drawable.bankimg_quanminhua);
    			} else {
    				holder.bankLogo.setVisibility(View.GONE);
    			}
    			holder.balanceAbleLayout.setVisibility(View.GONE);
    			holder.nameAndCardTypeText.setText(bankName);
    		} else if (!TextUtils.isEmpty(paymentMedium) && "6".equals(paymentMedium)) {
    			holder.bankLogo.setVisibility(View.GONE);
    			holder.balanceAbleLayout.setVisibility(View.GONE);
    			// Medium 6 shortens the name with a limit of 6 instead of the 4 used elsewhere.
    			String shortName = AppUtil.getShortName(userPayItems.get(position).bankName, 6);
        		String tailNumsOfCardText = "";
        		if (!AppUtil.isEmpty(AppUtil.getCardTailNum(userPayItems.get(position).cardNum))) {
        			tailNumsOfCardText = "(" + AppUtil.getCardTailNum(userPayItems.get(position).cardNum) + ")";
        		}
        		holder.nameAndCardTypeText.setText(shortName + tailNumsOfCardText);
        	} else {
        		// All remaining media are shown as bank cards. The logo resource is looked up by
        		// the shortened bank name, with a default image when the name is empty.
        		holder.bankLogo.setVisibility(View.VISIBLE);
        		if (TextUtils.isEmpty(bankName)) {
        			holder.bankLogo.setImageResource(R.drawable.bank_logo_default);
        		} else {
        			holder.bankLogo.setImageResource(AppUtil.getBankLogoResId(bankName));
        		}
        		holder.balanceAbleLayout.setVisibility(View.GONE);
        		String tailNumsOfCardText = "";
        		if (!AppUtil.isEmpty(AppUtil.getCardTailNum(userPayItems.get(position).cardNum))) {
        			tailNumsOfCardText = "(" + AppUtil.getCardTailNum(userPayItems.get(position).cardNum) + ")";
        		}
        		// Card type 1, or c in any case, appends the credit label; 0 or d appends the
        		// debit label; 8 appends a fixed text. For any other type, the name text is not
        		// set on this bind. cardType must be non-null here.
        		if (cardType.equals("1") || cardType.equalsIgnoreCase("c")) {
        			holder.nameAndCardTypeText.setText(bankName + context.getResources().getString(R.string.ppplugin_add_card_supportcard_credit) 
                			+ tailNumsOfCardText);
        		} else if (cardType.equals("0") || cardType.equalsIgnoreCase("d")) {
        			holder.nameAndCardTypeText.setText(bankName + context.getResources().getString(R.string.ppplugin_add_card_supportcard_debit)
                			+ tailNumsOfCardText);
        		} else if (cardType.equals("8")) {
        			holder.nameAndCardTypeText.setText(bankName + "全民花" + tailNumsOfCardText);
        		}
        		// 显示优惠
            	if (salesInfoMap != null && salesInfoMap.containsKey(userPayItems.get(position).cardNum)) {
            		String discountAmt = AppUtil.formatAmount(salesInfoMap.get(userPayItems.get(position).cardNum).discountAmt, 1);
                    holder.couponText.setText("优惠" + discountAmt + "元");
                    holder.couponText.setVisibility(View.VISIBLE);
                } else {
                	holder.couponText.setVisibility(View.GONE);
                }
        	}
        	// Every non-account row clears the tail text, including a recycled row that showed a
        	// balance in an earlier bind.
        	holder.tailText.setText("");
        }
        
        // This runs after the branches above, so its colors replace theirs: the selected row gets
        // the check mark and red text, and other rows get black text.
        if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals(activity.currentPaymentMedium)) {
        	// For medium 9, a matching medium alone selects the row, and the tail text turns red
        	// as well.
        	if (paymentMedium.equals("9")) {
        		holder.arrowImage.setImageResource(R.drawable.pos_zhifufangshi_choice);
        		holder.arrowImage.setVisibility(View.VISIBLE);
        		holder.nameAndCardTypeText.setTextColor(activity.getResources().getColor(R.color.btn_text_red));
        		holder.tailText.setTextColor(activity.getResources().getColor(R.color.btn_text_red));
        	} else {
        		// Other media also need the card number to equal currentCardNum, so among cards
        		// that share a medium only those with that number are marked. cardNum must be
        		// non-null here.
        		if (userPayItems.get(position).cardNum.equals(activity.currentCardNum)) {
            		holder.arrowImage.setImageResource(R.drawable.pos_zhifufangshi_choice);
            		holder.arrowImage.setVisibility(View.VISIBLE);
            		holder.nameAndCardTypeText.setTextColor(activity.getResources().getColor(R.color.btn_text_red));
            	} else {
            		holder.arrowImage.setVisibility(View.GONE);
            		holder.nameAndCardTypeText.setTextColor(activity.getResources().getColor(R.color.black_282626));
            	}
        	}
        } else {
        	// Rows of any other medium are unmarked and get black name and tail text.
        	holder.arrowImage.setVisibility(View.GONE);
        	holder.nameAndCardTypeText.setTextColor(activity.getResources().getColor(R.color.black_282626));
        	holder.tailText.setTextColor(activity.getResources().getColor(R.color.black_282626));
        }
        
        return convertView;
    }

}
