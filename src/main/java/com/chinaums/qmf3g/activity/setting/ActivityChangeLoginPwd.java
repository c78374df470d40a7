/*
 * Lets a signed-in user change the login password through three text fields and one button.
 * onCreate inflates the layout, binds the views and subscribes a watcher to each field's
 * text-change stream, observed on the main thread. No code in this class assigns the oldPwd,
 * newPwd and newPwdConfirm fields, yet setBtnEnabled and checkNewPwd read them, so they must hold
 * the current input before the button is pressed. On click, checkNewPwd validates the input, then
 * sendChangeLoginPwdRequest AES-encrypts both passwords and launches the request, handing the
 * response to ChangeLoginPwdCallback.
 */
package com.chinaums.qmf3g.activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CitizenCardChangeLoginPwdAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.crypto.AesUtils;
import com.chinaums.qmf3g.util.DeviceUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.xm.xmsmk.R;

import java.io.UnsupportedEncodingException;

import rx.android.schedulers.AndroidSchedulers;

public class ActivityChangeLoginPwd extends BasicActivity implements View.OnClickListener, TitleBarInitializer
{
    private EditText etOldPwd, etNewPwd, etNewPwdConfirm;
    private Button   btnComplete;
    /**
     * These package-visible copies of the three inputs are read by setBtnEnabled and checkNewPwd.
     */
    String oldPwd, newPwd, newPwdConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_login_pwd, this);
        initView();
        // The subscriptions come after initView because textChangeEvents binds to the EditText
        // references that initView assigns.
        checkInputInfo();
    }

    private void initView()
    {
        etOldPwd = (EditText) findViewById(R.id.et_old_login_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pay_pwd);
        etNewPwdConfirm = (EditText) findViewById(R.id.et_new_pay_pwd_confirm);
        btnComplete = (Button) findViewById(R.id.btn_complete_login_pwd);
        btnComplete.setOnClickListener(this);
    }

    private void checkInputInfo()
    {
        RxTextView.textChangeEvents(etOldPwd).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginOldPwdWatcher(this));
        RxTextView.textChangeEvents(etNewPwd).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginNewPwdWatcher(this));
        RxTextView.textChangeEvents(etNewPwdConfirm).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginPwdConfirmWatcher(this));
    }

    /**
     * 检测新密码
     */
    private boolean checkNewPwd()
    {
        // The checks run in order and stop at the first failure, which shows a single toast: new
        // equal to old, then the QmfCommonUtils.isValidPassword rule, then a confirmation
        // mismatch. For example, old "abc123" with new "abc123" fails the first check even if the
        // confirmation matches.
        if (TextUtils.equals(newPwd, oldPwd))
        {
            showToast(getString(R.string.new_pwd_equals_old_pwd));
            return false;
        }
        else if (!QmfCommonUtils.isValidPassword(newPwd))
        {
            showToast(getString(R.string.login_tip_passwd_rule));
            return false;
        }
        else if (!TextUtils.equals(newPwd, newPwdConfirm))
        {
            showToast(getString(R.string.register_tip_passvord));
            return false;
        }
        return true;
    }

    final void setBtnEnabled()
    {
        // TextUtils.isEmpty treats null as empty, so the button is enabled only once all three
        // cached strings hold at least one character.
        if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(newPwdConfirm))
        {
            btnComplete.setEnabled(true);
        }
        else
        {
            btnComplete.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_complete_login_pwd:
                // The request goes out only when checkNewPwd returns true; a failed check has
                // already shown its own toast.
                if (checkNewPwd())
                    sendChangeLoginPwdRequest();
                break;
        }
    }

    private void sendChangeLoginPwdRequest()
    {
        final CitizenCardChangeLoginPwdAction.CitizenCardChangeLoginPwdRequest request = new CitizenCardChangeLoginPwdAction.CitizenCardChangeLoginPwdRequest();
        // The user name comes from the session's current user, so UserSession.xiamenUser must be
        // set when this runs.
        request.userName = UserSession.xiamenUser.userName;
        request.deviceID = DeviceUtils.getEncodedDeviceId(this);
        try
        {
            // Each password is UTF-8 encoded, AES-encrypted with ServerConfig's IV and local key,
            // and turned into a string by AesUtils.encodeToString. An UnsupportedEncodingException
            // is only printed, and the request is still launched afterward.
            request.userOldPwd = AesUtils.encodeToString(AesUtils.encrypt(oldPwd.getBytes("UTF-8"), ServerConfig.prodIv, ServerConfig.localKey));
            request.userNewPwd = AesUtils.encodeToString(AesUtils.encrypt(newPwd.getBytes("UTF-8"), ServerConfig.prodIv, ServerConfig.localKey));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new ChangeLoginPwdCallback(this, this, tag, false));
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar)
    {
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);
        TextView titlew = titleBar.getTv_titleText();
        titlew.setTextColor(Color.BLACK);
        titlew.setText(R.string.change_login_pwd);
    }
}
