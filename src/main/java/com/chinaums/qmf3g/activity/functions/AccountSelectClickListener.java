/*
 * Checks the card selections in the activity's bankCards list when clicked. If exactly one
 * receiving card and one paying card are chosen, it starts ActivitySecondPay for a result and
 * passes both cards and an amount label. Any other selection shows a prompt toast.
 */
package com.chinaums.qmf3g.activity.functions;

import android.content.Intent;
import android.view.View;

import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.xm.xmsmk.R;

class AccountSelectClickListener
    implements android.view.View.OnClickListener
{

    final ActivitySecondPaySelect outer;

    AccountSelectClickListener(ActivitySecondPaySelect activitysecondpayselect)
    {
        outer = activitysecondpayselect;
    }

    @Override
    public void onClick(View view)
    {
        BindBankCard bindbankcard = null;
        // The loop counts every card with select 1 or 2, so two cards both marked 1 give a count
        // of 2 but leave the paying card null. A later match of the same kind replaces the earlier
        // one.
        int j = outer.bankCards.size();
        BindBankCard bindbankcard1 = null;
        int i = 0;
        int k = 0;
        // select == 1 marks the receiving card, select == 2 the paying card
        for(; k < j; k++)
            if(outer.bankCards.get(k).select == 1)
            {
                bindbankcard = outer.bankCards.get(k);
                i++;
            } else
            if(outer.bankCards.get(k).select == 2)
            {
                bindbankcard1 = outer.bankCards.get(k);
                i++;
            }

        String prompt = outer.getResources().getString(R.string.second_pay_select_account_prompt);
        // The two bounds mean a count of exactly 2: selects [1, 0, 2] pass, while [1, 2, 2] count
        // 3 and fall to the toast.
        if(i >= 2 && i <= 2)
        {
            if(bindbankcard1 != null && bindbankcard != null)
            {
                // A paying flag of "0" with a receiving flag of "1" picks the repayment label, and
                // every other pair picks the transfer label.
                if(bindbankcard1.debitCreditFlag.equals("0") && bindbankcard.debitCreditFlag.equals("1"))
                    outer.transferAmountText = outer.getResources().getString(R.string.second_pay_select_repayment_amount);
                else
                    outer.transferAmountText = outer.getResources().getString(R.string.second_pay_select_transfer_amount);
                Intent intent = new Intent(outer, ActivitySecondPay.class);
                intent.putExtra("type", outer.transferAmountText);
                intent.putExtra("receive", bindbankcard);
                intent.putExtra("pay", bindbankcard1);
                outer.startActivityForResult(intent, 1);
                return;
            } else
            {
                outer.showToast(prompt);
                return;
            }
        } else
        {
            outer.showToast(prompt);
            return;
        }
    }
}
