/*
 * Add-bank-card screen. It collects the holder name and card number and maps the calling page (the
 * pageFrom extra) to a business type and an accepted card type. Tapping next strips spaces from
 * the card number, requires a name, then sends a card query handled by AddBankCardQueryCallback.
 * containsCard, next and openInputCardInfo are package-visible steps of the flow. next sends the
 * verification handled by VerifyCardCallback, and openInputCardInfo opens ActivityInputCardInfo
 * for a result. A RESULT_OK from that screen is passed back, and this screen then finishes.
 */
package com.chinaums.qmf3g.activity.functions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.util.CardNumberFormatter;
import com.chinaums.qmf3g.analytics.Analytics;
import com.chinaums.qmf3g.analytics.AnalyticsClicks;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.bank.BindAllCard;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.action.VerifyCardAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

import java.util.List;

public class ActivityAddBankCard extends BasicActivity implements View.OnClickListener, TitleBarInitializer {
    private View divideLine;
    /**
     * initPageFrom sets this view's text for unverified users, so it must already have been
     * assigned by initTitleBar.
     */
    TextView titleView;
    private EditText nameEdit;
    private EditText cardNumberEdit;
    private TextView supportCardView;
    TextView nextView;
    private TextView bindTipView;
    private View personLayout;
    /**
     * This is set on each next tap from the edit text with spaces removed, for example "6222 0212"
     * becomes "62220212". containsCard and next read it.
     */
    String cardNumber;
    private String holderName;

