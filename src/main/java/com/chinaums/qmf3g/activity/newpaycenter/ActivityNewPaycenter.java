/*
 * Hosts the checkout as one activity that swaps four fragments in a single container: order
 * detail, pay-mode choice, password entry and SMS code entry. On creation it parses the order JSON
 * from the intent into its public fields, cardPayParam and transactionInfo, and then shows the
 * order detail page. When a card has been chosen, dispatchPayAction resolves payParams and sets
 * debitCreditFlag and payType. It then opens the next page, shows a real-name dialog or starts a
 * second-level channel query. Fragments are cached per tag and each switch goes onto the back
 * stack. A SetCloseEvent addressed to this class finishes the activity.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.qmf3g.activity.functions.mpos.model.TransactionInfo;
import com.chinaums.qmf3g.base.BaseFragment;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.event.SetCloseEvent;
import com.chinaums.qmf3g.fragment.orderdetail.OrderDetailFragment;
import com.chinaums.qmf3g.fragment.orderdetail.PayPasswordFragment;
import com.chinaums.qmf3g.fragment.orderdetail.SelectPaymodeFragment;
import com.chinaums.qmf3g.fragment.orderdetail.SmsCodeFragment;
import com.chinaums.qmf3g.manager.CardTypeUtil;
import com.chinaums.qmf3g.manager.ItemCodes;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.manager.GsonHolder;
import com.chinaums.qmf3g.model.CardPayRelatedParam;
import com.chinaums.qmf3g.model.NewPaycenterOrderParam;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.model.bank.WrapperBindBankCard;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.SecondBizChannelAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.xm.xmsmk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 新版收银台主页面
 * 负责跳转到不同的收银台子页面
 * 包括：订单详情，选择支付方式，输入支付密码，输入手机验证码
 */
public class ActivityNewPaycenter extends BasicActivity {

    /**
     * Assigned in showPaycenterFragment. It is null until the first page is shown, and onCreate
     * reads it afterwards to add the back-stack listener.
     */
    FragmentManager fragmentManager; // FragmentManager
    public ArrayList<BindBankCard> bindBankCardList; // 绑定的卡列表
    public String msgType; // 订单信息 - 交易类型
    public String bindingKey;

    public String orderId; // 订单信息 - 订单号
    public String merchantId;
    public String merchantOrderId; // 订单信息 - 商户订单号
    /**
     * Card the payment runs on. dispatchPayAction, prepareVapPayment and requestSecondBizChannel
     * all dereference it, so it must be set before dispatchPayAction is called.
     */
    public WrapperBindBankCard selectedCard; // 选择的卡
    public LinkedList<WrapperBindBankCard> wrapperCardList = new LinkedList<WrapperBindBankCard>(); // 封装好的卡列表
    public Bundle dataBundle; // 用来存放传递的数据
    /**
     * Set to "0" on the itemType 1 path and copied from the selected card on the other path.
     */
    public String debitCreditFlag; // 借贷记标志
    public String lastCardNo = "";
    public String subjectTitle;
    public String msg;
    public String accountNumber;
    public String paymentNote;
    public String orderAmount;
    public String amount; // 支付金额
    /**
     * Optional channel codes from the intent's "choosePayType" list. They are passed with the
     * selected card to CardTypeUtil.resolveCardCode.
     */
    public List<String> choosePayTypes = new ArrayList<>();
    private BaseFragment currentFragment; // 当前显示的Fragment
    /**
     * Holds one fragment instance per tag, created on first use and reused on every later switch
     * to that tag, so fields set on a page object survive back-and-forth navigation.
     */
    private HashMap<String, BaseFragment> fragmentCache = new HashMap<>(); // Fragment缓存
    /**
     * Set from a matching SetCloseEvent. onCreate finishes at once when it is true.
     */
    public boolean closeRequested; // 是否关闭
    public boolean isCardless;
    public TransactionInfo transactionInfo;
    public String channelCode;
    public String payChannelCode; // 账户余额
    public String channelType; // 渠道类型
    public String payParams;
    public String returnUrl;
    /**
     * Set by dispatchPayAction or prepareVapPayment: "37" or ItemCodes.codeThree on the itemType 1
     * path, "36" for a cardless card payment, and ItemCodes.codeFour otherwise.
     */
    public String payType; // 支付类型
    public String billsMid; // 交易MID
    public boolean isThirdPartyPay = false; // 是否为第三方支付
    public boolean isThirdAppPay = false; // 是否为第三方APP支付
    public CardPayRelatedParam cardPayParam = new CardPayRelatedParam();
    public boolean needShowCompleteView = false; // 是否需要显示支付结果页

