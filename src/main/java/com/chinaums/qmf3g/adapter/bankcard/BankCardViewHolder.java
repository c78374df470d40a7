/*
 * Binds a linked bank card into a one-row view that shows the bank icon and a debit-card label
 * ending in the last four digits.
 */
package com.chinaums.qmf3g.adapter.bankcard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.binder.ItemBinder;
import com.chinaums.qmf3g.model.BankCode;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.xm.xmsmk.R;

public class BankCardViewHolder extends ItemBinder<BindBankCard> {
    private ImageView iconView;
    private TextView nameView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // createView caches the icon and name views, so bindData must be called only after it.
        View view = inflater.inflate(R.layout.item_credit_repay_bank_card, parent, false);
        iconView = (ImageView) view.findViewById(R.id.iv_bank_icon);
        nameView = (TextView) view.findViewById(R.id.tv_bank_name);
        return view;
    }

    @Override
    public void bindData(BindBankCard bankCard) {
        // The icon resource comes from the BankCode entry for the card's bank code.
        int iconId = BankCode.getBank(bankCard.bankCode).colorResId;
        iconView.setImageResource(iconId);
        // bankCardNo must hold at least four characters; for "6222001234" the label ends in
        // "(1234)".
        String name = String.format("%s借记卡(%s)", bankCard.bankName, bankCard.bankCardNo.substring(bankCard.bankCardNo.length() - 4));
        nameView.setText(name);
    }
}
