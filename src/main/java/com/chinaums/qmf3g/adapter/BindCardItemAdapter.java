/*
 * Binds bound-card records to rows of the given layout. Each row shows a bank logo looked up by
 * bank code and one line with the bank name, last four digits and card kind.
 */
package com.chinaums.qmf3g.adapter;

import android.content.Context;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.BankCode;
import com.chinaums.qmf3g.net.action.balance.IResponseBindCardItem;
import com.xm.xmsmk.R;

import java.util.List;

public class BindCardItemAdapter  extends BaseHolderAdapter<IResponseBindCardItem> {

    public BindCardItemAdapter(Context context, List<IResponseBindCardItem> items, int baseLayoutResId ) {
        super(context, items, baseLayoutResId);
        this.context = context;
    }
    
    @Override
    public void bindItem(CommonViewHolder holder, IResponseBindCardItem item, int position) {
        // 0表示借记卡、1表示信用卡
        holder.setImageResource2(R.id.imageView_banklogo, BankCode.getBank(item.bankCode).colorResId);
        String ds = "信用卡";
        // Any flag other than "0", not just "1", falls through to the credit card label.
        if(item.debitCreditFlag.equalsIgnoreCase("0")){
            ds = "借记卡";
        }
        
        holder.setText2(R.id.ci_card_bank, item.bankName + "  尾号" + QmfCommonUtils.getLastFourDigits(item.bankCardNo)+"  "+ds);
    }

}
