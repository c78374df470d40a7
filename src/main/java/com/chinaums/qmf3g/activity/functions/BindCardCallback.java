/*
 * Handles the bound-card reply for ActivitySecondPaySelect by rebuilding the activity's bankCards
 * list so cards with flag "1" come before cards with flag "0", with a placeholder for a missing
 * kind. It then shows either the root view or the card list and attaches a new
 * SecondReceiveAdapter with a pinned header to payList. An empty or missing card list yields only
 * the two placeholders and a full-height root view.
 */
package com.chinaums.qmf3g.activity.functions;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.chinaums.qmf3g.activity.functions.secondpay.SecondReceiveAdapter;
import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.net.action.SecondPaySelectAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

import java.util.ArrayList;

class BindCardCallback extends ActivityLoadingView
{

    final ActivitySecondPaySelect outer;

    BindCardCallback(ActivitySecondPaySelect activitysecondpayselect, Activity activity)
    {
        super(activity);
        outer = activitysecondpayselect;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse)
    {
        SecondPaySelectAction.RealNameBindBankCardResponse realnamebindbankcardresponse = baseresponse.fromJsonString(SecondPaySelectAction.RealNameBindBankCardResponse.class);
        // bankCards now holds the response's own list, which the steps below clear and refill in
        // place.
        outer.bankCards = realnamebindbankcardresponse.bindCardDetail;
        if(outer.bankCards != null && outer.bankCards.size() > 0)
        {
            outer.secondListLayout.setVisibility(View.VISIBLE);
            ArrayList arraylist = new ArrayList();
            ArrayList arraylist1 = new ArrayList();
            // Cards whose flag is neither "0" nor "1" go into neither list, so they are dropped
            // when bankCards is refilled.
            for(int i = 0; i < outer.bankCards.size(); i++)
                if(outer.bankCards.get(i).debitCreditFlag.equals("0"))
                    arraylist.add(outer.bankCards.get(i));
                else
                if(outer.bankCards.get(i).debitCreditFlag.equals("1"))
                    arraylist1.add(outer.bankCards.get(i));

            // Placeholder entries when no card of a kind is bound
            if(arraylist1.size() == 0)
            {
                BindBankCard bindbankcard = new BindBankCard();
                bindbankcard.debitCreditFlag = "5";
                arraylist1.add(bindbankcard);
            }
            if(arraylist.size() == 0)
            {
                BindBankCard bindbankcard1 = new BindBankCard();
                bindbankcard1.debitCreditFlag = "6";
                arraylist.add(bindbankcard1);
            }
            // The clear has to follow the split, because the two lists then hold the only
            // references to the cards. For example, flags ["0", "1", "0"] come back as [second
            // card, first card, third card].
            outer.bankCards.clear();
            outer.bankCards.addAll(arraylist1);
            outer.bankCards.addAll(arraylist);
            // Only the first reply shows the root view; later replies show the card list instead.
            if(outer.firstTime)
            {
                outer.firstTime = false;
                outer.rootView.setVisibility(View.VISIBLE);
                outer.secondListLayout.setVisibility(View.GONE);
            } else
            {
                outer.rootView.setVisibility(View.GONE);
                outer.secondListLayout.setVisibility(View.VISIBLE);
            }
            outer.sortBankCards();
        } else
        {
            outer.bankCards = new ArrayList();
            BindBankCard bindbankcard2 = new BindBankCard();
            bindbankcard2.debitCreditFlag = "5";
            outer.bankCards.add(bindbankcard2);
            BindBankCard bindbankcard3 = new BindBankCard();
            bindbankcard3.debitCreditFlag = "6";
            outer.bankCards.add(bindbankcard3);
            outer.rootView.setVisibility(View.VISIBLE);
            // Width -1 is MATCH_PARENT, and the height is the screen height less the value from
            // the activity's getStatudHeight.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, outer.getScreenHeight() - outer.getStatudHeight());
            outer.rootView.setLayoutParams(layoutparams);
            outer.secondListLayout.setVisibility(View.GONE);
        }
        // Both branches reach here, so the adapter and pinned header are rebuilt on every reply.
        outer.adapter = new SecondReceiveAdapter(outer, outer.bankCards);
        View view = LayoutInflater.from(outer).inflate(R.layout.listview_head, outer.payList, false);
        outer.payList.setPinnedHeaderView(view);
        outer.payList.setPinnedAdapter(outer.adapter);
        outer.payList.setAdapter((ListAdapter)outer.adapter);
    }
}
