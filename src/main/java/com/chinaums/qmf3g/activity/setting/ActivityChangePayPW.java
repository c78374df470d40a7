/*
 * Lets the user change the six-digit payment password through three PEEditText secure input
 * fields. onCreate binds the views, then configures each field through PasswordInputHelper with an
 * id built from the class's simple name plus a per-field suffix. onDestroy releases the same three
 * fields. Pressing the confirm button runs toChangePwd, which checks length and confirmation
 * locally and then requests a server timestamp, continuing in ChangePayPWTimeStampCallback.
 */
package com.chinaums.qmf3g.activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.util.PasswordInputHelper;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.net.action.GetTimeStampAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.melvitix.powerenter.PEEditText;
import com.xm.xmsmk.R;

public class ActivityChangePayPW extends BasicActivity implements View.OnClickListener, TitleBarInitializer
{
  PEEditText edt_confirmPwd;
  PEEditText edt_newPwd;
  PEEditText edt_oldPwd;
  
  private void initSAEditText()
  {
    String simpleName = getClass().getSimpleName();
    // This must run after initView because it passes the field references that initView assigns.
    // Each field gets its own id through its suffix, for example the simple name followed by
    // "oldpassword".
    PasswordInputHelper.setupSecureInput(true, simpleName + "oldpassword", this.edt_oldPwd, ServerConfig.prodSecret, 9, true);
    PasswordInputHelper.setupSecureInput(true, simpleName + "newpassword", this.edt_newPwd, ServerConfig.prodSecret, 9, true);
    PasswordInputHelper.setupSecureInput(true, simpleName + "newcomfirmpassword", this.edt_confirmPwd, ServerConfig.prodSecret, 9, true);
  }
  
  private void initView()
  {
    this.edt_oldPwd = ((PEEditText)findViewById(R.id.edt_oldPwd));
    this.edt_newPwd = ((PEEditText)findViewById(R.id.edt_newPwd));
    this.edt_confirmPwd = ((PEEditText)findViewById(R.id.edt_confirmPwd));
    findViewById(R.id.btn_Confirm).setOnClickListener(this);
  }
  
  private void toChangePwd()
  {
    final String oldPwd = this.edt_oldPwd.getText().toString();
    final String newPwd = this.edt_newPwd.getText().toString();
    final String confirmPwd = this.edt_confirmPwd.getText().toString();
    // The old and new passwords must each be exactly six characters, so "12345" or "1234567" is
    // rejected. The confirmation is only compared with the new password, so matching it also
    // forces its length.
    if ((TextUtils.isEmpty(oldPwd)) || (oldPwd.length() != 6))
    {
      showToast("请输入当前6位支付密码");
      return;
    }
    if ((TextUtils.isEmpty(newPwd)) || (newPwd.length() != 6))
    {
      showToast("输入的新支付密码不合法(6位)");
      return;
    }
    if (!newPwd.equals(confirmPwd))
    {
      showToast("输入的确认密码不合法(6位)");
      return;
    }
    // No password is sent at this step; the flow moves on only when the timestamp request's
    // callback runs with this activity.
    RequestLauncher.doLoading(new GetTimeStampAction.GetTimeStampRequest(), getTag(), new ChangePayPWTimeStampCallback(this, this));
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_setting_changepaypw, this);
    initView();
    initSAEditText();
  }
  
  protected void onDestroy()
  {
    // The helpers release the same three fields that initSAEditText set up, after super.onDestroy
    // has run.
    super.onDestroy();
    PasswordInputHelper.releaseInput(this.edt_oldPwd);
    PasswordInputHelper.releaseInput(this.edt_newPwd);
    PasswordInputHelper.releaseInput(this.edt_confirmPwd);
  }
  
  public void initTitleBar(ActivityTitleBar titleBar)
  {
    TextView tv_backText = titleBar.getTv_backText();
    tv_backText.setTextColor(Color.BLACK);
    tv_backText.setText(R.string.ppplugin_modifypwd_prompt);
    View divide_line_top = titleBar.getV_separator();
    // The separator height is 3 dp converted to pixels and rounded. At density 2.0, 0.5 + 6.0 is
    // cast to 6 px.
    divide_line_top.getLayoutParams().height = ((int)(0.5D + 3.0F * getDensity()));
    divide_line_top.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
  }
  
  public void onClick(View view)
  {
    toChangePwd();
  }
}
