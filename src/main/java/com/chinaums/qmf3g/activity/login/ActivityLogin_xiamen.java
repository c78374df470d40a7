/*
 * Handles a username and password login. onClick validates the two fields, and login sends the
 * username, an encoded device ID and the AES-encrypted, encoded password with an
 * XiamenLoginCallback. The userName, password and mobileNo fields kept here are reused by the
 * package-visible methods that query binding info, open device certification, show the
 * other-device dialog and set the push alias. Registration and device certification are started
 * for a result. A certification result of RESULT_OK closes this screen, and a registration result
 * fills in the username. If a logout reason was passed in, pressing back opens the main screen.
 */
package com.chinaums.qmf3g.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.chinaums.qmf3g.activity.homepage.ActivityMain;
import com.chinaums.qmf3g.app.MyApplication;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.LoginAction_xiamen;
import com.chinaums.qmf3g.net.action.QueryBindUserInfoAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DeviceUtils;
import com.chinaums.qmf3g.util.crypto.AesUtils;
import com.chinaums.qmf3g.view.ClearEditText;
import com.chinaums.qmf3g.view.NoDoubleClickButton;
import com.chinaums.qmf3g.view.dialog.XiamenDialog;
import com.xm.xmsmk.R;

import java.io.UnsupportedEncodingException;

/**
 * 用户登录
 */
public class ActivityLogin_xiamen extends BasicActivity implements View.OnClickListener {

    private ClearEditText userNameInput;
    private ClearEditText passwordInput;
    private NoDoubleClickButton loginButton;
    private TextView registerByMobileView;
    private TextView forgetPwdView;

    private String userName;
    private String password;
    /**
     * Never assigned in this class; goDeviceCertification passes it on as the "login_mobile"
     * extra.
     */
    String mobileNo;

    /**
     * The request codes tell the two child results apart in onActivityResult.
     */
    private final int deviceCertRequestCode = 2;
    private final int registerRequestCode = 3;

    // 启动页面时传入的 "logout" 参数
    String logoutReason = "";

    // 初始化VIEW
    private void initViews() {
        titleBar.getTv_titleText().setText(getString(R.string.login));
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);

        userNameInput = (ClearEditText) findViewById(R.id.edt_userName);
        passwordInput = (ClearEditText) findViewById(R.id.edt_passwd);
        loginButton = (NoDoubleClickButton) findViewById(R.id.btn_login);
        registerByMobileView = (TextView) findViewById(R.id.btn_registByMobile);
        forgetPwdView = (TextView) findViewById(R.id.tv_forgetPWD);

        loginButton.setOnClickListener(this);
        registerByMobileView.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);

        // Replaces the "" default with the extra, which may be null; TextUtils.isEmpty in
        // onBackPressed treats null as empty.
        logoutReason = getIntent().getStringExtra("logout");
    }

    // 登录请求，用用户名和加密后的密码请求登录接口
    private void login() {
        LoginAction_xiamen.LoginRequest request = new LoginAction_xiamen.LoginRequest();
        request.userName = userName;
        request.deviceID = DeviceUtils.getEncodedDeviceId(this);
        try {
            // The password's UTF-8 bytes are encrypted with the ServerConfig IV and key, and
            // AesUtils.encode then turns the result into the string sent.
            byte[] afterEncode = AesUtils.encrypt(password.getBytes("UTF-8"), ServerConfig.prodIv, ServerConfig.localKey);
            request.userPwd = AesUtils.encode(afterEncode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new XiamenLoginCallback(this, this, tag, false));

    }

    /**
     * 查询用户的绑定信息
     */
    final void queryBindUser() {
        // Sends only the userName captured by the last validateInput.
        QueryBindUserInfoAction.QueryBindUserInfoRequest request = new QueryBindUserInfoAction.QueryBindUserInfoRequest();
        request.userName = userName;
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new QueryBindUserCallback(this, this, tag, false));
    }

    /**
     * Passes the username, the plain password and mobileNo as extras and waits for a result under
     * request code 2.
     */
    final void goDeviceCertification() {
        Intent intent = new Intent(this, ActivityDeviceCertification_xianmen.class);
        intent.putExtra("login_usrename", userName);
        intent.putExtra("login_passwd", password);
        intent.putExtra("login_mobile", mobileNo);
        startActivityForResult(intent, deviceCertRequestCode);
    }

    private boolean validateInput() {
        // An empty field becomes "", so the length checks below never meet null.
        userName = TextUtils.isEmpty(userNameInput.getText()) ? "" : userNameInput.getText().toString();
        password = TextUtils.isEmpty(passwordInput.getText()) ? "" : passwordInput.getText().toString();

        // Neither value is trimmed. For example, "ab" fails the 3-character username rule, and
        // "abc" with a 7-character password fails the 8-character rule.
        if (userName.length() < 3) {
            showToast(getString(R.string.register_tip_username));
            return false;
        }
        if (password.length() < 8) {
            showToast(getString(R.string.register_tip_passwd_short));
            return false;
        }

        return true;
    }

    final void showOtherDeviceDialog() {
        XiamenDialog.Builder builder = new XiamenDialog.Builder(this);
        // The dialog cannot be dismissed by back or an outside touch; confirm goes to
        // DialogOkListener, and no cancel listener is set.
        builder.setMessage(getString(R.string.text_login_on_other_device))
                .setCancelText(getString(R.string.cancel))
                .setConfrimText(getString(R.string.affirm))
                .setConfrimListener(new DialogOkListener(this))
                .setCancelable(false).build().show();
    }

	/**
	 * UserSession.qmfUser must be set before calling. The push alias is registered only when
	 * usrsysid passes isValidUsername.
	 */
	static void setJpushAlias() {
		String userId = UserSession.qmfUser.usrsysid;
		if(QmfCommonUtils.isValidUsername(userId)){    //调用JPush API设置Alias
			// The alias is registered against the application context, so the call holds no
			// reference to this activity.
			JPushInterface.setAlias(MyApplication.getAppContext(), userId, new NoOpTagAliasCallback());
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful device certification passes RESULT_OK up and closes the login screen.
        if (requestCode == deviceCertRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == registerRequestCode && resultCode == RESULT_OK) {
            // The phone number returned by registration becomes the new username text.
            String userNameStr = data.getStringExtra("phoneNo");
            userNameInput.setText(userNameStr);
        }

    }

	@Override
	public void onBackPressed() {
		// super runs first and finishes this screen. The main screen, with targetFragment "0",
		// opens only when a logout reason was given.
		super.onBackPressed();

		if (!TextUtils.isEmpty(logoutReason)) {
			Intent intent = new Intent(this, ActivityMain.class);
			intent.putExtra("targetFragment", "0");
			startActivity(intent);
		}
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: // 登录
                if (validateInput()) {
                    login();
                }
                break;
            case R.id.btn_registByMobile: {
                // Started for a result so that registration can hand back the phone number.
                Intent intent = new Intent(this, ActivityRegister_xiamen.class);
                startActivityForResult(intent, registerRequestCode);
            }
            break;
            case R.id.tv_forgetPWD: {
                Intent intent = new Intent(this, ActivityCheckUserName_xiamen.class);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login_xiamen, null);

        enableTitleBar();
        initViews();
    }

}
