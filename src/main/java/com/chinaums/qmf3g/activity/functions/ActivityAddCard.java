/*
 * Adds a card of the kind chosen by the cardType extra ("01", "02", "04" or "05") to the user's
 * account. initCardType picks the bank code and labels, and hides the password row for "01" and
 * "02". It also pre-fills a locked masked name for verified users and starts Rx text watchers
 * whose work updateNextButton relies on. Pressing the button sends an XmBindCardRequest with the
 * typed number and PIN plus user and certificate data from UserSession; AddCardBindCallback
 * handles the reply.
 */
package com.chinaums.qmf3g.activity.functions;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.analytics.Analytics;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.XmBindCardAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.view.NoDoubleClickButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.xm.xmsmk.R;

import rx.android.schedulers.AndroidSchedulers;

public class ActivityAddCard extends BasicActivity implements View.OnClickListener, TitleBarInitializer {

    private TextView titleView;
    private EditText nameEdit;
    private TextView cardNoView;
    private EditText cardNumberEdit;
    private View divideLine;
    private LinearLayout pswLayout;
    private EditText pswEdit;
    private NoDoubleClickButton nextButton;

    private String cardType;
    /**
     * updateNextButton reads this field and psw; nothing in this class assigns them, so they hold
     * whatever the text watchers store.
     */
    String cardNumber;
    String psw;
    /**
     * Both stay "" when the cardType extra matches none of the cases.
     */
    private String bankName = "";
    private String bankCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_card, this);
        bindViews();
        initCardType();
        // 统计
        Analytics.onEvent(this, "");
    }

    private void bindViews() {
        nameEdit = (EditText) findViewById(R.id.et_card_person_name);
        cardNoView = (TextView) findViewById(R.id.tv_card_no);
        cardNumberEdit = (EditText) findViewById(R.id.et_card_number);
        divideLine = findViewById(R.id.v_divide_line1);
        pswLayout = (LinearLayout) findViewById(R.id.ll_card_psw);
        pswEdit = (EditText) findViewById(R.id.et_card_psw);
        nextButton = (NoDoubleClickButton) findViewById(R.id.bt_next);

        nextButton.setOnClickListener(this);
        findViewById(R.id.root).post(() -> adjustRootHeight());
    }

    private void initCardType() {
        cardType = getIntent().getStringExtra("cardType");
        // Switching on a null string throws, so the "cardType" extra must be present.
        switch (cardType) {
            case "01":
                bankName = "";
                bankCode = "9904";
                // titleView is assigned in initTitleBar, which has to have run before this point.
                titleView.setText(R.string.title_add_social_card);
                cardNoView.setText(R.string.social_card_num);
                // With the password row hidden, updateNextButton needs only a card number.
                pswLayout.setVisibility(View.GONE);
                divideLine.setVisibility(View.GONE);
                break;
            case "02":
                bankName = "";
                bankCode = "9903";
                titleView.setText(R.string.title_add_medical_card);
                cardNoView.setText(R.string.medical_card_num);
                pswLayout.setVisibility(View.GONE);
                divideLine.setVisibility(View.GONE);
                break;
            case "04":
                bankName = "";
                bankCode = "9906";
                titleView.setText(R.string.title_add_borrow_card);
                cardNoView.setText(R.string.borrow_card_num);
                break;
            case "05":
                bankName = "";
                bankCode = "9905";
                titleView.setText(R.string.title_add_health_card);
                cardNoView.setText(R.string.health_card_num);
                break;
            // Any other code keeps the empty bank name and code and the layout's own title and
            // labels.
            default:
                break;
        }

        if (QmfCommonUtils.isIdentityVerified() && !TextUtils.isEmpty(UserSession.qmfUser.realName)) {
            nameEdit.setText(QmfCommonUtils.maskName(UserSession.qmfUser.realName));
            nameEdit.setEnabled(false);
            nameEdit.setTextColor(Color.BLACK);
            cardNumberEdit.requestFocus();
        }
        // The watchers start only after the layout is set up. Their events are observed on the
        // main thread, where the view updates must happen.
        observeInputs();
    }

    private void observeInputs() {
        RxTextView.textChangeEvents(cardNumberEdit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddCardFirstFieldWatcher(this));

        RxTextView.textChangeEvents(pswEdit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddCardSecondFieldWatcher(this));

    }

    /**
     * For example, with the password row visible, number "123" and an empty password, the button
     * is off; with the row gone, the number alone turns it on.
     */
    final void updateNextButton() {
        if (pswLayout.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(psw)) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(cardNumber)) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }

    }

    // Stretches the root view down to the bottom of the screen
    private void adjustRootHeight() {
        View root = findViewById(R.id.root);
        int[] loc = new int[2];
        root.getLocationOnScreen(loc);
        int paddingBottom;
        paddingBottom = getResources().getDisplayMetrics().heightPixels - (loc[1] + root.getMeasuredHeight());
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        lp.height += paddingBottom;
        root.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.bt_next: {
                RequestTag requestTag = getSynchronizedTag();
                XmBindCardAction.XmBindCardRequest request = new XmBindCardAction.XmBindCardRequest();
                request.bankName = bankName;
                request.bankCode = bankCode;
                request.userName = UserSession.xiamenUser.userName;
                // cardType "8" and certType "01" are fixed for every request and differ from the
                // screen's cardType extra. The number and PIN come straight from the edit texts,
                // and for "01" and "02" the PIN field is hidden.
                request.cardType = "8";
                request.bankCardNo = cardNumberEdit.getText().toString().trim();
                request.accountPIN = pswEdit.getText().toString().trim();
                request.certType = "01";
                request.certNo = UserSession.qmfUser.certNo;
                request.userRealName = UserSession.qmfUser.realName;
                RequestLauncher.doLoading(request, requestTag,
                        new AddCardBindCallback(this, this, requestTag, false));
            }
            break;
        }

    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);
        titleView = titleBar.getTv_titleText();
        titleView.setTextColor(Color.BLACK);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
