/*
 * List adapter for ActivitySupportBankCards that shows each supported bank's name and two icons
 * whose enabled state follows credit and debit card support. Rows are reused through a
 * SupportBankCardsViewHolder kept as the row view's tag.
 */
package com.chinaums.qmf3g.activity.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.model.SupportBankCardsListItemBean;
import com.xm.xmsmk.R;

import java.util.List;

class SupportBankCardsAdapter extends BaseAdapter{
    final ActivitySupportBankCards activity;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the reference passed in, and the item count and positions are read from it on every
	 * call.
	 */
	private List<SupportBankCardsListItemBean> bankList;
	
	public SupportBankCardsAdapter(ActivitySupportBankCards activity, Context context, List bankList) {
		super();
        this.activity = activity;
		this.context = context;
		this.bankList = bankList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return bankList.size();
	}

	@Override
	public Object getItem(int position) {
		return bankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SupportBankCardsListItemBean card = (SupportBankCardsListItemBean) getItem(position);
		SupportBankCardsViewHolder holder = null;
		
		// Child views are looked up only when a row is inflated; recycled rows take the holder
		// from their tag.
		if(convertView == null){
			// Inflated without a parent, so the root layout parameters of the item layout are not
			// applied.
			convertView = inflater.inflate(R.layout.item_activity_support_bank_card, null, false);
			holder = new SupportBankCardsViewHolder(this);
			holder.bankNameText = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.creditCardIcon = (ImageView) convertView.findViewById(R.id.iv_credit_card);
			holder.debitCardIcon = (ImageView) convertView.findViewById(R.id.iv_debit_card);
			
			convertView.setTag(holder);
		}else{
			holder = (SupportBankCardsViewHolder) convertView.getTag();
		}
		
		// Every field is set on each call, so a recycled row never keeps the previous bank's
		// values.
		holder.bankNameText.setText(card.getBankName());
		holder.creditCardIcon.setEnabled(card.isSupportCreditCard());
		holder.debitCardIcon.setEnabled(card.isSupportDebitCard());
		
		return convertView;
	}

}
