/*
 * Drives the order-confirmation screen of the pay center. initView queries the order detail, and
 * OrderDetailRequestCallback then fills in the amount and allowed pay methods through
 * applyOrderDetail, applyPayMethods and refreshPayInfo. Next it starts a balance, default-pay-mode
 * or card-list query. Each of these has its own callback, which reads payType or nextAction on
 * this fragment to decide what to do when the reply arrives. The callbacks and this fragment share
 * mutable state on the fragment and on activity6 (selectedCard, lastCardNo, bindBankCardList,
 * payChannelCode, amount). The confirm button label doubles as a flag that onClick reads to choose
 * between adding a card and paying.
 */
package com.chinaums.qmf3g.fragment.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.ActivityAddBankCard;
import com.chinaums.qmf3g.activity.newpaycenter.ActivityCardNumberPayment;
import com.chinaums.qmf3g.activity.newpaycenter.ActivityNewPaycenter;
import com.chinaums.qmf3g.base.BaseFragment;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.BindingStateResolver;
import com.chinaums.qmf3g.manager.CardTypeUtil;
import com.chinaums.qmf3g.manager.CategoryCodes;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.model.bank.WrapperBindBankCard;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.DefaultPayModeAction;
import com.chinaums.qmf3g.net.action.GetOrderDetailAction;
import com.chinaums.qmf3g.net.action.MarketDiscountAction;
import com.chinaums.qmf3g.net.action.MarketDiscountAction.MarketDiscountCardBean;
import com.chinaums.qmf3g.net.action.PayCenterSupportCardListAction.PayCenterSupportCardListRequest;
import com.chinaums.qmf3g.net.action.balance.GetMyBalanceAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Order Detail Fragment - displays order information and payment mode selection
 */