    /**
     * This is "bindCard" when the extra is absent, and it is forced to "userName" for users who
     * are not identity-verified.
     */
    String pageFrom = "";
    /**
     * The request code is shared by startActivityForResult in openInputCardInfo and the check in
     * onActivityResult.
     */
    public static int REQUEST_CODE = 100;
    // 留来判断，是银行卡，还是贷记卡 传的值是 String cardType 0 是借记卡、1是贷记卡、2支持借贷两种
    private String cardType = "2";
    /**
     * resolveCardType sets this and it is forwarded to the supported-card screen. subBizType is
     * set by initPageFrom and sent with the verification.
     */
    private String businessType = "";
    private String subBizType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_bank_card, this);
        bindViews();
        initPageFrom();
        // 统计
        Analytics.onEvent(this, "");
    }

    private void bindViews() {
        bindTipView = (TextView) findViewById(R.id.tv_bind_dsc);
        personLayout = findViewById(R.id.layout_card_person);
        divideLine = findViewById(R.id.v_divide_line);
        nameEdit = (EditText) findViewById(R.id.et_card_person_name);
        cardNumberEdit = (EditText) findViewById(R.id.et_card_number);
        supportCardView = (TextView) findViewById(R.id.tv_supportCardList);
        nextView = (TextView) findViewById(R.id.tv_next);
        supportCardView.setOnClickListener(this);
        AnalyticsClicks.bindClickListener(supportCardView, this, this, "");
        nextView.setOnClickListener(this);
        // Both watchers get every text change, in the order they were added: the formatter first,
        // then BankCardNumberWatcher.
        cardNumberEdit.addTextChangedListener(new CardNumberFormatter(cardNumberEdit));
        cardNumberEdit.addTextChangedListener(new BankCardNumberWatcher(this));
        // Posting defers the resize until the root has been laid out, so its screen position and
        // measured height are real values.
        findViewById(R.id.root).post(() -> adjustRootHeight());
    }

    private void initPageFrom() {
        // The hasExtra check only covers a missing key. An extra that is present but null leaves
        // pageFrom null, and resolveCardType then treats it as empty, giving "99" and "2".
        pageFrom = getIntent().hasExtra("pageFrom") ? getIntent().getStringExtra("pageFrom") : "bindCard";
        // Verified users get subBizType "2". The name is locked to the masked real name only when
        // realName is non-empty.
        if (QmfCommonUtils.isIdentityVerified()) {
            // 实名
            if (!TextUtils.isEmpty(UserSession.qmfUser.realName)) {
                nameEdit.setText(QmfCommonUtils.maskName(UserSession.qmfUser.realName));
                nameEdit.setEnabled(false);
                nameEdit.setTextColor(Color.BLACK);
                cardNumberEdit.requestFocus();
            }
            subBizType = "2";
        } else {
            // Unverified users see the real-name title. Their pageFrom becomes "userName", so
            // resolveCardType gives businessType "00" and cardType "2" whoever launched the
            // screen.
            titleView.setText(R.string.title_real_name);
            pageFrom = "userName";
            subBizType = "1";
        }
        // This must run after pageFrom has its final value.
        resolveCardType();
    }

    // Maps the calling page to the business type and the supported card type
    private void resolveCardType() {
        // For example, "2-1" gives businessType "02" and cardType "1", "6" gives "08" and "2", and
        // an unmatched value such as "bindCard" gives "99" and "2".
        if (!TextUtils.isEmpty(pageFrom)) {
            if (pageFrom.equals("POSPassport")) {
                businessType = "04";
                cardType = "2";
            } else if (pageFrom.equals("userName")) {
                businessType = "00";
                cardType = "2";
            } else if (pageFrom.equals("CashBindCard") || "EveryDayRich".equals(pageFrom)) {
                if ("EveryDayRich".equals(pageFrom)) {
                    businessType = "98";
                } else {
                    businessType = "03";
                }
                cardType = "0";
            } else if (pageFrom.equals("2") || pageFrom.equals("2-1") || pageFrom.equals("2-2")) {
                businessType = "02";
                if (pageFrom.equals("2-1")) {
                    cardType = "1";
                } else if (pageFrom.equals("2-2")) {
                    cardType = "0";
                } else {
                    cardType = "2";
                }
            } else if (pageFrom.equals("6") || pageFrom.equals("6-1") || pageFrom.equals("6-2")) {
                businessType = "08";
                if (pageFrom.equals("6-1")) {
                    cardType = "1";
                } else if (pageFrom.equals("6-2")) {
                    cardType = "0";
                } else {
                    cardType = "2";
                }
            } else if (pageFrom.equals(ActivitySecondPaySelect.pageFromTag)) {
                cardType = "2";
                businessType = "";
            } else if (pageFrom.equals("ActivityScanTransfer")) {
                cardType = "0";
                businessType = "08";
            } else {
                businessType = "99";
                cardType = "2";
            }
        } else {
            businessType = "99";
            cardType = "2";
        }
    }

    // Stretches the root view down to the bottom of the screen
    private void adjustRootHeight() {
        View root = findViewById(R.id.root);
        int[] loc = new int[2];
        root.getLocationOnScreen(loc);
        int paddingBottom;
        // The gap is the screen height minus the view's bottom edge. For example, 1920 − (300 +
        // 1200) = 420 is added to the height. A view whose bottom is already below the screen gets
        // a negative value and shrinks.
        paddingBottom = getResources().getDisplayMetrics().heightPixels - (loc[1] + root.getMeasuredHeight());
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        lp.height += paddingBottom;
        root.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_supportCardList:
                final Intent intent = new Intent();
                intent.putExtra("pageFrom", pageFrom);
                intent.putExtra("businessType", businessType);
                intent.putExtra("cardType", cardType);
                intent.setClass(this, ActivitySupportCard.class);
                startActivity(intent);
                break;
            case R.id.tv_next:
                cardNumber = cardNumberEdit.getText().toString().replace(" ", "").trim();
                holderName = nameEdit.getText().toString().trim();

                // Only the name is checked here, so an empty card number still reaches the query.
                if (TextUtils.isEmpty(holderName)) {
                    showToast(R.string.ppplugin_add_card_username_prompt);
                } else {
                    requestCardDetail();
                }
                break;
        }

    }

    private void requestCardDetail() {
        final ElectronVipCardDetailAction.CardRelatedRequest request = new ElectronVipCardDetailAction.CardRelatedRequest();
        // The query always asks with cardType "2", whatever card type resolveCardType chose.
        request.cardType = "2";
        RequestLauncher.doLoading(request, getSynchronizedTag(), new AddBankCardQueryCallback(this, this));
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        int leftIcon = (int) (DensityUtil.getDensity(getApplicationContext()) * 25.0f + 0.5);
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);
        titleView = titleBar.getTv_titleText();
        titleView.setTextColor(Color.BLACK);
        titleView.setText(R.string.title_add_bank_card);
    }

    /**
     * Compares each bankCardNo exactly with the space-free cardNumber and stops at the first
     * match. The list must be non-null.
     */
    final boolean containsCard(List<BindAllCard> list) {
        boolean isContain = false;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).bankCardNo, cardNumber)) {
                isContain = true;
                break;
            }
        }

        return isContain;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for REQUEST_CODE closes this screen; a cancel leaves it open.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    final void next() {
        VerifyCardAction.VerifyCardRequest verifyCardRequest = new VerifyCardAction.VerifyCardRequest();
        // An editable name field means the typed name is sent. A locked field shows a masked name,
        // so the full real name from the session is sent instead.
        verifyCardRequest.cardName = nameEdit.isEnabled() ? holderName : UserSession.qmfUser.realName;
        verifyCardRequest.bankCardNo = cardNumber;
        verifyCardRequest.bizType = "06";
        verifyCardRequest.subBizType = subBizType;

        RequestTag requestTag = getSynchronizedTag();
        RequestLauncher.doLoading(verifyCardRequest, requestTag, new VerifyCardCallback(this, this, requestTag, false));
    }

    final void openInputCardInfo(Bundle bundle, String isSupport, String cardNo, String cardType, String bankName, String bankCode, String messageHit) {
        // isSupport must be exactly "1"; a null, empty or other value gives the not-supported
        // toast.
        if (!TextUtils.isEmpty(isSupport) && isSupport.equals("1")) {
            if (TextUtils.isEmpty(cardType)) {
                showToast(R.string.ppplugin_not_supportcard_prompt);
            } else {

                // "1" and "0" stay as they are, and any other non-empty value is forwarded
                // unchanged.
                if (cardType.equalsIgnoreCase("1") || cardType.equalsIgnoreCase("")) {
                    cardType = "1";
                }

                if (cardType.equalsIgnoreCase("0") || cardType.equalsIgnoreCase("")) {
                    cardType = "0";
                }

                final Intent intent = new Intent(ActivityAddBankCard.this, ActivityInputCardInfo.class);
                // The bundle's extras go in first, so the explicit extras below replace any keys
                // that are the same.
                intent.putExtras(bundle);
                intent.putExtra("cardNum", cardNo);
                intent.putExtra("cardType", cardType);
                intent.putExtra("bankName", bankName);
                intent.putExtra("bankCode", bankCode);
                intent.putExtra("addCardHint", messageHit);
                intent.putExtra("userName", nameEdit.isEnabled() ? holderName : UserSession.qmfUser.realName);
                intent.putExtra("mobile", UserSession.qmfUser.mobile);
                intent.putExtra("pageFrom", pageFrom);
                startActivityForResult(intent, REQUEST_CODE);

            }

        } else {
            showToast(R.string.ppplugin_not_supportcard_prompt);
        }
    }
}