    /**
     * 根据 Tag 创建 Fragment
     * @param tag 页面 Tag
     * @return Fragment
     */
    public BaseFragment createFragmentByTag(String tag) {
        // Any tag not matched here, such as "input_sms_code", yields an SmsCodeFragment. A null
        // tag throws a NullPointerException on equals.
        if(tag.equals("order_detail")) {
            return new OrderDetailFragment();
        } else if (tag.equals("select_pay_mode")) {
            return new SelectPaymodeFragment();
        } else if (tag.equals("input_pwd")){
            return new PayPasswordFragment();
        }
        return new SmsCodeFragment();
    }

    private void fillTransactionInfo(NewPaycenterOrderParam param) {
        // Builds a new TransactionInfo from the order data, replacing any earlier one.
        transactionInfo = new TransactionInfo();

        transactionInfo.orderId = param.data.orderId;
        transactionInfo.transactionId = param.data.msgType ;
        transactionInfo.isCredit = param.data.supportICCard;
        transactionInfo.isDebit = param.data.supportOffline;
        transactionInfo.needPin = param.data.supportDowngrade;
        transactionInfo.needSms = param.data.supportReversal;
        // An empty or null transactionType maps to -1. Any other value must be a decimal integer,
        // for example "3" gives 3, or Integer.parseInt throws NumberFormatException.
        transactionInfo.mode = TextUtils.isEmpty(param.data.transactionType) ? -1 : Integer.parseInt(param.data.transactionType);
        transactionInfo.isSaved = param.data.supportSaleSlip;
        transactionInfo.title = param.data.title;
        transactionInfo.cardHolder = param.data.hint;
    }

    /**
     * 解析传递过来的数据
     */
    private void parseIntentData() {
        // The intent must carry a bundle under "data", and that bundle's string array "data" must
        // hold the order JSON at index 1. Index 0 is not read here.
        dataBundle = getIntent().getBundleExtra("data");
        String[] dataParams = null;
        ArrayList<String> predefinedChannelsCode = null;
        if (dataBundle.containsKey("data")) {
            dataParams = dataBundle.getStringArray("data");
        }
        if (dataBundle.containsKey("choosePayType")) {
            predefinedChannelsCode = dataBundle.getStringArrayList("choosePayType");
        }
        // The parsed order supplies every order field below, and then fills cardPayParam and
        // transactionInfo from the same object.
        NewPaycenterOrderParam param = GsonHolder.fromJson(dataParams[1], NewPaycenterOrderParam.class);
        orderId = param.data.orderId;
        msgType = param.data.msgType;
        billsMid = param.data.billsMID;
        isThirdPartyPay = param.is3rdPay;
        isThirdAppPay = param.is3rdAppPay;
        merchantOrderId = param.data.merOrderId;
        needShowCompleteView = param.data.isNeedShowPayCompleteView;
        // Appended rather than replaced, so entries already in choosePayTypes are kept.
        if (predefinedChannelsCode != null) {
            choosePayTypes.addAll(predefinedChannelsCode);
        }
        fillCardPayParam(param);
        fillTransactionInfo(param);
    }

    /**
     * Copies order identifiers and the third-party flag into the shared cardPayParam instance.
     * Fields not set here keep their earlier values.
     */
    private void fillCardPayParam(NewPaycenterOrderParam param) {
        cardPayParam.orderId = param.data.orderId;
        cardPayParam.msgType = param.data.msgType;
        cardPayParam.billsMID = param.data.billsMID ;
        cardPayParam.billsTID = param.data.billsTID;
        cardPayParam.msgType = param.data.msgType;
        cardPayParam.is3rdPay = param.is3rdPay;
    }

    /**
     * Prepares the itemType 1 path, with debitCreditFlag set to "0". For a cardless payment the
     * selected card's bank fields are blanked and only the user's mobile is kept, with channel
     * "VAP" and payType "37". Otherwise payType is ItemCodes.codeThree.
     */
    private void prepareVapPayment() {
        debitCreditFlag = "0";
        if(isCardless) {
            selectedCard.cardInfo.bankCode = "";
            selectedCard.cardInfo.bankCardNo = "";
            selectedCard.cardInfo.debitCreditFlag = "";
            // UserSession.qmfUser must be non-null at this point.
            selectedCard.cardInfo.cardPhone = UserSession.qmfUser.mobile;
            selectedCard.cardInfo.bankName = "";
            channelType = "VAP";
            payType = "37";
        } else {
            payType = ItemCodes.codeThree;
        }
    }

    private void showRealNameDialog() {
        // Prompts for real-name verification; what follows the dialog is decided by
        // AddBankCardHandler.
        QmfCommonUtils.showCopyDialog(ActivityNewPaycenter.this, getResources().getString(R.string.prompt), getString(R.string.your_account_has_not_yet_been_real_name_authentication), new AddBankCardHandler(this));
    }

