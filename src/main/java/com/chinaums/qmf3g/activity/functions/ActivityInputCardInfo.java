/*
 * Collects the extra card details a card-binding step asks for (expiry, CVN2, card password, ID
 * number and phone) and passes them on to the SMS verification screen. onCreate binds the views,
 * reads from the extras which fields are required ("1" means required) and shows only those. It
 * then reads card and merchant data, builds an optional activation hint from a JSON extra, and
 * sets up the secure input fields. cardType "1" or empty selects the credit-card fields, and any
 * other value selects the debit password. Tapping next validates with toasts and requests a server
 * timestamp. goToVerifySms encrypts the expiry text and starts ActivityVerifySmsCode for a result,
 * and a RESULT_OK from that screen closes this one with RESULT_OK.
 */
package com.chinaums.qmf3g.activity.functions;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.secondpay.PowerEditTextHelper;
import com.chinaums.qmf3g.util.crypto.AesUtils;
import com.chinaums.qmf3g.activity.functions.secondpay.util.ByteStringEncoder;
import com.chinaums.qmf3g.activity.functions.secondpay.util.CustomDatePicker;
import com.chinaums.qmf3g.analytics.AnalyticsClicks;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡-输入卡信息
 * 
 */
@SuppressLint("NewApi")
public class ActivityInputCardInfo extends BasicActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TitleBarInitializer {

    // 跳转短信验证页面的请求码
    public static int requestCode = 100;
    
    // 安全码,银行卡背面密码
    PEEditText cvn2Edit, cardPwdEdit;
    
    private View secretTopLine, secretBottomLine, cardPwdBottomLine, emptyLayout;
    
    private LinearLayout serviceActivationLayout, secretLayout, cardPwdLayout;
    private RelativeLayout validateTimeLayout, certIdLayout;
    
    // 身份证号,手机号码
    EditText certIdEdit, phoneNumEdit;
    
    // 参考服务开通
    private TextView activationHintText;
    
    private TextView agreementText, cardTypeText, cardNameText;

    // 失效时间
    TextView validateTimeText;
    
    // 下一步
    TextView nextButton;

    // 我已阅读并同意协议
    private CheckBox agreementCheckBox;

    String activationUrl = "";

    /**
     * pageFrom defaults to bindCard, which hides the debit password divider and spacer; both
     * values are forwarded unchanged to the SMS screen.
     */
    private String pageFrom, statusCode;
    
    // 重新接收值
    private String mobile, merchantId, merchantUserId, cardPhoneNum, userName, addCardHint; 
    
    private String bankName, bankCode, cardNum;

    String cardType;
    
    // 是否需要：持卡人身份证号码,银行卡背面密码,安全码,失效日期,手机号码
    String certRequired         = "0";
    String pinRequired          = "0";
    String cvn2Required         = "0";
    String expireRequired       = "0";
    String cardPhoneRequired    = "0";
    
    /**
     * Filled by checkInputValid from the ID field with spaces removed, then forwarded as the
     * certNo extra.
     */
    private String certNo;
    
    /**
     * cardInfo is the plaintext that goToVerifySms encrypts as the expiry; the other two are
     * forwarded as they are.
     */
    String cardInfo, creditCardCvn2, debitCardPassword;

    /**
     * Shared watcher that setupFieldsState attaches to CVN2 and expiry for credit cards, or to the
     * password for debit cards.
     */
    TextWatcher textWatcher = new InputCardTextWatcher(this);

    /**
     * 设置文字加粗
     */
    private void setBoldText(EditText et, boolean isBold) {
        // Fake bold thickens the drawn stroke of the current font rather than switching to a bold
        // typeface.
        et.getPaint().setFakeBoldText(isBold);
    }
    
