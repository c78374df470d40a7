/*
 * Sets up the security-verification step in onCreate, deciding once whether the question path
 * applies. One shared text watcher then gates the next button. The get-code button sends an
 * SMS-code request and starts the countdown only after a reply without an error. The next button
 * forwards every extra of the incoming intent, plus the code and, on the question path only, the
 * answer, to ActivityResetPayPwd. fromBankCardInfo is the single flag that the watcher, the click
 * handler and the extras all read.
 */
package com.chinaums.qmf3g.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.ui.TimerButton;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetIdVerifySmsCodeAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 安全验证：重设支付密码前的一步。短信验证码发往手机（从银行卡信息页进入时为银行预留手机号，
 * 否则为账户手机号）；从找回支付密码进入时还要回答已设置的安全问题。验证码和答案连同上一页的
 * 全部附加信息一起交给 ActivityResetPayPwd。
 */
public class ActivitySecurityVerify extends BasicActivity implements View.OnClickListener, TitleBarInitializer {

    private TextView questionText;
    private EditText answerInput;
    private TextView promptText;
    EditText codeInput;
    TimerButton getCodeButton;
    private Button nextButton;

    /**
     * True when the question and answer are skipped. It is set on entry from the bank card info
     * page, and onCreate also forces it on when no question is stored.
     */
    private boolean fromBankCardInfo;
    /**
     * The number the code is sent to and the one shown masked in the prompt. It is fixed once in
     * onCreate.
     */
    private String mobile;

    // 验证码（问题路径下还有答案）都填了才能下一步
    private final TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // On the no-question path the answer counts as given, so only a non-blank code is
            // needed. Text is trimmed first, so whitespace-only input keeps the button disabled.
            boolean answered = fromBankCardInfo
                    || !TextUtils.isEmpty(answerInput.getText().toString().trim());
            nextButton.setEnabled(answered
                    && !TextUtils.isEmpty(codeInput.getText().toString().trim()));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_security_verify, this);

        questionText = (TextView) findViewById(R.id.security_verify_question);
        answerInput = (EditText) findViewById(R.id.security_verify_answer);
        promptText = (TextView) findViewById(R.id.security_verify_prompt);
        codeInput = (EditText) findViewById(R.id.security_verify_sms_code);
        getCodeButton = (TimerButton) findViewById(R.id.security_verify_get_code);
        nextButton = (Button) findViewById(R.id.security_verify_next);

        // The entry source is matched by the simple class name passed as the "pageFrom" extra. A
        // missing extra compares false and selects the question path.
        fromBankCardInfo = ActivityBankCardInfo.class.getSimpleName()
                .equals(getIntent().getStringExtra("pageFrom"));
        mobile = fromBankCardInfo ? getIntent().getStringExtra("mobile") : UserSession.qmfUser.mobile;

        String question = PrefsHelper.getStringPref(this, "question");
        // Forcing the flag on when no question is stored makes the watcher, the click handler and
        // the extras all treat this like the bank-card path. An answer is therefore never demanded
        // for a question that does not exist.
        if (fromBankCardInfo || TextUtils.isEmpty(question)) {
            fromBankCardInfo = true;
            questionText.setVisibility(View.GONE);
            answerInput.setVisibility(View.GONE);
        } else {
            questionText.setText(question);
        }
        promptText.setText("验证码将发送至" + QmfCommonUtils.maskPhone(mobile));

        // Both fields share one watcher, so editing either one re-checks both. Before the first
        // edit, the button keeps whatever state the layout gives it.
        answerInput.addTextChangedListener(inputWatcher);
        codeInput.addTextChangedListener(inputWatcher);
        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void requestSmsCode() {
        GetIdVerifySmsCodeAction.GetIdVerifySmsCodeRequest request = new GetIdVerifySmsCodeAction.GetIdVerifySmsCodeRequest();
        request.mobileNo = mobile;
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new DefaultRequestDialog(this, tag, false) {
            @Override
            public void onSuccess(BaseResponse response) {
                // An error reply shows the server's message, or a generic network message when
                // that is empty, and the countdown is not started.
                if (response.hasError()) {
                    showToast(TextUtils.isEmpty(response.getErrorInfo()) ? "网络异常" : response.getErrorInfo());
                    return;
                }
                // 发送成功才开始 60 秒倒计时
                getCodeButton.requestSmsCode(ActivitySecurityVerify.this, 60, codeInput, null);
                showToast("请注意查收您的短信");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeButton) {
            requestSmsCode();
        } else if (v == nextButton) {
            String smsCode = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(smsCode)) {
                showToast("请输入短信验证码");
                return;
            }
            Intent intent = new Intent(this, ActivityResetPayPwd.class);
            // 上一页带来的卡片和身份信息原样转给重设页
            intent.putExtras(getIntent());
            intent.putExtra("smsCode", smsCode);
            // The answer extra is present only on the question path.
            if (!fromBankCardInfo) {
                intent.putExtra("answer", answerInput.getText().toString().trim());
            }
            startActivity(intent);
        }
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        TextView tv_backText = titleBar.getTv_backText();
        tv_backText.setTextColor(Color.BLACK);
        tv_backText.setText("安全验证");
        View v_separator = titleBar.getV_separator();
        // Three times the density factor, rounded to the nearest whole number by adding 0.5 before
        // the int cast. A factor of 1.5 gives 4.5 + 0.5 = 5.0, so 5 pixels.
        v_separator.getLayoutParams().height = (int) (3 * getDensity() + 0.5);
        v_separator.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
    }
}
