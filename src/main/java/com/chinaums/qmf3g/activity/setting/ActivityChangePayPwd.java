/*
 * Lets the user change the payment password through secure PEEditText fields that also feed
 * text-change watchers. initView binds the views and sets up secure input, then onCreate
 * subscribes a watcher to each field's changes on the main thread. No code in this class assigns
 * oldPwd, newPwd and newPwdConfirm, yet checkNewPwd and setBtnEnabled read them, so they must be
 * filled before the confirm button is pressed. A valid click starts a timestamp request that
 * ChangePayPwdTimeStampCallback continues, and onDestroy releases the secure inputs.
 */
package com.chinaums.qmf3g.activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.melvitix.powerenter.PEEditText;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.xm.xmsmk.R;

import rx.android.schedulers.AndroidSchedulers;

public class ActivityChangePayPwd extends BasicActivity implements View.OnClickListener, TitleBarInitializer
{
    PEEditText etOldPwd, etNewPwd, etNewPwdConfirm;
    private Button     btnConfirm;
    String oldPwd, newPwd, newPwdConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_pay_pwd, this);
        initView();
        checkInputInfo();
    }

    private void initView()
    {
        etOldPwd = (PEEditText) findViewById(R.id.et_old_pay_pwd);
        etNewPwd = (PEEditText) findViewById(R.id.et_new_pay_pwd);
        etNewPwdConfirm = (PEEditText) findViewById(R.id.et_new_pay_pwd_confirm);
        btnConfirm = (Button) findViewById(R.id.btn_confirm_pay_pwd);
        btnConfirm.setOnClickListener(this);

        // Secure input is configured once the three fields are found and before onCreate calls
        // checkInputInfo.
        initSAEditText();
    }

    private void checkInputInfo()
    {
        RxTextView.textChangeEvents(etOldPwd).observeOn(AndroidSchedulers.mainThread()).subscribe(new PayOldPwdWatcher(this));
        RxTextView.textChangeEvents(etNewPwd).observeOn(AndroidSchedulers.mainThread()).subscribe(new PayNewPwdWatcher(this));
        RxTextView.textChangeEvents(etNewPwdConfirm).observeOn(AndroidSchedulers.mainThread()).subscribe(new PayPwdConfirmWatcher(this));
    }

    /**
     * 检测新密码
     */
    private boolean checkNewPwd()
    {
        // Only length and confirmation are checked here, and the old password is neither compared
        // nor length-checked. For example, new "123456" with confirm "123465" passes the first
        // test and fails the second.
        if (newPwd.length() != 6)
        {
            showToast(getString(R.string.pay_tip_passwd_short));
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
        // A null or empty value in any of the three cached fields disables the button.
        if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(newPwdConfirm))
        {
            btnConfirm.setEnabled(true);
        }
        else
        {
            btnConfirm.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_confirm_pay_pwd:
                if (checkNewPwd())
                    sendChangePayPwdRequest();
                break;
        }
    }

    private void sendChangePayPwdRequest()
    {
        // The new password is not sent in this step; only a server timestamp is requested, and its
        // callback takes the flow further.
        RequestLauncher.doLoading(new GetTimeStampAction.GetTimeStampRequest(), getTag(), new ChangePayPwdTimeStampCallback(this, this));
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar)
    {
        titleBar.getIv_back().setImageResource(R.drawable.icon_back);
        TextView titlew = titleBar.getTv_titleText();
        titlew.setTextColor(Color.BLACK);
        titlew.setText(R.string.change_pay_pwd);
    }

    private void initSAEditText()
    {
        String orgid = getClass().getSimpleName();
        // The suffixes are the same as in ActivityChangePayPW, but the class-name prefix differs,
        // so the two screens register different ids.
        PasswordInputHelper.setupSecureInput(true, orgid + "oldpassword", etOldPwd, ServerConfig.prodSecret, 9, true);
        PasswordInputHelper.setupSecureInput(true, orgid + "newpassword", etNewPwd, ServerConfig.prodSecret, 9, true);
        PasswordInputHelper.setupSecureInput(true, orgid + "newcomfirmpassword", etNewPwdConfirm, ServerConfig.prodSecret, 9, true);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // These release the same three fields set up in initSAEditText, after super.onDestroy has
        // run.
        PasswordInputHelper.releaseInput(etOldPwd);
        PasswordInputHelper.releaseInput(etNewPwd);
        PasswordInputHelper.releaseInput(etNewPwdConfirm);
    }
}