    /**
     * 校验必输字段的合法性
     * @param showInvalidToast : 是否提示错误信息
     * @return
     */
    private boolean checkInputValid(boolean showInvalidToast) {
        // The credit branch runs when cardType is "1" or empty. readIntentExtras defaults a
        // missing cardType to "0", which takes the debit branch. An empty required field always
        // fails, whatever showInvalidToast is.
        if (cardType.equals("1") || cardType.equalsIgnoreCase("")) {
            // 失效日期
            if ("1".equals(expireRequired)) {
                String cardExpireText = validateTimeText.getText().toString().trim();
                if (TextUtils.isEmpty(cardExpireText)) return false;
            }
    
            // CVN2
            if ("1".equals(cvn2Required)) {
                String cardCvn2Text = cvn2Edit.getText().toString().trim();
                if (TextUtils.isEmpty(cardCvn2Text)) return false;
    
                // The length rule fails the check only when showInvalidToast is true. For button
                // enabling, a non-empty CVN2 of any length therefore passes; on submit it must be
                // exactly 3 characters.
                if ((cvn2Edit.getText().toString().length() != 3) && showInvalidToast) {
                    showToast(R.string.ppplugin_cvn2_length_error_prompt);
                    return false;
                }
            }
    
        } else { 
            // 持卡人密码
            if ("1".equals(pinRequired)) {
                String cardPwdText = cardPwdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(cardPwdText)) return false;
    
                // Same pattern as CVN2: the 6-character password length is enforced only on the
                // submit path that shows toasts.
                if ( (cardPwdEdit.getText().toString().length() != 6) && showInvalidToast) {
                    showToast(R.string.ppplugin_pwd_length_error_prompt);
                    return false;
                }
            }
        }
    
        // 证件号码
        if ("1".equals(certRequired)) {
            String certNoText = certIdEdit.getText().toString().trim(); 
            // Spaces are stripped and the result is stored in certNo for goToVerifySms. A
            // non-empty string from validateIdCard means the number is rejected.
            certNo = certNoText.replace(" ", "");
            if (TextUtils.isEmpty(certNo)) return false;
    
            if ((QmfCommonUtils.validateIdCard(certNo).length() != 0) && showInvalidToast) {
                showToast(R.string.ppplugin_certno_error_prompt);
                return false;
            }
        }
    
        // 手机号
        if ("1".equals(cardPhoneRequired)) {
            String cardPhoneNumText = phoneNumEdit.getText().toString().trim();
            // cardPhoneNum is refreshed on every check, so it holds the last validated digits when
            // goToVerifySms forwards it.
            cardPhoneNum = cardPhoneNumText.replace(" ", "");
            if (TextUtils.isEmpty(cardPhoneNum)) return false;
    
            if (!QmfCommonUtils.isValidPhoneNumber(cardPhoneNum) && showInvalidToast) {
                showToast(R.string.ppplugin_cardphonenum_error_prompt);
                return false;
            }
        }
    
        // This toast fires even when showInvalidToast is false. Unchecking the box calls
        // updateNextButton, so the toast appears at once.
        if (!agreementCheckBox.isChecked()) {
            showToast(R.string.ppplugin_notcheck_protocal_prompt);
            return false;
        }
    