    /**
     * 查询二级业务渠道
     */
    private void requestSecondBizChannel() {
        // Queries second-level channels with sale type "34" for the selected card. The amount goes
        // through QmfCommonUtils.formatAmount with 0, so amount and selectedCard must both be set.
        // The reply goes to NewPaycenterPayChannelCallback under a synchronized request tag.
        SecondBizChannelAction.SecondBizChannelRequest request = new SecondBizChannelAction.SecondBizChannelRequest();
        request.amount = String.valueOf(QmfCommonUtils.formatAmount(amount, 0));
        request.pAccount = selectedCard.cardInfo.bankCardNo;
        request.saleType = "34";
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new NewPaycenterPayChannelCallback(this, ActivityNewPaycenter.this, tag, false));
    }

    /**
     * 保留银行卡后四位
     *
     * @param bindBankCard 绑定的银行卡
     * @return 银行名称与卡号后四位
     */
    public String maskCardNumber(BindBankCard bindBankCard) {
        // Appends the bank name, a space and the last four characters of the card number. For
        // example, name "Bank" with number "6200001234" gives "Bank 1234". A number shorter than
        // four characters makes substring throw.
        StringBuffer text = new StringBuffer();
        text.append(bindBankCard.bankName).append(" ").append(bindBankCard.bankCardNo.substring(bindBankCard.bankCardNo.length() - 4));
        return text.toString();
    }

    public void dispatchPayAction() {
        // payParams is resolved before any branch, so every path, including the real-name dialog,
        // sees the current card's code.
        payParams = CardTypeUtil.resolveCardCode(selectedCard, choosePayTypes);
        // itemType 1 takes the path that requires real-name verification. Any other item type is
        // handled as a card payment.
        if(selectedCard.itemType == 1) {
            if (QmfCommonUtils.isIdentityVerified()) { // 已实名认证
                prepareVapPayment();
                showPaycenterFragment("input_pwd");
            } else { // 未实名认证
                showRealNameDialog();
            }
        } else {
            debitCreditFlag = selectedCard.cardInfo.debitCreditFlag;
            // A cardless card payment goes through the second-level channel query instead of
            // switching page here. payType "36" is set after the request is launched.
            if(isCardless) {
                requestSecondBizChannel();
                payType = "36";
            } else {
                payType = ItemCodes.codeFour;
                // Flag "0" leads to SMS code entry. Any other value, including null, leads to
                // password entry.
                if("0".equals(selectedCard.cardInfo.debitCreditFlag)) {
                    showPaycenterFragment("input_sms_code");
                } else {
                    showPaycenterFragment("input_pwd");
                }
            }
        }
    }

    /**
     * 根据 Tag 切换到指定页面
     *
     * @param tag 目标页面的 Tag
     */
    public void showPaycenterFragment(String tag) {
        // fragmentManager is refreshed on each call. onCreate relies on this call having run
        // before it registers the back-stack listener.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each tag's fragment is created once and cached; later calls reuse that same instance.
        if (fragmentCache.get(tag) == null) {
            currentFragment = createFragmentByTag(tag);
            fragmentCache.put(tag, currentFragment);
        } else {
            currentFragment = fragmentCache.get(tag);
        }
        // Each switch is added to the back stack, so Back returns to the previous page. The tag
        // allows the fragment to be looked up by tag.
        transaction.replace(R.id.paycenter_fragment_container, currentFragment, tag).addToBackStack(null).commit();
        // The password keyboard is initialised on every switch to a tag ending in "input_pwd", not
        // only on the first one.
        if (tag.endsWith("input_pwd")) {
            ((PayPasswordFragment) fragmentCache.get(tag)).initPasswordKeyboard();
        }
    }

    /**
     * 格式化可用余额文字
     *
     * @param valStr 金额
     * @return 可用余额
     */
    public String formatBalanceText(String valStr) {
        // Puts the available-balance label before valStr and the currency unit string after it.
        // valStr is inserted unchanged, and null becomes "null".
        StringBuffer text = new StringBuffer();
        text.append(getString(R.string.paycenter_available_balance)).append(valStr).append(getString(R.string.paycenter_unit_rmb));
        return text.toString();
    }

    @Override
    public File getDatabasePath(String name) {
        return super.getDatabasePath(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with RESULT_OK brings the order detail page back. Any other result is
        // ignored.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            showPaycenterFragment("order_detail");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate and unregisters in onDestroy, so SetCloseEvent reaches
        // this instance for its whole lifetime.
        EventBusHelper.register(this);
        super.onCreate(savedInstanceState);
        // When closeRequested is already true, neither the layout nor the intent is processed.
        if (closeRequested) {
            finish();
        } else {
            setContentView(R.layout.activity_new_paycenter);
            parseIntentData();
            // This call must come before adding the listener because it assigns fragmentManager.
            showPaycenterFragment("order_detail");
            fragmentManager.addOnBackStackChangedListener(new BackStackChangeListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public void onEventMainThread(SetCloseEvent event) {
        // Only events whose id equals this class's canonical name apply. event.isClose is stored
        // in closeRequested, and the activity finishes whatever its value.
        if (TextUtils.equals(event.id, ActivityNewPaycenter.class.getCanonicalName())) {
            closeRequested = event.isClose;
            finish();
        }
    }

}