public class OrderDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The hosting activity cast once in initView; it holds the payment state shared with the other
     * pay-center screens.
     */
    ActivityNewPaycenter activity6;

    /**
     * Tells SupportCardListCallback what to do with the card list; values 1 to 5 are set by the
     * caller just after requestSupportCardList, and must be in place before the reply is handled.
     */
    int nextAction;

    private String businessType; // 业务类型
    private String cardType;
    private String merchantId;

    private boolean creditCardAllowed; // 是否允许信用卡支付
    boolean cardPayAvailable;

    /**
     * Set by showPayModeSelection; once true, tapping the pay-mode row opens the selection screen
     * directly instead of querying again.
     */
    private boolean payModeSelected;

    private TextView orderIdView;
    private TextView defaultPayModeView;
    private TextView amountView; // 订单金额
    private Button confirmButton;
    private LinearLayout payModeLayout;
    private ImageView closeButton;
    private View marketDiscountContainer;

    private TextView discountAmountView;
    private TextView originAmountView;
    TextView balanceView; // 账户余额

    boolean balanceFirst; // 优先使用余额支付
    boolean balanceSufficient; // 余额是否充足

    /**
     * Balance entry for the pay-mode list, rebuilt by each balance or default-mode reply;
     * fillPayModeList creates a placeholder when it is still null.
     */
    WrapperBindBankCard balanceWrapper;
    /**
     * Carries the user's account number so applyMarketDiscount can match discount entries against
     * it.
     */
    BindBankCard balanceCard;
    private boolean dynamicPayOnly;

    /**
     * Read by BalanceCallback to choose what to do with the balance reply; set just after
     * requestBalance.
     */
    int payType;
    List<MarketDiscountAction.MarketDiscountCardBean> discountCards;
    DefaultPayModeAction.DefaultPayModeResponse defaultPayModeResponse;
    String payMethod;

    @Override
    protected void initView(View v) {
        activity6 = (ActivityNewPaycenter) activity;
        confirmButton = (Button) v.findViewById(R.id.btn_confirm);
        orderIdView = (TextView) v.findViewById(R.id.tv_order_id);
        defaultPayModeView = (TextView) v.findViewById(R.id.tv_default_paymode);
        amountView = (TextView) v.findViewById(R.id.tv_amount);
        balanceView = (TextView) v.findViewById(R.id.tv_account_balance);
        discountAmountView = (TextView) v.findViewById(R.id.tv_discount_amount);
        originAmountView = (TextView) v.findViewById(R.id.tv_origin_amount);
        closeButton = (ImageView) v.findViewById(R.id.iv_close);
        payModeLayout = (LinearLayout) v.findViewById(R.id.rl_payMode);
        marketDiscountContainer = v.findViewById(R.id.rl_market_discount_container);

        // activity6.orderId must already be set when the fragment's view is built; it labels the
        // screen and keys the order query.
        orderIdView.setText(activity6.orderId);
        balanceCard = new BindBankCard();
        balanceCard.bankCardNo = UserSession.qmfUser.accountNo;
        bindClickListeners();

        // Started last so that all views and balanceCard exist before any callback touches them.
        requestOrderDetail();
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        payModeLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from whatever card activity6 currently holds, since the selection is kept on the
        // activity, not here.
        if (activity6.selectedCard != null) {
            updatePayModeView(false);
        } else {
            updatePayModeView(true);
        }
    }

    /**
     * Rebuilds activity6.wrapperCardList from scratch. Each bound card becomes an itemType 0
     * entry, followed by the add-card entry (2) and the card-pay-code entry (4). For example, with
     * two cards and a sufficient, preferred balance, the order is balance, card1, card2, add-card,
     * card-pay-code. With a null or empty list, only the fixed entries and the balance remain.
     */
    protected void fillPayModeList(ArrayList<BindBankCard> cards) {
        activity6.wrapperCardList.clear();
        if (cards != null && cards.size() > 0) {
            for (BindBankCard bankCard : cards) {
                WrapperBindBankCard wrapper = new WrapperBindBankCard(bankCard, 0, 0);
                activity6.wrapperCardList.add(wrapper);
            }
        }
        WrapperBindBankCard bindWrapper = new WrapperBindBankCard(new BindBankCard(), 2, 0);
        WrapperBindBankCard creditCard = new WrapperBindBankCard(new BindBankCard(), 3, creditCardAllowed ? 0 : 2);
        // 增加选卡支付
        WrapperBindBankCard cardPayCode = new WrapperBindBankCard(new BindBankCard(), 4, dynamicPayOnly ? 0 : 2);
        activity6.wrapperCardList.add(bindWrapper);
        activity6.wrapperCardList.add(cardPayCode);

        // 增加余额
        if (balanceWrapper != null) {
            // Balance goes first only when it is both preferred and enough; otherwise it is
            // appended after the fixed entries.
            if (balanceFirst && balanceSufficient) {
                activity6.wrapperCardList.addFirst(balanceWrapper);
            } else {
                activity6.wrapperCardList.addLast(balanceWrapper);
            }
        } else {
            // No balance reply has been handled yet, so a placeholder balance entry with an empty
            // card and third argument 2 is appended and kept in the field.
            balanceWrapper = new WrapperBindBankCard(new BindBankCard(), 1, 2);
            activity6.wrapperCardList.addLast(balanceWrapper);
        }
    }

    /**
     * 更新支付方式的显示和金额显示
     *
     * @param showAddCard 是否显示添加银行卡
     */
    protected void updatePayModeView(boolean showAddCard) {
        if (showAddCard) {
            // 显示添加银行卡
            defaultPayModeView.setText(getString(R.string.paycenter_add_card));
            // onClick compares the button text with this same string to route to adding a card.
            // Changing either the label or that check alone breaks the routing.
            confirmButton.setText(getString(R.string.paycenter_add_card));
            confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_normal_disable));
            balanceView.setVisibility(View.GONE);
            marketDiscountContainer.setVisibility(View.GONE);
        } else {
            // With no selected card, only the button is switched to confirm; the pay-mode text and
            // amount stay as they were.
            if (activity6.selectedCard != null) {
                defaultPayModeView.setText(activity6.lastCardNo);
                if (activity6.isCardless) {
                    // 只显示选中的卡的优惠信息
                    updateBalanceView();
                    // Discount fields come from applyMarketDiscount. A non-empty discountAmt shows
                    // the reduced payAmt as the amount; otherwise the full order amount is shown.
                    if (!QmfCommonUtils.isEmptyString(activity6.selectedCard.cardInfo.discountAmt)) {
                        marketDiscountContainer.setVisibility(View.VISIBLE);
                        discountAmountView.setText("-" + activity6.selectedCard.cardInfo.discountAmt
                                + getString(R.string.paycenter_unit_rmb));
                        // 优惠后金额显示
                        amountView
                                .setText(activity6.selectedCard.cardInfo.payAmt + getString(R.string.paycenter_unit_rmb));
                    } else {
                        marketDiscountContainer.setVisibility(View.GONE);
                        amountView.setText(activity6.amount + getString(R.string.paycenter_unit_rmb));
                    }
                } else {
                    marketDiscountContainer.setVisibility(View.GONE);
                    updateBalanceView();
                    amountView.setText(activity6.amount + getString(R.string.paycenter_unit_rmb));
                }
            }

            confirmButton.setText(getString(R.string.paycenter_pay_confirm));
            confirmButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_normal_pressed));
        }

    }

    private void updateBalanceView() {
        // 选中余额且余额充足时显示余额
        if (activity6.selectedCard.itemType == 1 && balanceSufficient) {
            balanceView.setText(activity6.formatBalanceText(activity6.payChannelCode));
            balanceView.setVisibility(View.VISIBLE);
        } else {
            balanceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 102 forwards its result unchanged to the activity's caller. Request 103 is the
        // card-number payment started in onClick and closes the pay center only on RESULT_OK.
        if (requestCode == 102) {
            activity6.setResult(resultCode, data);
            activity6.finish();
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            activity6.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // 显示添加银行卡
                if (confirmButton.getText().toString().equals(getString(R.string.paycenter_add_card))) {
                    startActivity(new Intent(activity6, ActivityAddBankCard.class));
                    break;
                }

                // itemType 0 (bound card) and 1 (balance) pay directly. Type 4 opens card-number
                // payment with the binding key and account number computed in refreshPayInfo.
                if (activity6.selectedCard.itemType == 0
                        || activity6.selectedCard.itemType == 1) {
                    activity6.dispatchPayAction();
                } else if (activity6.selectedCard.itemType == 3) {
                    if (creditCardAllowed && activity6.transactionInfo != null) {
                    }
                } else if (activity6.selectedCard.itemType == 4) {
                    Intent intent = new Intent(activity6, ActivityCardNumberPayment.class);
                    intent.putExtra("cardpayParams", activity6.cardPayParam);
                    intent.putExtra("businessType", activity6.bindingKey);
                    intent.putExtra("cardType", activity6.accountNumber);
                    startActivityForResult(intent, 103);
                }
                break;

            case R.id.rl_payMode:
                // The first tap gathers what the selection list needs (balance, card list or
                // discounts) and the callback then opens the list. Later taps reuse the filled
                // list.
                if (payModeSelected) {
                    activity6.showPaycenterFragment("select_pay_mode");
                } else {
                    if (QmfCommonUtils.isIdentityVerified()) {
                        // 卡信息相关业务处理
                        if (activity6.isCardless) {
                            // A default mode of "01" with enough balance still needs the card list
                            // and discounts (nextAction 4). With too little balance, the cards
                            // already held are shown directly.
                            if ("01".equals(payMethod)) {
                                if (balanceSufficient) {
                                    requestSupportCardList();
                                    nextAction = 4;
                                } else {
                                    showPayModeSelection();
                                }
                            } else {
                                requestBalance();
                                payType = 3;
                            }
                        } else {
                            // If balance is not preferred, no balance has been queried yet, so it
                            // is fetched first with payType 4.
                            if (!balanceFirst) {
                                requestBalance();
                                payType = 4;
                            } else if (balanceFirst && balanceSufficient) {
                                // 余额足够
                                requestSupportCardList();
                                nextAction = 5;
                            } else {
                                showPayModeSelection();
                            }
                        }
                        // 卡信息相关业务处理结束
                    } else { // 未实名认证
                        // A user without identity verification and without an account gets a list
                        // with only the placeholder balance and fixed entries.
                        if (TextUtils.isEmpty(UserSession.qmfUser.accountNo)) {
                            // 没有账户
                            showPayModeSelection();
                        } else {
                            // 有账户的时候
                            requestBalance();
                            payType = 2;
                        }
                    }
                }
                break;
            case R.id.iv_close:
                // Reports a user cancellation with code 1000 to the pay-center caller before
                // closing.
                activity6.callbackAllPayCenter(1000, "1000", "用户取消",
                        activity6.isThirdPartyPay, activity6.isThirdAppPay);
                activity6.finish();
                break;

            default:
                break;
        }
    }

    // 选择支付bank
    final void showPayModeSelection() {
        // Must fill the list before the selection screen is shown, because that screen reads
        // activity6.wrapperCardList.
        fillPayModeList(activity6.bindBankCardList);
        payModeSelected = true;
        activity6.showPaycenterFragment("select_pay_mode");
    }

    final void selectFirstCard() {
        // 选择第一张银行卡
        if (activity6.bindBankCardList != null && activity6.bindBankCardList.size() > 0) {
            // The first bound card becomes the selection. An empty or null list leaves
            // selectedCard untouched and switches to the add-card state.
            activity6.selectedCard = new WrapperBindBankCard(activity6.bindBankCardList.get(0), 0, 0);
            activity6.lastCardNo = activity6.maskCardNumber(activity6.bindBankCardList.get(0));
            updatePayModeView(false);
        } else {
            updatePayModeView(true);
        }
    }

    /**
     * Searches the bound cards in order for the card number in the default-pay-mode reply and
     * selects the first match. It returns false without changing the selection when the list is
     * null or empty, the reply's number is empty, or nothing matches.
     */
    boolean matchDefaultCard(DefaultPayModeAction.DefaultPayModeResponse r) {
        if (activity6.bindBankCardList != null && activity6.bindBankCardList.size() > 0) {
            if (!QmfCommonUtils.isEmptyString(r.bankCardNo)) {
                for (BindBankCard card : activity6.bindBankCardList) {
                    if (card.bankCardNo.equals(r.bankCardNo)) {
                        activity6.selectedCard = new WrapperBindBankCard(card, 0, 0);
                        activity6.lastCardNo = activity6.maskCardNumber(card);
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Stores the balance string in activity6.payChannelCode and sets balanceSufficient only when
     * balance is strictly greater than activity6.amount. For example, 100.01 against 100.00 gives
     * true and 100.00 against 100.00 gives false. Both strings must parse as doubles, or
     * NumberFormatException is thrown.
     */
    boolean checkBalanceSufficient(String accountBalance) {
        activity6.payChannelCode = accountBalance;
        if (Double.parseDouble(activity6.payChannelCode) > Double.parseDouble(activity6.amount)) {
            return balanceSufficient = true;
        } else {
            return balanceSufficient = false;
        }
    }

    /**
     * 请求支持选卡支付
     */
    final void requestSupportCardList() {
        PayCenterSupportCardListRequest request = new PayCenterSupportCardListRequest();
        // businessType and cardType are set in refreshPayInfo, which must have run before this
        // request.
        request.businessType = businessType;
        request.cardType = cardType;
        RequestTag rt = activity6.getTag();
        RequestLauncher.doLoading(request, rt, new SupportCardListCallback(this, activity6, rt, false));
    }

    /**
     * 余额的营销查询
     */
    final void requestMarketDiscount() {
        MarketDiscountAction.MarketDiscountRequest request = new MarketDiscountAction.MarketDiscountRequest();
        // returnUrl was filled from the order reply's agentMID in applyOrderDetail.
        request.agentMID = activity6.returnUrl;
        request.businessType = businessType;
        request.cardType = cardType;
        request.merchantId = merchantId;
        request.accountNo = UserSession.qmfUser.accountNo;
        // Unlike the other queries, this one goes through doRequest with the flag set to true.
        request.amount = QmfCommonUtils.formatAmount(activity6.amount, 0);
        RequestTag rt = activity6.getTag();
        RequestLauncher.doRequest(request, rt, new MarketDiscountCallback(this, activity6, rt, true));
    }

    private void filterPayMethods() {
        // Replaces the contents of choosePayTypes in place with the normalized codes, so other
        // holders of that list see the change.
        List<String> filterTypes = CardTypeUtil.normalizeCodes(activity6.choosePayTypes);
        activity6.choosePayTypes.clear();
        activity6.choosePayTypes.addAll(filterTypes);
        filterTypes.clear();
    }

    final void requestDefaultPayMode() {
        // 查询默认支付方式
        DefaultPayModeAction.DefaultPayModeRequest request = new DefaultPayModeAction.DefaultPayModeRequest();
        RequestTag rt = activity6.getSynchronizedTag();
        RequestLauncher.doLoading(request, rt, new DefaultPayModeCallback(this, activity6, rt, false));
    }

    final void applyMarketDiscount() {
        // First pass: the discount entry for the balance account sets the balance's discount and
        // payable amount. If a balance is known, sufficiency is then rechecked against the
        // discounted amount instead of the order amount. For example, a balance of 95 on an order
        // of 100 discounted to 90 becomes sufficient.
        if (!QmfCommonUtils.isListEmpty(discountCards)) {
            for (MarketDiscountAction.MarketDiscountCardBean dcard : discountCards) {
                if (dcard.cardNo.equals(balanceCard.bankCardNo)) {
                    balanceCard.discountAmt = QmfCommonUtils.formatAmount(dcard.discountAmt, 1);
                    balanceCard.payAmt = QmfCommonUtils.formatAmount(dcard.payAmt, 1);
                    if (!QmfCommonUtils.isEmptyString(activity6.payChannelCode)) {
                        if (Double.parseDouble(activity6.payChannelCode) > Double.parseDouble(balanceCard.payAmt)) {
                            balanceSufficient = true;
                        } else {
                            balanceSufficient = false;
                        }
                    }
                    break;
                }
            }
        }

        // Second pass: each discount entry is copied onto the first bound card with the same
        // number, and later cards with that number are skipped.
        if (!QmfCommonUtils.isListEmpty(discountCards) && !QmfCommonUtils.isListEmpty(activity6.bindBankCardList)) {
            for (MarketDiscountCardBean dcard : discountCards) {
                for (BindBankCard card : activity6.bindBankCardList) {
                    if (dcard.cardNo.equals(card.bankCardNo)) {
                        card.discountAmt = QmfCommonUtils.formatAmount(dcard.discountAmt, 1);
                        card.payAmt = QmfCommonUtils.formatAmount(dcard.payAmt, 1);
                        break;
                    }
                }
            }
        }
    }

    final void requestBalance() {
        GetMyBalanceAction.GetBalanceRequest request = new GetMyBalanceAction.GetBalanceRequest();
        RequestTag rt = activity6.getTag();
        RequestLauncher.doLoading(request, rt, new BalanceCallback(this, activity6, rt, false));
    }

    final void refreshPayInfo() {
        // Everything here is derived from choosePayTypes and amount, so applyOrderDetail and
        // applyPayMethods must run first. Both amount views start at the undiscounted order
        // amount.
        businessType = CategoryCodes.getPrimaryCategoryCode(activity6.choosePayTypes);
        cardType = BindingStateResolver.getBindingState(businessType, activity6.choosePayTypes);
        activity6.bindingKey = CategoryCodes.getSecondaryCategoryCode(activity6.choosePayTypes);
        activity6.accountNumber = BindingStateResolver.getBindingState(activity6.bindingKey, activity6.choosePayTypes);
        amountView.setText(activity6.amount + getString(R.string.paycenter_unit_rmb));
        originAmountView.setText(activity6.amount + getString(R.string.paycenter_unit_rmb));
        activity6.isCardless = CardTypeUtil.hasCode36or37(activity6.choosePayTypes);
        creditCardAllowed = CardTypeUtil.hasCode0(activity6.choosePayTypes);
        activity6.cardPayParam.isDynamicCardPay = CardTypeUtil.hasCode35(activity6.choosePayTypes);
        // Dynamic-only payment holds if any of the listed codes is present or the code-35 check
        // set isDynamicCardPay just above.
        dynamicPayOnly = CardTypeUtil.hasCode1or2or26or27(activity6.choosePayTypes) ||
                activity6.cardPayParam.isDynamicCardPay;
    }

    /**
     * Applies order detail data to the activity state.
     */
    void applyOrderDetail(GetOrderDetailAction.GetOrderDetailResponse response) {
        merchantId = response.merchantId;
        activity6.returnUrl = response.agentMID;
        // An existing billsMid takes precedence; the reply's value is used only when none is set.
        if (TextUtils.isEmpty(activity6.billsMid)) {
            activity6.billsMid = response.billsMID;
            activity6.cardPayParam.billsMID = response.billsMID;
        }
        if (response.resultSet != null && response.resultSet.size() > 0) {
            // Scans key/value pairs. If a key repeats, the last value wins, and the amount is also
            // copied into the card-pay parameters.
            for (GetOrderDetailAction.ResultSetBean bean : response.resultSet) {
                if (bean.key.equals("merOrderId")) {
                    activity6.merchantOrderId = bean.value;
                }
                if (bean.key.equals("orderamt")) {
                    activity6.amount = bean.value;
                    activity6.cardPayParam.payAmount = activity6.amount;
                }
            }
        }
    }

    /**
     * Applies payment methods from order detail response.
     */
    void applyPayMethods(GetOrderDetailAction.GetOrderDetailResponse response) {
        if (!TextUtils.isEmpty(response.payMethod)) {
            // payMethod is split on literal "|" characters. For example, "a|b|c" with
            // excludePayMethod "b" leaves [a, c]. A value made only of separators splits to an
            // empty array and falls to filterPayMethods.
            final String[] payMethodKeys = response.payMethod.split("\\|");
            if (payMethodKeys != null && payMethodKeys.length > 0) {
                activity6.choosePayTypes.clear();
                for (int i = 0; i < payMethodKeys.length; i++) {
                    activity6.choosePayTypes.add(payMethodKeys[i]);
                }
                if (!TextUtils.isEmpty(response.excludePayMethod)) {
                    final String[] excludePayMethods = response.excludePayMethod.split("\\|");
                    if (excludePayMethods != null && excludePayMethods.length > 0) {
                        for (int i = 0; i < excludePayMethods.length; i++) {
                            if (activity6.choosePayTypes.contains(excludePayMethods[i])) {
                                activity6.choosePayTypes.remove(excludePayMethods[i]);
                            }
                        }
                    }
                }
            } else {
                filterPayMethods();
            }
        } else if (activity6.isThirdPartyPay) {
            filterPayMethods();
        }
    }

    private void requestOrderDetail() {
        GetOrderDetailAction.GetOrderDetailRequest request = new GetOrderDetailAction.GetOrderDetailRequest();
        request.orderId = activity6.orderId;
        // Uses the synchronized tag, like the default-pay-mode query, rather than getTag.
        RequestTag requestTag = activity6.getSynchronizedTag();
        RequestLauncher.doLoading(request, requestTag,
                new OrderDetailRequestCallback(this, activity6, requestTag, false));
    }
}
