/*
 * Runs one screen that either checks an ID card number (type 17) or takes a new password (types
 * 18, 19 and 20), picked by the integer ACTIVITY_TRANSMIT_TYPE extra. onCreate reads that type,
 * lets initViews set the icon, hint, input type and filters, attaches a CertNoTextWatcher and
 * reads the mobileNo and authCode extras. A click on the next button first validates the input
 * into the shared inputText field. It then sends the request for that type through
 * RequestLauncher, with a callback object that is handed this activity. Any RESULT_OK from a
 * screen started here is passed up, and this screen finishes.
 */
package com.chinaums.qmf3g.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.analytics.Analytics;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.InfoVerifyAction;
import com.chinaums.qmf3g.net.action.InitPasswordAction;
import com.chinaums.qmf3g.net.action.LoginAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DialogUtils;
import com.chinaums.qmf3g.util.KeyboardUtils;
import com.xm.xmsmk.R;

import java.util.regex.Pattern;

public class ActivityInfoVerifying extends BasicActivity implements View.OnClickListener {

    private EditText inputEdit;
    private Intent launchIntent;
    private Button nextButton;
    private TextView tipView;
    private ImageView iconView;
    /**
     * Holds the launch type, or -1 when the extra is absent; -1 matches no branch in initViews or
     * onClick, so the button then only hides the keyboard.
     */
    private int verifyType;
    // 页面停留时长的起止时间（毫秒）
    private long starTime = System.currentTimeMillis();
    private long endTime;

    /**
     * Written only by validateCertNo or validatePassword and read by every request method, so
     * validation must run before a request is built.
     */
    private String inputText;

    /**
     * Package-visible; filled from the "mobileNo" extra and used as the login name in
     * loginAfterVerify.
     */
    String mobileNo;

    private String authCode;

    private void initViews(int type) {
		iconView = (ImageView) findViewById(R.id.iv_cationImg);
		inputEdit = (EditText) findViewById(R.id.edt_verifyInfo);
		nextButton = (Button) findViewById(R.id.btn_nextStep);
		tipView = (TextView) findViewById(R.id.verifying_tv_tip);

        nextButton.setOnClickListener(this);

		// The ID number field allows at most 18 characters, and its pattern admits only digits and
		// uppercase X.
		if (type == 17) {
			iconView.setImageResource(R.drawable.img_reset_password);
			inputEdit.setHint(R.string.input_idcard_num);
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			InputFilter[] filters = {
					new InputFilter.LengthFilter(18),
					new RegexInputFilter(this, "^[0-9X]+$")
			};
			inputEdit.setFilters(filters);
			nextButton.setText(R.string.next_step);
		} else if (type == 18
				|| type == 19
				|| type == 20) {
			// Types 18 and 20 share the set-password image, while type 19 uses the reset image.
			switch (type) {
			case 18:
			case 20:
				iconView.setImageResource(R.drawable.img_set_password);
				break;
			case 19:
				iconView.setImageResource(R.drawable.img_reset_password);
				break;
			}
			inputEdit.setHint(R.string.set_password);
			// Adding the password variation flag to TYPE_CLASS_TEXT masks the typed characters.
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			nextButton.setText(R.string.ok);
            // The keyboard opens after 500 ms, and only on the password screens.
            KeyboardUtils.showKeyboardDelayed(this, inputEdit, 500L);
        }
    }

