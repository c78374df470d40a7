/*
 * Collects a bank or prepaid card number and adapts the title, hint and supported-card notice to
 * the "pageFrom" extra passed by the caller. onCreate reads the intent extras. initViews then
 * builds the screen and ends with resolveCodes, which maps pageFrom to a scene code and a card
 * type; both are later passed to ActivitySupportCard. The next button strips spaces and checks the
 * length before handing the number on. onActivityResult passes a child screen's RESULT_OK back to
 * this screen's caller.
 */
package com.chinaums.qmf3g.activity.functions.paycenter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.ActivitySecondPaySelect;
import com.chinaums.qmf3g.activity.functions.ActivitySupportCard;
import com.chinaums.qmf3g.activity.functions.common.util.CardNumberFormatter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.xm.xmsmk.R;

/**
 * 银行卡以及预付费卡信息录入界面
 */
public class MyCardAddCardActivity extends BasicActivity implements View.OnClickListener {

    private TextView titleTv, supportCardTv, supportPromptTv , otherPayTv;
    private EditText cardNumInput;
    private Button nextBtn;
    private ImageView returnImg;
    ImageView clearImg;
    private String callBack;      //回调界面的标识
    /**
     * onActivityResult compares against this value (1000) through this.requestCode, because its
     * own parameter has the same name; being static, it is shared by every instance.
     */
    private static int requestCode = 1000;
    private String pageFrom = "", pageFlag = "", cardNo;
    private boolean isFinish = false;
    // 场景码
    private String sceneCode = "";
    // 卡类型
    private String cardType = "2";

