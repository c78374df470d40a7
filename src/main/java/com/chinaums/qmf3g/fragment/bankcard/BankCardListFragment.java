/*
 * Lists bank cards for the credit-card repayment flow and lets the user pick one as the paying
 * account. initView wires the list, the back icon and the add row, then requests the cards.
 * BankCardRequestCallback merges the two returned lists and hands them to updateCardList, which
 * keeps only cards whose debitCreditFlag is "0". Picking a card writes it into the activity's
 * repayment info and switches to repayments_detail; an OK return from the add screen requests the
 * list again.
 */
package com.chinaums.qmf3g.fragment.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.chinaums.qmf3g.activity.functions.credit.ActivityCreditCardRepayments;
import com.chinaums.qmf3g.adapter.bankcard.BankCardAdapter;
import com.chinaums.qmf3g.base.BaseFragment;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.model.credit.CreditCardRepaymentsInfo;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表主Fragment.
 * Class BankCardListFragment.
 *
 */
public class BankCardListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ImageView backIcon;
    private View addLayout;
    private ListView cardListView;
    private BankCardAdapter cardAdapter;
    /**
     * The list the adapter reads. It is refilled in place, so the same object is kept.
     */
    private List<BindBankCard> bankCards = new ArrayList<BindBankCard>();
    ActivityCreditCardRepayments repaymentsActivity;

    @Override
    protected void initView(View mainView) {
        // The cast fails unless the host is ActivityCreditCardRepayments.
        repaymentsActivity = (ActivityCreditCardRepayments) getActivity();
        this.cardListView = (ListView) mainView.findViewById(R.id.lv_card_list);
        this.cardListView.setOnItemClickListener(this);
        cardAdapter = new BankCardAdapter(this.repaymentsActivity, this.bankCards);
        this.cardListView.setAdapter(cardAdapter);
        this.backIcon = (ImageView) mainView.findViewById(R.id.icon_back);
        this.backIcon.setOnClickListener(new RepaymentsDetailListener(BankCardListFragment.this));
        this.addLayout = mainView.findViewById(R.id.layout_add);
        this.addLayout.setOnClickListener(new AddBankCardListener(BankCardListFragment.this));
        requestCardList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_credit_card_repayments_support;
    }

    void updateCardList(List<BindBankCard> bankCards) {
        // Clears the list before refilling it. For example, three incoming cards flagged 0, 1 and
        // 0 leave two entries; null or empty input leaves the list empty.
        if (this.bankCards != null && this.bankCards.size() > 0) {
            this.bankCards.clear();
        }
        if (bankCards != null && bankCards.size() > 0) {
            for (BindBankCard card : bankCards) {
                if ("0".equals(card.debitCreditFlag)) {
                    this.bankCards.add(card);
                }
            }
        }
        this.cardAdapter.cards = this.bankCards;
        // Makes the list rebuild its views from the adapter's data.
        this.cardAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add-card screen, with request code 7, reloads the
        // list.
        if (Activity.RESULT_OK == resultCode && 7 == requestCode) {
            requestCardList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the filtered list that the adapter shows.
        if (bankCards != null && bankCards.size() > 0) {
            BindBankCard card = bankCards.get(position);
            // The card number, bank code and card itself go into the info object built by the
            // activity, and then the view switches.
            CreditCardRepaymentsInfo info = repaymentsActivity.buildRepaymentsInfo();
            info.payAccBankCardNo = card.bankCardNo;
            info.payAccBankCode = card.bankCode;
            info.payAccBankCar = card;
            repaymentsActivity.showFragment("repayments_detail");
        }
    }

    /**
     * Receives states from the callback: 1 for no cards, 2 for cards loaded and 3 for an error or
     * timeout. The body changes nothing.
     */
    final void setLoadState(int state) {
    }

    private void requestCardList() {
        ElectronVipCardDetailAction.BankCardRelatedRequest requestParam = new ElectronVipCardDetailAction.BankCardRelatedRequest();
        requestParam.cardType = "2";
        // The activity's synchronized tag goes with the request, and the results come back through
        // BankCardRequestCallback.
        RequestLauncher.doLoading(requestParam, repaymentsActivity.getSynchronizedTag(), new BankCardRequestCallback(
                BankCardListFragment.this, repaymentsActivity));
    }
}