    /**
     * The "frompage" marker makes ActivityMobileVerifying.onResume refill the stored number.
     * CLEAR_TOP closes any activities above an existing instance of that screen in the task.
     */
    private void startMobileVerifying(Activity activity) {
        Intent intent = new Intent(activity, ActivityMobileVerifying.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("frompage", "ActivityInfoVerifying");
        intent.putExtra(ACTIVITY_TRANSMIT_TYPE, 513);
        startActivity(intent);
    }

    /**
     * Calls startMobileVerifying on verifying and uses activity only as the Intent context;
     * startActivity still runs on verifying.
     */
    static void onVerifyFailed(ActivityInfoVerifying verifying, Activity activity) {
        verifying.startMobileVerifying(activity);
    }

    private void bindTextWatcher() {
        CertNoTextWatcher watcher = new CertNoTextWatcher(this);
        inputEdit.addTextChangedListener(watcher);
    }

    private void readExtras() {
        mobileNo = launchIntent.getStringExtra("mobileNo");
        authCode = launchIntent.getStringExtra("authCode");
    }

    private boolean validateCertNo() {
        // The input is trimmed before checking, so stray spaces around an ID number do not fail
        // it.
        inputText = inputEdit.getText().toString().trim();
        // validateIdCard returns an empty string for a valid number, and any non-empty result
        // counts as failure.
        if (QmfCommonUtils.validateIdCard(inputText).length() != 0) {
            showToast(R.string.ppplugin_certno_error_prompt);
            return false;
        }
        return true;
    }

    private boolean validatePassword() {
        // The password is not trimmed, so leading and trailing spaces count toward the pattern.
        inputText = inputEdit.getText().toString();
        // The pattern comes from a string resource and is compiled on each call; matches()
        // requires the whole input to fit it.
        if (!Pattern.compile(getString(R.string.check_password_match)).matcher(
                inputText).matches()) {
            DialogUtils.showConfirmDialog(this,
                    getString(R.string.check_password_tips), null, null, true);
            return false;
        }
        return true;
    }

    private void verifyCertNo() {
        InfoVerifyAction.VerifyCertNoRequest request = new InfoVerifyAction.VerifyCertNoRequest();
        request.certNo = inputText;

        RequestTag tag = getSynchronizedTag();
        // The reply is handled by InfoVerifyingCallback, which receives this activity.
        RequestLauncher.doLoading(request, tag, new InfoVerifyingCallback(this,
                this, tag, false));
    }

    private void resetPassword() {
        // Shows the connecting message before the reset request is sent.
        DialogUtils.showMessageById(this, R.string.connect_internet, false);

        InfoVerifyAction.ResetPasswordRequest request = new InfoVerifyAction.ResetPasswordRequest();
        request.setNewPassword(inputText);

        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag,
                new InfoVerifyingCheckCallback(this, this, tag, false));
    }

    private void initPassword() {
        InitPasswordAction.InitPasswordRequest request = new InitPasswordAction.InitPasswordRequest();
        request.setPassword(inputText);
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new InitPasswordCallback(this,
                this, tag, false));
    }

    /**
     * Public so that the text watcher can call it. Any non-empty text enables the button, and a
     * single space counts as non-empty.
     */
    public void updateNextButton() {
        if (inputEdit.getText().toString().length() == 0) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    protected void loginAfterVerify() {
        // Logs in with the mobile number from the extras and the password that was just validated,
        // with autoLogin set.
        LoginAction.LoginRequest request = new LoginAction.LoginRequest();
        request.loginName = mobileNo;
        request.setPassword(inputText);
        request.autoLogin = true;

        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new LoginCallback(this, this,
                tag, false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts to any request code, so any child screen that returns RESULT_OK closes this one
        // too.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The analytics event is sent before the default back handling finishes the screen.
        Analytics.onEvent(this, "120018");
        super.onBackPressed();
    }

	@Override
	public void onClick(View v) {
        KeyboardUtils.hideKeyboard(this, inputEdit);

        // Types 18 and 20 both run initPassword. Type 19 logs its event before validating, so the
        // event is counted even when the password is rejected.
        if (verifyType == 17) {
            if (validateCertNo()) {
                verifyCertNo();
            }
        } else if (verifyType == 18) {
			if (validatePassword()) {
				initPassword();
			}
		} else if (verifyType == 19) {
			Analytics.onEvent(this, "120015");
			if (validatePassword()) {
				resetPassword();
			}
		} else if (verifyType == 20) {
			if (validatePassword()) {
				initPassword();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_verifying, null);
		enableTitleBar();

		launchIntent = getIntent();
		verifyType = launchIntent
				.getIntExtra(ACTIVITY_TRANSMIT_TYPE, -1);

		initViews(verifyType);
		bindTextWatcher();

		readExtras();

		// All three password types log the same event when the screen opens.
		if (verifyType == 19
				|| verifyType == 18
				|| verifyType == 20) {
			Analytics.onEvent(this, "120014");
			if (verifyType != 19) {
			}
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dwell time is reported only for type 19. Integer division truncates it, so 125,900 ms
        // becomes 125 seconds.
        if (verifyType == 19) {
            endTime = System.currentTimeMillis();
            // 上报页面停留时长（秒）
            Analytics.onEventValue(this, "120013", null, (int) ((endTime - starTime) / 1000L));

        }
    }
}
