/*
 * Runs the pay-password change form. bindViews sets the title, binds three password fields, and
 * wires two buttons. A press-and-hold button reveals all three fields while held. A completion
 * button runs checkPassWord, which stores the old and new passwords in fields and then checks the
 * new one. The new password must be exactly 6 characters and must match the confirmation;
 * otherwise a toast explains which rule failed.
 */
package com.chinaums.qmf3g.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.text.InputType;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.view.ClearEditText;
import com.chinaums.qmf3g.view.NoDoubleClickButton;
import com.xm.xmsmk.R;

public class ActivityModifyPayPwd_xiamen extends BasicActivity {

  ClearEditText mEdt_oldPassWord, mEdt_newPassWord, mEdt_passwdConfrim;

  private String oldPassWord, newPassWord;
  private NoDoubleClickButton mBtn_complete;
  private Button mBtn_showPassword;

  /**
   * Uses titleBar, so onCreate must call enableTitleBar first.
   */
  private void bindViews() {
    titleBar.getTv_titleText().setText(getString(R.string.modify_pay_pwd));
    titleBar.getIv_back().setImageResource(R.drawable.icon_back);
    mEdt_oldPassWord = (ClearEditText) findViewById(R.id.edt_oldPassWord);
    mEdt_newPassWord = (ClearEditText) findViewById(R.id.edt_newPassWord);
    mEdt_passwdConfrim = (ClearEditText) findViewById(R.id.edt_passwdConfrim);
    mBtn_showPassword = (Button) findViewById(R.id.btn_showPassword);
    mBtn_complete = (NoDoubleClickButton) findViewById(R.id.btn_complete);

    mBtn_complete.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if (checkPassWord()) {
          // 校验通过后暂无后续操作
        }
      }
    });
    mBtn_showPassword.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Press shows all three fields as visible text. Release or cancel restores them to masked
        // text passwords, so a gesture that slides off the button still re-hides them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          mEdt_oldPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          mEdt_newPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          mEdt_passwdConfrim.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
          mEdt_oldPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          mEdt_newPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          mEdt_passwdConfrim.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Returning false leaves the touch unconsumed, so the button's normal handling still runs.
        return false;
      }
    });
  }

  /**
   * 检测输入是否合法
   */
  final boolean checkPassWord() {
    boolean isSuccess = false;
    // Empty input becomes "", so the length check sees 0 rather than failing on null. oldPassWord
    // is stored but not checked here.
    oldPassWord =
        TextUtils.isEmpty(mEdt_oldPassWord.getText()) ? "" : mEdt_oldPassWord.getText().toString();
    newPassWord =
        TextUtils.isEmpty(mEdt_newPassWord.getText()) ? "" : mEdt_newPassWord.getText().toString();
    // For example, "12345" gives the short-password toast, while "123456" moves on to the match
    // check.
    if (newPassWord.length() != 6) {

      showToast(getString(R.string.pay_tip_passwd_short));

    } else if (!TextUtils.equals(mEdt_newPassWord.getText(), mEdt_passwdConfrim.getText())) {
      showToast(getString(R.string.register_tip_passvord));
    } else {
      isSuccess = true;
    }
    return isSuccess;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_modify_paypwd_xiamen, null);
    enableTitleBar();
    bindViews();
  }
}