        return true;
    }

    private void applyExtraVisibility() {
        Bundle bundle   = getIntent().getExtras();
        
        // Each flag takes its extra's value, which may be null. A section is shown only for
        // exactly "1", and later checks use "1".equals, so null counts as not required. These
        // flags must be set before readIntentExtras, because its setupFieldsState reads them.
        certRequired    = bundle.getString("key_certNo", null);
        if (TextUtils.isEmpty(certRequired) || ("1".equals(certRequired) == false)) {
            findViewById(R.id.ppplugin_input_cardinfo_certid_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ppplugin_input_cardinfo_certid_layout).setVisibility(View.VISIBLE);
        }
    
        pinRequired     = bundle.getString("key_bankCardPin", null);
        if (TextUtils.isEmpty(pinRequired) || ("1".equals(pinRequired) == false)) { 
            findViewById(R.id.ppplugin_input_cardinfo_cardpwd_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ppplugin_input_cardinfo_cardpwd_layout).setVisibility(View.VISIBLE);
        }
    
        cvn2Required    = bundle.getString("", null);
        if (TextUtils.isEmpty(cvn2Required) || "1".equals(cvn2Required) == false) {
            findViewById(R.id.ppplugin_input_cardinfo_cardcvn2_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ppplugin_input_cardinfo_cardcvn2_layout).setVisibility(View.VISIBLE);
        }
        
        expireRequired  = bundle.getString("key_cardExpire", null);
        if (TextUtils.isEmpty(expireRequired) || ("1".equals(expireRequired) == false)) {
            findViewById(R.id.ppplugin_input_cardinfo_validatetime_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ppplugin_input_cardinfo_validatetime_layout).setVisibility(View.VISIBLE);
        }
    
        cardPhoneRequired = bundle.getString("key_cardPhone", null);
        if (TextUtils.isEmpty(cardPhoneRequired) || ("1".equals(cardPhoneRequired) == false)) {
            findViewById(R.id.ppplugin_input_cardinfo_phonenum_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ppplugin_input_cardinfo_phonenum_layout).setVisibility(View.VISIBLE);
        }
    }
    
    private void bindViews() {
        // onCreate calls this first, so the later setup steps find these fields already looked up.
        secretLayout    = (LinearLayout) findViewById(R.id.ppplugin_input_cardinfo_secret_layout);
        secretTopLine   = findViewById(R.id.ppplugin_input_cardinfo_secret_layout_topline);
        secretBottomLine= findViewById(R.id.ppplugin_input_cardinfo_secret_layout_bottomline);
        
        validateTimeLayout  = (RelativeLayout) findViewById(R.id.ppplugin_input_cardinfo_validatetime_relative);
        certIdLayout        = (RelativeLayout) findViewById(R.id.ppplugin_input_cardinfo_certid_layout);
        
        cardPwdLayout       = (LinearLayout) findViewById(R.id.ppplugin_input_cardinfo_cardpwd_layout);
        cardNameText        = (TextView) findViewById(R.id.ppplugin_input_cardinfo_cardname);
        cardTypeText        = (TextView) findViewById(R.id.ppplugin_input_cardinfo_cardtype);
        validateTimeText    = (TextView) findViewById(R.id.ppplugin_input_cardinfo_validatetime_text);

        cvn2Edit            = (PEEditText) findViewById(R.id.ppplugin_input_cardinfo_cardcvn2_edit);
        cardPwdEdit         = (PEEditText) findViewById(R.id.ppplugin_input_cardinfo_cardpwd);
        cardPwdBottomLine   = findViewById(R.id.input_bankcard_line_below_cardpwd);
        emptyLayout         = findViewById(R.id.input_bankcard_empty_layout);

        certIdEdit          = (EditText) findViewById(R.id.ppplugin_input_cardinfo_certid);
        phoneNumEdit        = (EditText) findViewById(R.id.ppplugin_input_cardinfo_phonenum_edit);
        
        agreementCheckBox   = (CheckBox) findViewById(R.id.cb_accept_agreement);
        agreementText       = (TextView) findViewById(R.id.tv_agreement);
        nextButton          = (TextView) findViewById(R.id.tv_next);
        // Only the next button, the expiry row and the agreement text are wired to onClick here.
        AnalyticsClicks.bindClickListener(nextButton, this, this,"");

        validateTimeLayout.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }
    
    private void readIntentExtras() {
        Intent intent   = getIntent();
        // Missing extras become empty strings, except cardType, which defaults to "0" (debit), and
        // pageFrom, which defaults to bindCard below.
        mobile          = intent.hasExtra("mobile")           ? getIntent().getStringExtra("mobile")        : "";
        merchantId      = intent.hasExtra("merchantId")       ? getIntent().getStringExtra("merchantId")    : "";
        merchantUserId  = intent.hasExtra("merchantUserId")   ? getIntent().getStringExtra("merchantUserId"): "";
    
        cardType        = intent.hasExtra("cardType")         ? intent.getStringExtra("cardType")           : "0";
        cardNum         = intent.hasExtra("cardNum")          ? intent.getStringExtra("cardNum")            : "";
        bankName        = intent.hasExtra("bankName")         ? intent.getStringExtra("bankName")           : "";
        bankCode        = intent.hasExtra("bankCode")         ? intent.getStringExtra("bankCode")           : "";
        userName        = intent.hasExtra("userName")         ? intent.getStringExtra("userName")           : "";
        addCardHint     = intent.hasExtra("addCardHint")      ? intent.getStringExtra("addCardHint")        : "";
    
        cardNameText.setText(bankName);
    
        serviceActivationLayout = (LinearLayout) findViewById(R.id.ppplugin_input_bankcard_service_activation_hint);
        activationHintText      = (TextView) findViewById(R.id.ppplugin_input_bankcard_activation_hint);

        // 设置服务开通相关
        if (!TextUtils.isEmpty(addCardHint)) {
            try {
                // 根据提示类型来显示提示语
                JSONObject jsonReq = new JSONObject(addCardHint);
                if (addCardHint.contains("tips")) {

                    String tips = jsonReq.getString("tips");
                    if (!TextUtils.isEmpty(tips)) {
                        activationHintText.setText(tips);
                        serviceActivationLayout.setVisibility(View.VISIBLE);
                    }

                    // The span covers the whole appended URL and routes taps to
                    // ActivationLinkSpan. LinkMovementMethod is what delivers touches to the span,
                    // and the transparent highlight avoids a tint on tap.
                    activationUrl = "http://" + jsonReq.getString("url");
                    if (!TextUtils.isEmpty(activationUrl)) {
                        SpannableString content = new SpannableString(activationUrl);
                        content.setSpan(new ActivationLinkSpan(this), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        activationHintText.setHighlightColor(Color.TRANSPARENT);// 设置高亮色为透明
                        activationHintText.append(content);
                        activationHintText.setMovementMethod(LinkMovementMethod.getInstance());

                        serviceActivationLayout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException erre) {
                // 字段不存在，不处理
                erre.printStackTrace();
            }

        } else {
            // With no hint the activation area is hidden. A hint without "tips" leaves the area's
            // visibility as the layout defines it.
            serviceActivationLayout.setVisibility(View.GONE);
        }
    
        pageFrom    = intent.hasExtra("pageFrom") ? intent.getStringExtra("pageFrom") : "bindCard";
        statusCode  = getIntent().hasExtra("statusCode") ? getIntent().getStringExtra("statusCode") : "";
    
        // Checked before the listener is attached, so this initial state does not trigger
        // updateNextButton.
        agreementCheckBox.setChecked(true);
    
        agreementCheckBox.setOnCheckedChangeListener(this);
    
        // Needs the required flags from applyExtraVisibility and the pageFrom value read just
        // above.
        setupFieldsState();
        setupSecureKeyboards();
    }
    
    private void setupFieldsState() {
        // 如果需要证件号码，初始化TextWatcher
        if ("1".equals(certRequired)) {
            certIdEdit.addTextChangedListener(new CardNumberSpacingWatcher(this, certIdEdit));
            setBoldText(certIdEdit, true);
        }
    
        // The secret section's divider lines appear when CVN2 or expiry is required; for credit
        // cards the bottom line is hidden again below.
        if (!"1".equals(cvn2Required) && !"1".equals(expireRequired)) {
            secretTopLine.setVisibility(View.GONE);
            secretBottomLine.setVisibility(View.GONE);
        } else {
            secretTopLine.setVisibility(View.VISIBLE);
            secretBottomLine.setVisibility(View.VISIBLE);
        }
    
        phoneNumEdit.addTextChangedListener(new PhoneNumberSpacingWatcher(this, phoneNumEdit));
    
        if (cardType.equals("1") || cardType.equalsIgnoreCase("")) {
            cardTypeText.setText(getResources().getString(R.string.ppplugin_add_card_supportcard_credit));
            // For credit cards, edits to CVN2 or the expiry text notify the shared watcher; debit
            // cards watch only the password field.
            cvn2Edit.addTextChangedListener(textWatcher);
            validateTimeText.addTextChangedListener(textWatcher);
            
            cardPwdBottomLine.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            findViewById(R.id.ppplugin_input_cardinfo_secret_layout_bottomline).setVisibility(View.GONE);
        } else {
            cardTypeText.setText(getResources().getString(R.string.ppplugin_add_card_supportcard_debit));
            cardPwdEdit.addTextChangedListener(textWatcher);
            
            // The debit password divider and spacer appear only when the page was opened from a
            // flow other than bindCard.
            if (pageFrom.equals("bindCard")) {
                cardPwdBottomLine.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            } else {
                cardPwdBottomLine.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * 释放安全控件资源
     */
    private void releaseSecureInputs() {
        // Clears the typed text of both secure fields. goToVerifySms calls this before building
        // its intent, and it forwards creditCardCvn2 and debitCardPassword from fields rather than
        // from these views.
        if(null != cvn2Edit) cvn2Edit.clearText();
        if(null != cardPwdEdit) cardPwdEdit.clearText();
    }
    
    /**
     * 切换按钮是否可用
     */
    final void updateNextButton() {
        // The enabled state is the quiet validation result. With showInvalidToast false, only an
        // empty required field or the unchecked agreement disables the button.
        nextButton.setEnabled(checkInputValid(false));
    }
    
    final void goToVerifySms() {
        releaseSecureInputs();
    
        try {   
            // 加密失效日期
            byte[] key  = ServerConfig.prodSecret;
            String encryptedExpire = "";

            if ("1".equals(expireRequired)) {
                if (QmfCommonUtils.isAccountActivated() && 
                    QmfCommonUtils.isAccountUsable() && 
                    QmfCommonUtils.isIdentityVerified()) { 
                    key = ServerConfig.prodKey; 
                } 

                // cardInfo is encoded as UTF-8, AES-encrypted with the chosen key and localKey,
                // then hex-encoded. When expiry is not required, cardExpire is sent as an empty
                // string.
                encryptedExpire = ByteStringEncoder.toHex(AesUtils.encrypt(cardInfo.getBytes("UTF-8"), key, ServerConfig.localKey));
            }
    
            // 跳转到-- 输入短信验证码页面
            Intent intent   = new Intent(this, ActivityVerifySmsCode.class);
            intent.putExtra("pageFrom", pageFrom);
            intent.putExtra("statusCode", statusCode);
            
            intent.putExtra("mobile", mobile);
            intent.putExtra("merchantId", merchantId);
            intent.putExtra("merchantUserId", merchantUserId);
            
            intent.putExtra("cardPhoneNum", cardPhoneNum);
            intent.putExtra("bankName", bankName);
            intent.putExtra("bankCode", bankCode);
            intent.putExtra("cardNum", cardNum);
            intent.putExtra("cardType", cardType);
            intent.putExtra("userName", userName);
            
            intent.putExtra("cardExpire", TextUtils.isEmpty(encryptedExpire) ? "" : encryptedExpire);
            intent.putExtra("creditCardCvn2", creditCardCvn2);
            intent.putExtra("debitCardPassword", debitCardPassword);
            
            intent.putExtra("certNo", certNo);
    
            // onActivityResult matches requestCode 100 and closes this screen when verification
            // returns RESULT_OK.
            startActivityForResult(intent, requestCode);
        } catch (UnsupportedEncodingException e) {
            ;
        }
    }

    /**
     * 配置各安全输入框
     */
    protected void setupSecureKeyboards() { 
        // 银行卡背面密码
        PowerEditTextHelper.setupEditText(true, ActivityInputCardInfo.class.getSimpleName() + "password", cardPwdEdit, ServerConfig.prodKey,
                9, false);
    
        // The password field always uses prodKey with 9. The CVN2 key and sequence depend on the
        // account state: all three checks true gives prodKey and 8, otherwise prodSecret and 7.
        byte[] key  = null;
        int frontSequence   = -1;

        if (QmfCommonUtils.isAccountActivated() && 
            QmfCommonUtils.isAccountUsable() && 
            QmfCommonUtils.isIdentityVerified()) { 
            key             = ServerConfig.prodKey; 
            frontSequence   = 8;
        } else {
            key             = ServerConfig.prodSecret;
            frontSequence   = 7;
        }

        // cvn2
        PowerEditTextHelper.setupEditText(false, ActivityInputCardInfo.class.getSimpleName() + "", cvn2Edit, key,
                frontSequence, false);

    }

    /**
     * 请求服务器时间戳
     */
    public void requestTimeStamp() {
        GetTimeStampAction.GetTimeStampRequest getTimeStampRequest = new GetTimeStampAction.GetTimeStampRequest();
        getTimeStampRequest.accountNo       = UserSession.qmfUser.accountNo;
        getTimeStampRequest.pVer            = "1.0";

        // A new synchronized tag is taken for each request, and the same tag is handed to both the
        // launcher and GetTimeStampCallback.
        RequestTag newServerTag     = getSynchronizedTag();
        RequestLauncher.doLoading(getTimeStampRequest, newServerTag, new GetTimeStampCallback(this, this, newServerTag, false));
    }

    // ---------- BasicActivity interfaces
    @Override
    public void initTitleBar(ActivityTitleBar _titleBar) {
        float density = DensityUtil.getDensity(getApplicationContext());

        ImageView backImage = _titleBar.getIv_back();
        backImage.setImageResource(R.drawable.icon_back);
        
        TextView titleText = _titleBar.getTv_titleText();
        titleText.setText(getResources().getString(R.string.ppplugin_input_cardinfo_title));
        titleText.setTextColor(Color.BLACK);

        View sepView = _titleBar.getV_separator();
        ViewGroup.LayoutParams params = sepView.getLayoutParams();
        // Same rounding as the separator in ActivityHelp: 3 dp at density 3.0 gives 9.5, which
        // truncates to 9 px.
        params.height = (int) (3 * density + 0.5);
        sepView.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
    }

    // ---------- Activity interfaces    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The parameter shadows the static field, hence the qualified name. Any other result, such
        // as a cancel, leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == ActivityInputCardInfo.requestCode){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateNextButton();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_next: {
            // Submit runs validation with toasts, so a wrong-length CVN2 or password, an invalid
            // ID number or phone number, or the unchecked agreement is reported here and blocks
            // the request.
            if (!checkInputValid(true)) return;
            // 请求获取服务器时间戳，并根据时间戳是否过期执行不同的动作
            requestTimeStamp();
            break;
        }

        case R.id.tv_agreement: {
            Intent intent = new Intent(this, ActivityHelp.class);
            // Code 100 makes ActivityHelp show the user agreement title and its fixed page.
            intent.putExtra("helpCode", 100);
            this.startActivity(intent);
            break;
        }

        case R.id.ppplugin_input_cardinfo_validatetime_relative: {
            final Calendar c = Calendar.getInstance();
            
            // The current year is passed to CustomDatePicker before the picker is built, and the
            // picker's day column is then hidden.
            CustomDatePicker.setCurrentYear(c.get(Calendar.YEAR));
            final CustomDatePicker customPicker = new CustomDatePicker(this);
            customPicker.setDayVisible(false);

            // OK hands the picker to ExpiryDatePickListener; Cancel has no listener and only
            // dismisses the dialog.
            new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.ppplugin_validtime_empty_prompt))
                .setView(customPicker)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.ok), new ExpiryDatePickListener(this, customPicker))
                .setNegativeButton(getResources().getString(R.string.cancle), null)
                .show();
            break;
        }

        default:
        break;

        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views are bound first, then the required flags are read and applied, then
        // readIntentExtras sets up the fields that depend on both.
        setContentLayout(R.layout.activity_input_card_info, this);
        
        bindViews();

        applyExtraVisibility();
        
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        // Both secure fields are cleared through the helper before the superclass teardown runs.
        PowerEditTextHelper.clearEditText(cvn2Edit);
        PowerEditTextHelper.clearEditText(cardPwdEdit);
        super.onDestroy();
    }
}