    /**
     * When true, leaving through onBackPressed also reports RESULT_OK to the caller.
     */
    boolean resultPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chinaums_mycard_addcard);
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        pageFrom = getIntent().getStringExtra("pageFrom");
        callBack = getIntent().getStringExtra("callBack");
        // Fills the card field in advance when the caller already has a number; otherwise it stays
        // "", so later isEmpty checks never see null.
        cardNo = getIntent().hasExtra("cardNo") ? getIntent().getStringExtra("cardNo") : "";

        // With "isFinish" set, the screen only passes RESULT_OK back and closes before any view is
        // set up, so initViews must not run.
        if (isFinish) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        initViews();

    }

    private void initViews() {

        // The card-holder row, with the signed-in user's masked real name, appears only when the
        // screen was opened from ActivitySecondPaySelect.
        if (!TextUtils.isEmpty(pageFrom) && pageFrom.equals(ActivitySecondPaySelect.pageFromTag)) {
            findViewById(R.id.hostCardName).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.hostName)).setText(QmfCommonUtils.maskName(UserSession.qmfUser.realName));
        } else {
            findViewById(R.id.hostCardName).setVisibility(View.GONE);
        }

        titleTv = (TextView) findViewById(R.id.uptl_title);
        titleTv.setText(R.string.mycard_add_card_title_prompt);

        pageFlag = getIntent().getStringExtra("pageFlag");
        // The "other payment" link appears only when the caller sends ActivitySelectPayMode's
        // simple class name as "pageFlag"; tapping it backs out just like the return arrow.
        if (!TextUtils.isEmpty(pageFlag) && pageFlag.equals(ActivitySelectPayMode.class.getSimpleName())) {
            otherPayTv = (TextView) findViewById(R.id.uptl_otherpay);
            otherPayTv.setVisibility(View.VISIBLE);
            otherPayTv.setText("其他支付方式");
            otherPayTv.setTextSize(13);
            otherPayTv.setTextColor(getResources().getColor(R.color.white));
            otherPayTv.setOnClickListener(this);
        }

        returnImg = (ImageView) findViewById(R.id.uptl_return);
        returnImg.setVisibility(View.VISIBLE);
        returnImg.setOnClickListener(this);

        clearImg = (ImageView) findViewById(R.id.mycard_input_card_clear_img);
        cardNumInput = (EditText) findViewById(R.id.mycard_add_cardnum_input);
        // The formatter is attached before any text is set, so a number filled in advance also
        // passes through this watcher.
        cardNumInput.addTextChangedListener(new CardNumberFormatter(cardNumInput));
        if (!TextUtils.isEmpty(cardNo)) {
            cardNumInput.setText(cardNo);
        }
        supportCardTv = (TextView) findViewById(R.id.mycard_add_card_supportcard_tv);
        //文字加下划线
        supportCardTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        supportPromptTv = (TextView) findViewById(R.id.mycard_add_card_support_prompt);
        nextBtn = (Button) findViewById(R.id.mycard_add_cardnum_btn_next);
        supportCardTv.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        clearImg.setOnClickListener(this);
        // This second watcher shows the clear icon only while the trimmed text is not empty; a
        // field holding only spaces keeps the icon hidden.
        cardNumInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isCardNumEmpty = TextUtils.isEmpty(cardNumInput.getText().toString().trim());
                clearImg.setVisibility(isCardNumEmpty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // The notice matches the card type that resolveCodes picks for the same pageFrom: "2-1"
        // and "6-1" get the credit-only text and type "1", while the debit-only values get type
        // "0".
        if (!TextUtils.isEmpty(pageFrom)) {
            if (pageFrom.equals("2-1") || pageFrom.equals("6-1")) {
                supportPromptTv.setText("该业务目前只支持绑定信用卡");
                supportPromptTv.setVisibility(View.VISIBLE);
            } else if (pageFrom.equals("CashBindCard") || pageFrom.equals("2-2") || pageFrom.equals("EveryDayRich") || pageFrom.equals("6-2")) {
                supportPromptTv.setText("该业务目前只支持绑定借记卡");
                supportPromptTv.setVisibility(View.VISIBLE);
            } else {
                supportPromptTv.setVisibility(View.GONE);
            }

            // The "userName" flow switches the title to real-name verification and writes cardNo
            // into the field again.
            if(pageFrom.equals("userName")) {
                titleTv.setText(R.string.realName_title_prompt);
                cardNumInput.setText(cardNo);
            }

            // The prepaid flow keeps this layout and only changes the title, the hint and the
            // support link text.
            if (pageFrom.equals("prepaid")) {
                titleTv.setText("添加预付卡");
                cardNumInput.setHint("请输入预付卡号");
                supportCardTv.setText("支持的机构列表");
            }

        } else {
            // A missing pageFrom becomes "", so later checks such as the one in onClick compare
            // against an empty string and not null.
            pageFrom = "";
            supportPromptTv.setVisibility(View.GONE);
        }

        // This call has to come after pageFrom is normalised, because every branch inside it tests
        // that value.
        resolveCodes();
    }

    /**
     * 场景码与卡类型的处理
     */
    private void resolveCodes() {
        // By default sceneCode is "99" and cardType is "2". For example, "6-1" gives "08"/"1",
        // "2-2" gives "02"/"0", "EveryDayRich" gives "98"/"0", and "ActivityScanTransfer" gives
        // "08"/"0".
        if (TextUtils.isEmpty(pageFrom)) {
            sceneCode = "99";
            cardType = "2";
        } else {
            if (pageFrom.equals("userName")) {
                sceneCode = "00";
                cardType = "2";
            } else if (pageFrom.equals("CashBindCard") || "EveryDayRich".equals(pageFrom)) {
                if ("EveryDayRich".equals(pageFrom)) {
                    sceneCode = "98";
                } else {
                    sceneCode = "03";
                }

                cardType = "0";
            } else if (pageFrom.equals("2") || pageFrom.equals("2-1") || pageFrom.equals("2-2")) {
                sceneCode = "02";

                if (pageFrom.equals("2-1")) {
                    cardType = "1";
                } else if (pageFrom.equals("2-2")) {
                    cardType = "0";
                } else {
                    cardType = "2";
                }

            } else if(pageFrom.equals("6") || pageFrom.equals("6-1") || pageFrom.equals("6-2")) {
                    sceneCode = "08";

                    if (pageFrom.equals("6-1")) {
                        cardType = "1";
                    } else if (pageFrom.equals("6-2")) {
                        cardType = "0";
                    } else {
                        cardType = "2";
                    }
            } else if (pageFrom.equals(ActivitySecondPaySelect.pageFromTag)) {
                cardType = "2";
                sceneCode = "99";
            } else if (pageFrom.equals("ActivityScanTransfer")) {
                cardType = "0";
                sceneCode = "08";
            } else {
                sceneCode = "99";
                cardType = "2";
            }
        }
    }

    private void submitCard(String cardNum) {
    }

    private void handleWeakBind(String cardNum) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the return arrow and the other-payment link go through onBackPressed, so a
            // pending result is reported the same way for either.
            case R.id.uptl_return:
            // "Other payment method" goes back to the pay-mode list this screen was opened from.
            case R.id.uptl_otherpay:
                onBackPressed();
                break;
            case R.id.mycard_add_card_supportcard_tv:
                // The prepaid variant's link names an institution list, which no screen here shows.
                if (!"prepaid".equals(pageFrom)) {
                    startActivity(new Intent(this, ActivitySupportCard.class).putExtra("pageFrom", pageFrom)
                            .putExtra("businessType", sceneCode).putExtra("cardType", cardType));
                }
                break;
            case R.id.mycard_add_cardnum_btn_next:
                // Spaces from the formatted input are removed first, so "1234 5678 9012 3456"
                // counts as 16 characters.
                cardNo = cardNumInput.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(cardNo)) {
                    this.showToast(R.string.mycard_add_card_input_prompt);
                } else {
                    // Accepts 14 to 19 characters inclusive; for example, 13 or 20 characters show
                    // the format prompt and go no further.
                    if (cardNo.length() >= 14 && cardNo.length() <= 19) {
                        hiddenInput();
                        // A "QMH_WEAK_BIND" caller is routed to handleWeakBind; every other
                        // pageFrom goes to submitCard.
                        if("QMH_WEAK_BIND".equals(pageFrom)) {
                            handleWeakBind(cardNo);
                        } else {
                            submitCard(cardNo);
                        }

                    } else {
                        this.showToast(R.string.mycard_add_card_input_format_prompt);
                    }
                }
                break;

            case R.id.mycard_input_card_clear_img:
                cardNumInput.setText("");
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1, RESULT_OK closes this screen and returns an intent addressed to
        // ActivitySecondPaySelect. For request 1000, the child's own data is passed straight
        // through. Any other code, or a result other than OK, leaves the screen open.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent(this, ActivitySecondPaySelect.class));
                this.finish();
            }
        } else if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                this.finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The intent addressed to ActivitySecondPaySelect is the same one that onActivityResult
        // returns for request 1.
        if(resultPending) {
            setResult(RESULT_OK, new Intent(this, ActivitySecondPaySelect.class));
        }
        super.onBackPressed();
    }
}
