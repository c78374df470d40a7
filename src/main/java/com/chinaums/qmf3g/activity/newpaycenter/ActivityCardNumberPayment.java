/*
 * Collects a bank card number and its reserved phone number for a payment and moves the payment
 * on. Tapping next validates both inputs, copies them into payParams and sends an input-card-bean
 * request. The history icon sends a history-card request on the first tap; once cardHistoryLoaded
 * is set, later taps open ActivityCardHistory (request 102), and the picked card fills both
 * inputs. proceedPayment either sends a dynamic pay-channel request or opens the confirm screen
 * (request 101), whose OK result closes this screen with OK. The request callbacks are given this
 * activity, and the package-visible fields hold the state they share with it.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.ActivitySupportCard;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.CardPayRelatedParam;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.DynamicNoCardPayChannelAction;
import com.chinaums.qmf3g.net.action.GetHistoryCardListAction;
import com.chinaums.qmf3g.net.action.GetInputCardBeanAction;
import com.chinaums.qmf3g.net.action.SaveHistoryCardListAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.ArrayList;

public class ActivityCardNumberPayment extends BasicActivity implements View.OnClickListener,
        TitleBarInitializer {

    private EditText cardNumberInput;
    private EditText cardPhoneInput;
    private TextView supportCardList;

    /* 历史卡列表查询 */
    boolean cardHistoryLoaded = false;
    /**
     * cardHistoryLoaded and hasHistoryCards are only read in this class, to choose between loading
     * the history list, opening it or showing the no-history toast.
     */
    boolean hasHistoryCards = false;
    /**
     * Set to true by the next button and to false by the history icon, so it records which of the
     * two actions started the latest request.
     */
    boolean nextPressed = false;

    TextView nextButton;

    /* 自动绑定 */
    private TextView addRecordTitle;
    private ImageView cardHistoryIcon;
    CheckBox autoBindCheckBox;

    /* 历史卡列表 */
    ArrayList<GetHistoryCardListAction.HistoryBean> historyList = new ArrayList<GetHistoryCardListAction.HistoryBean>();
    boolean selectionMade;
    CardPayRelatedParam payParams;

    private String businessType, cardType;
    GetHistoryCardListAction.HistoryCardBean historyCard;
    String cardNumber, cardPhone;
    /**
     * Set by isSavedCard when a history card has the entered number but a different phone;
     * saveHistoryCard sends it, or an empty string when it is null or empty.
     */
    private String dataNo;

    private void readIntentParams() {
        Intent intent = getIntent();
        payParams = (CardPayRelatedParam)intent.getSerializableExtra("cardpayParams");
        cardType = intent.getStringExtra("cardType");
        businessType = intent.getStringExtra("businessType");
    }

    final void saveHistoryCard(String dataDetail) {
        SaveHistoryCardListAction.SaveHistoryCardListRequest request = new SaveHistoryCardListAction.SaveHistoryCardListRequest();
        request.dataDetail = dataDetail;
        request.dataNo = TextUtils.isEmpty(dataNo) ? "" : dataNo;
        RequestTag tag = getTag();
        RequestLauncher.doLoading(request, tag, new SaveHistoryCardCallback(this, this, tag, false));
    }

    /**
     * Returns true only when cardType1 is "1". In that case a screen cardType of "2" accepts any
     * history card type; any other value must equal historyCardType. For example, cardType1 "1"
     * with cardType "0" and historyCardType "0" gives true, while cardType1 "0" gives false
     * whatever the other values are.
     */
    final boolean matchesCardType(String historyCardType, String cardType1) {
        if ("1".equals(cardType1)) {
            if ("2".equals(cardType)) {
                return true;
            } else {
                return cardType.equals(historyCardType);
            }
        }
        return false;
    }

    private void initViews() {
        cardNumberInput = (EditText) findViewById(R.id.et_card_number);
        cardPhoneInput = (EditText) findViewById(R.id.et_cardphone);
        supportCardList = (TextView) findViewById(R.id.tv_supportCardList);
        nextButton = (TextView) findViewById(R.id.tv_next);

        addRecordTitle = (TextView) findViewById(R.id.add_record_title);
        cardHistoryIcon = (ImageView) findViewById(R.id.iv_card_history);
        autoBindCheckBox = (CheckBox) findViewById(R.id.cb_auto_bind);

        nextButton.setOnClickListener(this);
        supportCardList.setOnClickListener(this);
        addRecordTitle.setOnClickListener(this);
        cardHistoryIcon.setOnClickListener(this);

        cardNumberInput.addTextChangedListener(new CardNumberWatcher(this, cardNumberInput, true, 4));
        cardPhoneInput.addTextChangedListener(new SimpleCardNumberWatcher(this, cardPhoneInput));

        // Posted so it runs after layout, when the root has a measured height and a screen
        // position; run directly here, both would still be zero.
        findViewById(R.id.root).post(() -> adjustRootHeight());
    }

    /* 将根布局拉伸到屏幕底部 */
    private void adjustRootHeight() {
        View contentView = findViewById(R.id.root);
        int[] location = new int[2];
        contentView.getLocationOnScreen(location);
        // Space left between the root's bottom edge and the screen bottom. For example, a 1920 px
        // screen with the root at y=200 and 1000 px tall leaves 720 px, which is added to its
        // height. If the root already runs past the screen, the value is negative and the root
        // shrinks.
        int height = getResources().getDisplayMetrics().heightPixels
                - (location[1] + contentView.getMeasuredHeight());

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height += height;
        contentView.setLayoutParams(layoutParams);
    }

    final boolean isInputValid() {
        // Spaces are removed first, so grouped input counts only its digits. The stripped values
        // stay in cardNumber and cardPhone for the request and the history comparison. Valid means
        // at least 14 card digits and a non-empty phone that passes isValidPhoneNumber.
        cardNumber = cardNumberInput.getText().toString().replace(" ", "");
        cardPhone = cardPhoneInput.getText().toString().replace(" ", "");
        return !QmfCommonUtils.isEmptyString(cardNumber) && cardNumber.length() >= 14
                && (cardPhone != null && cardPhone.length() != 0)
                && QmfCommonUtils.isValidPhoneNumber(cardPhone);
    }

    final void loadHistoryCards() {
        GetHistoryCardListAction.GetHistoryCardListRequest request = new GetHistoryCardListAction.GetHistoryCardListRequest();
        RequestTag tag = getTag();
        RequestLauncher.doLoading(request, tag, new HistoryCardListCallback(this, this, tag, false));
    }

    private void loadInputCardBean() {
        GetInputCardBeanAction.GetInputCardBeanRequest request = new GetInputCardBeanAction.GetInputCardBeanRequest();
        request.bankCard = cardNumber;
        request.bizType = businessType;
        request.subBizType = "";
        RequestTag tag = getTag();
        RequestLauncher.doLoading(request, tag, new InputCardBeanCallback(this, this, tag, false));
    }

    /**
     * 是否和历史卡匹配
     */
    final boolean isSavedCard() {
        // Returns true only when some history card matches both the number and the phone. At the
        // first card with the same number but another phone, its dataNo is kept and the search
        // stops. With no number match, it returns false and leaves dataNo as an earlier call set
        // it.
        for (GetHistoryCardListAction.HistoryBean card : historyList) {
            if (card.dataDetail.cardNumber.equals(cardNumber)) {
                if (card.dataDetail.obligateMobile.equals(cardPhone)) {
                    return true;
                } else {
                    dataNo = String.valueOf(card.dataNo);
                    break;
                }
            }
        }
        return false;
    }

    final void proceedPayment() {
        // A dynamic card payment goes through the pay-channel request; otherwise the confirm
        // screen receives payParams as "data", and its result comes back with code 101.
        if (payParams.isDynamicCardPay) {
            startDynamicPay();
        } else {
            Intent intent = new Intent(this, ActivityCardNumberPaymentConfirm.class);
            intent.putExtra("data", payParams);
            startActivityForResult(intent, 101);
        }
    }

    private void startDynamicPay() {
        DynamicNoCardPayChannelAction.DynamicNoCardPayChannelRequest request = new DynamicNoCardPayChannelAction.DynamicNoCardPayChannelRequest();
        request.amount = String.valueOf(QmfCommonUtils.formatAmount(payParams.payAmount, 0));
        request.pAccount = payParams.cardNo;

        request.billsMID = payParams.billsMID;
        request.billsTID = payParams.billsTID;

        RequestTag tag = getTag();
        RequestLauncher.doLoading(request, tag, new PayChannelCallback(this, this, tag, false));
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        float density = DensityUtil.getDensity(getApplicationContext());
        ImageView backBtn = titleBar.getIv_back();
        backBtn.setImageResource(R.drawable.icon_back_arrows_orange);
        TextView title = titleBar.getTv_backText();
        title.setTextColor(Color.BLACK);
        title.setText(R.string.cardnumber_pay);

        View line = titleBar.getV_separator();
        line.getLayoutParams().height = (int) (3 * density + 0.5);
        line.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once the confirm screen succeeds, OK is passed on to this screen's caller. The return
        // stops the 102 branch from running.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (requestCode == 102 && resultCode == RESULT_OK) {
            // The card comes from ActivityCardHistory. payParams is updated first, and the inputs
            // are filled after it, which also runs their text watchers.
            GetHistoryCardListAction.HistoryBean card = (GetHistoryCardListAction.HistoryBean) data.getSerializableExtra("selectCard");
            payParams.cardNo = card.dataDetail.cardNumber;
            payParams.cardPhone = card.dataDetail.obligateMobile;
            cardPhoneInput.setText(payParams.cardPhone);
            cardNumberInput.setText(payParams.cardNo);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_supportCardList:
                intent = new Intent();
                intent.putExtra("businessType", businessType);
                intent.putExtra("cardType", cardType);
                intent.setClass(this, ActivitySupportCard.class);
                startActivity(intent);
                break;
            case R.id.tv_next:
                // Invalid input is ignored without a message, and no request is sent.
                if (isInputValid()) {
                    payParams.cardNo = cardNumber;
                    payParams.cardPhone = cardPhone;
                    nextPressed = true;
                    loadInputCardBean();
                }
                break;
            case R.id.iv_card_history:
                nextPressed = false;
                // The first tap only starts loading. Later taps open the picker or show the
                // no-history toast, depending on hasHistoryCards.
                if (!cardHistoryLoaded) {
                    loadHistoryCards();
                } else {
                    if (hasHistoryCards) {
                        intent = new Intent(this, ActivityCardHistory.class);
                        intent.putExtra("cardList", historyList);
                        startActivityForResult(intent, 102);
                    } else {
                        showToast(getString(R.string.no_card_history_tip));
                    }
                }
                break;
            case R.id.add_record_title:

                // Tapping the title label toggles the auto-bind box, just as tapping the box does.
                autoBindCheckBox.setChecked(autoBindCheckBox.isChecked() ? false : true);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cardnumber_payment, this);
        // Intent values must be read before the views are wired, because click handling uses
        // payParams, businessType and cardType.
        readIntentParams();
        initViews();
    }
}
