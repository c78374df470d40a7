/*
 * Collects and checks the extra card details needed to pay with a typed card number, then launches
 * the SMS-code, timestamp and payment requests. onCreate reads a CardPayRelatedParam from the
 * intent extra "data", binds the views, decides which input rows to show and attaches listeners,
 * in that order, because the visibility step reads cardPayParam and every later step reads the
 * bound views. Row visibility is the shared switch: isInputValid, setupSecureInputs and
 * buildDynamicOperation each test whether a container is VISIBLE to decide what to check, protect
 * or declare, and submitDynamicPrepare tests the SMS row. Rows follow two-letter codes in
 * requiredFactor in dynamic mode and follow cardType in normal mode. Validation also copies the
 * SMS code into cardPayParam, and the submit methods read it together with expiDate and the
 * encrypted password and CVN2 held in cardPayParam.
 */
package com.chinaums.qmf3g.activity.newpaycenter;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.activity.functions.secondpay.util.CustomDatePicker;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.manager.ItemCodes;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.CardPayRelatedParam;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.DynamicNoCardPayPrepareAction;
import com.chinaums.qmf3g.net.action.DynamicNoCardPaySmsAction;
import com.chinaums.qmf3g.net.action.GetTimeStampAction.GetTimeStampRequest;
import com.chinaums.qmf3g.net.action.NoCardPayAction.DynamicNoCardPayRequest;
import com.chinaums.qmf3g.net.action.NoCardPayAction.NormalNoCardPayRequest;
import com.chinaums.qmf3g.net.action.NormalNoCardPaySmsAction.NormalNoCardPaySmsRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.util.crypto.AesUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class ActivityCardNumberPaymentConfirm extends BasicActivity implements
        View.OnClickListener, TitleBarInitializer {
    private TextView tvcardNum; // 提示文字
    TextView tv_getVerifyCode; // 获取验证码
    TextView tv_validity; // 有效期

    TextView tv_next; // 下一步
    PEEditText pwdEdit; // 密码输入框
    PEEditText cvn2Edit; // cvn2输入框

    CardPayRelatedParam cardPayParam; // 银行卡信息
    private EditText et_user_name; // 户主姓名
    private EditText et_id_number; // 证件号码
    private EditText ev_sms; // 手机验证码输入框
    /**
     * Built in bindViews with 60000 ms in total and a 1000 ms interval, i.e. 60 ticks; onClick
     * starts it on every code request and onDestroy cancels it.
     */
    private SendCodeCountDownTimer smsCountDown;
    private View username_container; //用户姓名的容器
    private View id_number_container; //证件号码的容器
    private View validity_container; //有效期的容器
    View cvn2_container; //cvn2的容器
    View pwd_container; //密码的容器
    private View sms_container; //短信验证码的容器

    private ImageView iv_validity_tip; //有效期提示按钮
    private ImageView iv_cvn2_tip; //cvn2提示按钮

    private View rl_validity_prompt; //有效期容器

    void showMessageDialog(String msg) {
        DialogUtils.showOneButtonDialog(this, msg, "知道了", false, null);
    }

    /**
     * Inflates a tip card, fills it with the expiry-date or CVN2 picture and text chosen by
     * isShowValidity, and drops it below the matching tip icon.
     */
    private void showCardTipPopup(boolean isShowValidity) {
        View parent = LayoutInflater.from(this).inflate(
                R.layout.popup_cardpayment_tip, null);
        //提示图片
        ImageView iv_img = (ImageView) parent.findViewById(R.id.iv_img);
        //提示文字
        TextView tv_tip = (TextView) parent.findViewById(R.id.tv_tip);
        // The front and after strings are joined into one tip line; the buffer is created per
        // call, so no text from an earlier popup carries over.
        StringBuffer buffer = new StringBuffer();
        if (isShowValidity) {
            iv_img.setImageResource(R.drawable.validity_tip);
            tv_tip.setText(buffer.append(
                    getString(R.string.validity_input_tip_front)).append(
                    getString(R.string.validity_input_tip_after)).toString());
        } else {
            iv_img.setImageResource(R.drawable.cvn2_tip);
            tv_tip.setText(buffer.append(
                    getString(R.string.cvn2_input_tip_front)).append(
                    getString(R.string.cvn2_input_tip_after)).toString());
        }

        // The 230 dp width here is reused in the x offset below, so the two values must change
        // together or the popup will no longer line up with the icon.
        PopupWindow popupWindow = new PopupWindow(parent,
                DensityUtil.dipToPx(this, 230.0F),
                DensityUtil.dipToPx(this, 210.0F), true);
        popupWindow.setOutsideTouchable(true); // 外部可点击
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchInterceptor(new DisabledTouchListener(this));
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.bg_white_small_corners));
        //提示按钮的宽度
        int validity_cvn2_width = (isShowValidity ? iv_validity_tip
                : iv_cvn2_tip).getMeasuredWidth();
        // The x offset is the icon width minus the popup width, which lines up the popup's right
        // edge with the icon's right edge; e.g. a 60 px icon and 230 dp = 690 px at density 3 give
        // -630, so the popup spans from 630 px left of the icon to its right edge, 7 dp below it.
        popupWindow.showAsDropDown(isShowValidity ? iv_validity_tip
                        : iv_cvn2_tip,
                validity_cvn2_width - DensityUtil.dipToPx(this, 230.0F),
                DensityUtil.dipToPx(this, 7.0F));
    }

    /**
     * Must run before any other setup, since updateFieldVisibility, getPromptText and every
     * request builder dereference cardPayParam; without a "data" extra it stays null.
     */
    private void loadCardParams() {
        cardPayParam = (CardPayRelatedParam) getIntent().getSerializableExtra(
                "data");
    }

    /**
     * Resolves each widget once; the container views found here are the ones whose visibility the
     * validation, secure-input and encryption-envelope steps later inspect.
     */
    private void bindViews() {
        tvcardNum = (TextView) findViewById(R.id.tvcardNum);
        tv_getVerifyCode = (TextView) findViewById(R.id.tv_getVerifyCode);
        tv_validity = (TextView) findViewById(R.id.tv_validity);
        tv_next = (TextView) findViewById(R.id.tv_next);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        et_id_number = (EditText) findViewById(R.id.et_id_number);
        ev_sms = (EditText) findViewById(R.id.ev_sms);
        pwdEdit = (PEEditText) findViewById(R.id.ev_pwd);
        cvn2Edit = (PEEditText) findViewById(R.id.ev_cvn2);

        iv_validity_tip = (ImageView) findViewById(R.id.iv_validity_tip);
        iv_cvn2_tip = (ImageView) findViewById(R.id.iv_cvn2_tip);

        username_container=findViewById(R.id.username_container);
        id_number_container=findViewById(R.id.id_number_container);
        validity_container=findViewById(R.id.validity_container);
        cvn2_container=findViewById(R.id.cvn2_container);
        pwd_container=findViewById(R.id.pwd_container);
        sms_container=findViewById(R.id.sms_container);
        rl_validity_prompt=findViewById(R.id.rl_validity_prompt);

        smsCountDown = new SendCodeCountDownTimer(this, 60000, 1000);
    }

    /**
     * In dynamic mode each row shows only if its code is a substring of requiredFactor, e.g. a
     * value holding just "CV" and "DC" shows CVN2 and SMS and hides the other four. In normal mode
     * cardType "1" shows expiry, CVN2 and SMS, "0" shows password and SMS, and any other value
     * shows only SMS.
     */
    private void updateFieldVisibility() {
        tvcardNum.setText(getPromptText());
        if (cardPayParam.isDynamicCardPay) {
            // 户主姓名
            username_container.setVisibility(cardPayParam.requiredFactor
                    .contains("NM") ? View.VISIBLE : View.GONE);

            // 证件号码
            id_number_container.setVisibility(cardPayParam.requiredFactor
                    .contains("ID") ? View.VISIBLE : View.GONE);

            // 有效期
            validity_container.setVisibility(cardPayParam.requiredFactor
                    .contains("CE") ? View.VISIBLE : View.GONE);

            // cvn2
            cvn2_container.setVisibility(cardPayParam.requiredFactor
                    .contains("CV") ? View.VISIBLE : View.GONE);

            // 支付密码
            pwd_container.setVisibility(cardPayParam.requiredFactor
                    .contains("PW") ? View.VISIBLE : View.GONE);

            // 短信验证码
            sms_container.setVisibility(cardPayParam.requiredFactor
                    .contains("DC") ? View.VISIBLE : View.GONE);
        } else {
            // Normal mode never asks for holder name or ID number.
            username_container.setVisibility(View.GONE);
            id_number_container.setVisibility(View.GONE);
            validity_container
                    .setVisibility(cardPayParam.cardType.equals("1") ? View.VISIBLE
                            : View.GONE);
            cvn2_container
                    .setVisibility(cardPayParam.cardType.equals("1") ? View.VISIBLE
                            : View.GONE);
            pwd_container
                    .setVisibility(cardPayParam.cardType.equals("0") ? View.VISIBLE
                            : View.GONE);
            sms_container.setVisibility(View.VISIBLE);
        }
        QmfCommonUtils.redirectToLoginIfLoggedOut(this);
        // Runs last because it reads the visibilities set just above; called earlier it would act
        // on the layout's default visibility instead.
        setupSecureInputs();
    }

    /**
     * The five clickable views all route to onClick, which tells them apart by view id.
     */
    private void bindListeners() {
        tv_getVerifyCode.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        rl_validity_prompt.setOnClickListener(this);
        iv_cvn2_tip.setOnClickListener(this);
        iv_validity_tip.setOnClickListener(this);

        // 户主姓名
        et_user_name.addTextChangedListener(new InputCheckWatcher(this));
        // 证件号码
        et_id_number.addTextChangedListener(new CardNumberTextWatcher(this,
                et_id_number, false, 4));
        // 验证码
        ev_sms.addTextChangedListener(new InputCheckWatcher(this));

        // 支付密码
        pwdEdit.addTextChangedListener(new InputCheckWatcher(this));

        // cvn2
        cvn2Edit.addTextChangedListener(new InputCheckWatcher(this));
    }

    /**
     * Sets up protected input for the password and CVN2 fields only when their rows are visible;
     * each is keyed by the class simple name plus "password" or "cvn2", so the two keys never
     * collide, and onDestroy releases both fields either way.
     */
    private void setupSecureInputs() {
        if (pwd_container.getVisibility() == View.VISIBLE) {
            PasswordInputHelper
                    .setupSecureInput(true, this.getClass().getSimpleName()
                                    + "password", pwdEdit,
                            ServerConfig.prodKey, 8, true);
        }

        if (cvn2_container.getVisibility() == View.VISIBLE) {
            PasswordInputHelper.setupSecureInput(false, this.getClass().getSimpleName()
                    + "cvn2", cvn2Edit, ServerConfig.prodKey, 7, true);
        }
    }

    /**
     * Expiry date set from the picker dialog; null or empty fails isInputValid when the expiry row
     * is visible and leaves expiDate unset in both pay requests.
     */
    String expiDate;

    /**
     * Shows a picker with the day column hidden in a cancelable dialog; only the confirm button
     * gets a listener, which receives the picker, while cancel just closes the dialog.
     */
    private void showValidityPicker() {
        final CustomDatePicker view = new CustomDatePicker(this);
        view.setDayVisible(false);
        new AlertDialog.Builder(this).setTitle("选择有效期").setView(view)
                .setCancelable(true)
                .setPositiveButton("确定", new DatePickerConfirmListener(this, view))
                .setNegativeButton("取消", null).show();
    }

    /**
     * Normal-mode code request: it carries only the card's phone number and the pay amount.
     */
    private void requestNormalSms() {
        final NormalNoCardPaySmsRequest request = new NormalNoCardPaySmsRequest();
        request.mobileNo = cardPayParam.cardPhone;
        request.amount = cardPayParam.payAmount;
        final RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new SendSmsCodeCallback(
                this, this, tag, false));
    }


    /**
     * Dynamic-mode code request: unlike the normal one it carries the card number, both factor
     * lists and callFlow, and no amount.
     */
    private void requestDynamicSms() {
        final DynamicNoCardPaySmsAction.DynamicNoCardPaySmsRequest request = new DynamicNoCardPaySmsAction.DynamicNoCardPaySmsRequest();
        request.payCardNo = cardPayParam.cardNo;
        request.mobileNo = cardPayParam.cardPhone;
        request.requiredFactor = cardPayParam.requiredFactor;
        request.optionalFactor = cardPayParam.optionalFactor;
        request.callFlow = cardPayParam.callFlow;
        final RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new ResendSmsCodeCallback(
                this, this, tag, false));
    }

    /**
     * Gates each check on row visibility, so hidden rows never block. Spaces are stripped first,
     * e.g. a password typed "12 34 56" becomes "123456" and passes; password and SMS code must be
     * exactly 6 characters, CVN2 exactly 3, and expiry only needs a chosen value.
     */
    final boolean isInputValid() {
        if (pwd_container.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(pwdEdit.getText().toString().replace(" ", ""))
                    || pwdEdit.getText().toString().replace(" ", "").length() != 6) {
                return false;
            }
        }
        if (sms_container.getVisibility() == View.VISIBLE) {
            // Side effect: the stripped code is stored in cardPayParam before its length is
            // checked, and the submit methods later send this stored value.
            cardPayParam.smsCode = ev_sms.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(cardPayParam.smsCode) || cardPayParam.smsCode.length() != 6) {
                return false;
            }
        }
        if (validity_container.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(expiDate)) {
                return false;
            }
        }
        if (cvn2_container.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(cvn2Edit.getText().toString().replace(" ",
                    "")) || cvn2Edit.getText().toString().replace(" ", "").length() != 3) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the normal-mode pay request from cardPayParam and the user session, then adds
     * card-type-specific secrets.
     */
    final void submitNormalPay() {
        NormalNoCardPayRequest request = new NormalNoCardPayRequest();
        request.pAccount = cardPayParam.cardNo;
        request.userName = UserSession.qmfUser.usrsysid;
        request.carderMobileId = cardPayParam.cardPhone;
        request.smsCode = cardPayParam.smsCode;
        request.msgType = cardPayParam.msgType;
        request.orderId = cardPayParam.orderId;
        request.amount = QmfCommonUtils.formatAmount(cardPayParam.payAmount, 0);

        // Card type "1" sends expiry and CVN2; any other type sends the encrypted password,
        // matching the rows updateFieldVisibility shows in normal mode.
        if (cardPayParam.cardType.equals("1")) {
            request.saleType = ItemCodes.codeTwo;

            // Expiry is AES-encrypted with the two keys and Base64-encoded. UTF-8 is a charset
            // every Java platform must support, so the catch only satisfies the checked exception.
            try {
                if (!TextUtils.isEmpty(expiDate)) {
                    request.expiDate = AesUtils.toBase64(AesUtils
                            .encrypt(expiDate.getBytes("UTF-8"),
                                    ServerConfig.prodKey,
                                    ServerConfig.localKey));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            request.cvn2 = cardPayParam.encryptedCvn2;
        } else {
            request.saleType = ItemCodes.codeOne;
            request.personIdData = cardPayParam.encryptedPwd;
        }
        // Declares which encrypted fields the envelope holds, built from the same row visibilities
        // that chose what to send.
        request.setEnvMap(buildDynamicOperation());
        RequestTag tag = getTag();
        RequestLauncher.doLoading(request, tag, new NormalNoCardPayCallback(
                this, this, tag, false));
    }

    /**
     * 动态无卡支付
     */
    final void submitDynamicPay() {
        // Fixed saleType "35"; msgType falls back to the fixed value when cardPayParam carries
        // none.
        DynamicNoCardPayRequest request = new DynamicNoCardPayRequest();
        //交易卡卡号
        request.pAccount = cardPayParam.cardNo;
        request.requiredFactor = cardPayParam.requiredFactor;
        request.mobileId = cardPayParam.cardPhone;
        //在公共字段版本有传入时，采用传入数据，在保持公共字段版本为空时，上送21000564
        request.msgType = TextUtils.isEmpty(cardPayParam.msgType) ? "21000564" : cardPayParam.msgType;
        request.saleType = "35";
        request.callFlow = cardPayParam.callFlow;
        request.cardType = cardPayParam.cardType;
        request.dcKey = cardPayParam.dcKey;
        request.orderId = cardPayParam.orderId;
        request.billsMID = cardPayParam.billsMID;
        request.payChannel = cardPayParam.payChannel;
        //会员号
        request.accountNo = UserSession.qmfUser.accountNo;
        request.optionalFactor = cardPayParam.optionalFactor;
        //身份证号码
        if (request.requiredFactor.contains("ID")) {
            request.voucherId = cardPayParam.voucherId;
        }
        //户主姓名
        if (request.requiredFactor.contains("NM")) {
            request.userName = cardPayParam.userName;
        }
        //有效期
        if (request.requiredFactor.contains("CE")) {
            // Encrypts the expiDate field of this activity, not cardPayParam.expiDate.
            try {
                if (!TextUtils.isEmpty(expiDate)) {
                    request.expiDate = AesUtils.toBase64(AesUtils
                            .encrypt(expiDate.getBytes("UTF-8"),
                                    ServerConfig.prodKey,
                                    ServerConfig.localKey));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        //CVN2
        if (request.requiredFactor.contains("CV")) {
            request.cvn2 = cardPayParam.encryptedCvn2;
        }
        //短信验证码
        if (request.requiredFactor.contains("DC")) {
            request.smsCode = cardPayParam.smsCode;
        }
        //支付密码
        if (request.requiredFactor.contains("PW")) {
            request.personIdData = cardPayParam.encryptedPwd;
        }
        request.setEnvMap(buildDynamicOperation());
        RequestTag tag = getTag();
        RequestLauncher.doLoading(request, tag, new DynamicNoCardPayCallback(
                this, this, tag, false));
    }

    /**
     * 动态提交准备
     */
    final void submitDynamicPrepare() {
        // Unlike submitDynamicPay, this sends every field regardless of requiredFactor, and it
        // encrypts cardPayParam.expiDate rather than this activity's expiDate field.
        DynamicNoCardPayPrepareAction.DynamicNoCardPayPrepareRequest request = new DynamicNoCardPayPrepareAction.DynamicNoCardPayPrepareRequest();
        // 卡类型
        request.cardType = cardPayParam.cardType;
        // 卡号
        request.pAccount = cardPayParam.cardNo;
        // 发卡行
        request.issuerNo = cardPayParam.bankCode;
        request.mobileId = cardPayParam.cardPhone;

        // A hidden SMS row sends an empty string rather than any stale code held in cardPayParam.
        request.smsCode = sms_container.getVisibility() == View.VISIBLE ? cardPayParam.smsCode : "";
        request.payChannel = cardPayParam.payChannel;
        try {
            if (!TextUtils.isEmpty(cardPayParam.expiDate)) {
                request.expiDate = AesUtils.toBase64(AesUtils
                        .encrypt(cardPayParam.expiDate.getBytes("UTF-8"),
                                ServerConfig.prodKey,
                                ServerConfig.localKey));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.cvn21 = cardPayParam.encryptedCvn2;
        request.personIdData = cardPayParam.encryptedPwd;
        request.optionalFactor = cardPayParam.optionalFactor;
        request.requiredFactor = cardPayParam.requiredFactor;
        request.callFlow = cardPayParam.callFlow;
        request.billsMID = cardPayParam.billsMID;
        // 订单号
        request.orderId = cardPayParam.orderId;
        // 商户订单号
        request.merOrderId = cardPayParam.merOrderId;
        // 身份证号码
        request.voucherId = cardPayParam.voucherId;
        // 户主姓名
        request.userName = cardPayParam.userName;
        request.setEnvMap(buildDynamicOperation());
        final RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new PrepareCardPayCallback(
                this, this, tag, false));
    }

    /**
     * 构建dynamicOperation
     */
    private HashMap<String, Object> buildDynamicOperation() {
        // Returns {"dynamicOperation":[{"operation":"UNPACK-CSII-PIN","fields":[...]}]}, with one
        // BASE64 entry per visible secret row pointing at its JSON path; e.g. password and CVN2
        // both visible give two entries, personIdData then cvn2.
        HashMap<String, Object> map = new HashMap<>();
        ArrayList<Object> envData = new ArrayList<Object>();
        map.put("operation", "UNPACK-CSII-PIN");
        if (pwd_container.getVisibility() == View.VISIBLE) {
            HashMap<String, Object> dynamicOperation = new HashMap<String, Object>();
            dynamicOperation.put("encoding", "BASE64");
            dynamicOperation.put("path", "$.personIdData");
            envData.add(dynamicOperation);
        }

        if (cvn2_container.getVisibility() == View.VISIBLE) {
            HashMap<String, Object> dynamicOperation = new HashMap<String, Object>();
            dynamicOperation.put("encoding", "BASE64");
            dynamicOperation.put("path", "$.cvn2");
            envData.add(dynamicOperation);
        }

        // "fields" is always present; with neither row visible it is an empty list.
        map.put("fields", envData);
        ArrayList<Object> values = new ArrayList<Object>();
        values.add(map);

        HashMap<String, Object> dynamicOperationMap = new HashMap<String, Object>();
        dynamicOperationMap.put("dynamicOperation", values);
        return dynamicOperationMap;
    }

    /**
     * Launched by the next button after isInputValid passes; pVer is fixed at "1.0" and the
     * account number comes from the session user.
     */
    protected void requestTimeStamp() {
        GetTimeStampRequest action = new GetTimeStampRequest();
        action.accountNo = UserSession.qmfUser.accountNo;
        action.pVer = "1.0";
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(action, tag, new TimeStampCallback(this,
                this, tag, false));
    }

    /**
     * Card type "0" masks the phone by keeping the first 3 and last 4 digits, e.g. "13812345678"
     * gives "138****5678"; a number not matching the pattern is shown unchanged.
     */
    public String getPromptText() {
        StringBuffer buffer = new StringBuffer();
        String prompt = "";
        if (cardPayParam.cardType.equals("1")) {
            prompt = getString(R.string.info_safe_tip);
        } else if (cardPayParam.cardType.equals("0")) {
            buffer.append(getString(R.string.input_phone_prompt)).append(
                    cardPayParam.cardPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})",
                            "$1****$2")).append(getString(R.string.input_smscode_prompt_after));
            prompt = buffer.toString();
        }
        return prompt;
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        float scale = DensityUtil.getDensity(getApplicationContext());
        ImageView iv_back_arrow = titleBar.getIv_back();
        iv_back_arrow.setImageResource(R.drawable.icon_back_arrows_orange);
        TextView tv_backText = titleBar.getTv_backText();
        tv_backText.setTextColor(Color.BLACK);
        tv_backText.setText(R.string.cardnumber_pay);
        View v_separator = titleBar.getV_separator();
        LayoutParams params = v_separator.getLayoutParams();
        // Separator height is 3 dp rounded to pixels, e.g. scale 1.5 gives (int)(4.5 + 0.5) = 5
        // px.
        params.height = (int) (3.0f * scale + .5);
        v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Invalid input returns without any message; only valid input moves on to the
            // timestamp request.
            case R.id.tv_next: //无卡快捷支付时，搜集用户输入信息
                boolean valid = isInputValid();
                //信息有效时，先请求时间戳
                if (valid) {
                    requestTimeStamp();
                }
                break;
            case R.id.rl_validity_prompt: //点击有效期输入框
                showValidityPicker();
                break;
            case R.id.iv_validity_tip: //点击有效期输入框提示按钮
                showCardTipPopup(true);
                break;
            case R.id.iv_cvn2_tip: //点击cvn2输入框提示按钮
                showCardTipPopup(false);
                break;
            case R.id.tv_getVerifyCode: // 获取短信验证码
                if (cardPayParam.isDynamicCardPay) {
                    requestDynamicSms();
                } else {
                    requestNormalSms();
                }
                // The countdown starts as soon as the request is launched, not when it succeeds.
                smsCountDown.start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up its views.
        setContentLayout(R.layout.activity_cardnumber_payment_confirm, this);

        loadCardParams();

        bindViews();

        updateFieldVisibility();

        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and releases both protected inputs before the base class tears down
        // the activity.
        smsCountDown.cancel();
        PasswordInputHelper.releaseInput(pwdEdit);
        PasswordInputHelper.releaseInput(cvn2Edit);
        super.onDestroy();
    }
}
