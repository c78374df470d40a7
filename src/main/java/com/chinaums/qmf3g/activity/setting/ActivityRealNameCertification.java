/*
 * Collects name, ID number, bank card number and phone. An Rx text-change subscription on each
 * field stores the trimmed value and re-checks whether Next may be enabled. Next queries card info
 * for the entered bank card; on success it keeps cardType and starts the signing activity with
 * request code 100. If signing returns OK, the set-pay-password page opens with code 1. If that
 * page returns OK, this page finishes with RESULT_OK.
 */
package com.chinaums.qmf3g.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetInputCardBeanAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.dorsaza.openaccount.Activity.OSignActivateActivity;
import com.xm.xmsmk.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 
 * 实名认证页面
 */
public class ActivityRealNameCertification extends BasicActivity implements View.OnClickListener,
    TitleBarInitializer {

  private EditText etUserName, etIDCardNo, etBankCardNo, etMobile;
  private Button btnNext;
  /**
   * The four input strings are trimmed copies written by the text subscriptions. cardType is
   * filled from the card query and later sent as dcType.
   */
  String userName, idCardNo, bankCardNo, mobile, cardType;

  /**
   * Each field feeds its own subscription, so a change in any single field re-runs the enabled
   * check for all four.
   */
  private void checkInputInfo() {
    RxTextView.textChangeEvents(etUserName).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<TextViewTextChangeEvent>() {
          @Override
          public void call(TextViewTextChangeEvent changeEvent) {
            userName = changeEvent.text().toString().trim();
            setBtnEnabled();
          }
        });
    RxTextView.textChangeEvents(etIDCardNo).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<TextViewTextChangeEvent>() {
          @Override
          public void call(TextViewTextChangeEvent changeEvent) {
            idCardNo = changeEvent.text().toString().trim();
            setBtnEnabled();
          }
        });
    RxTextView.textChangeEvents(etBankCardNo).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<TextViewTextChangeEvent>() {
          @Override
          public void call(TextViewTextChangeEvent changeEvent) {
            bankCardNo = changeEvent.text().toString().trim();
            setBtnEnabled();
          }
        });
    RxTextView.textChangeEvents(etMobile).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<TextViewTextChangeEvent>() {
          @Override
          public void call(TextViewTextChangeEvent changeEvent) {
            mobile = changeEvent.text().toString().trim();
            setBtnEnabled();
          }
        });
  }

  private void initView() {
    etUserName = (EditText) findViewById(R.id.et_user_name_real_name);
    etIDCardNo = (EditText) findViewById(R.id.et_id_card_no_real_name);
    etBankCardNo = (EditText) findViewById(R.id.et_bank_no_real_name);
    etMobile = (EditText) findViewById(R.id.et_mobile_real_name);
    btnNext = (Button) findViewById(R.id.btn_next);
    btnNext.setOnClickListener(this);

  }

  /**
   * 查询银行卡信息
   */
  private void sendGetCardInfoOnCardNumRequest() {
    final GetInputCardBeanAction.GetInputCardBeanRequest request = new GetInputCardBeanAction.GetInputCardBeanRequest();
    // Sends the untrimmed field text, unlike bankCardNo, which holds the trimmed value.
    request.bankCard = etBankCardNo.getText().toString();
    request.bizType = "01";
    request.subBizType = "";
    RequestTag mTag = getTag();
    RequestLauncher.doLoading(request, mTag, new DefaultRequestDialog(
        ActivityRealNameCertification.this, mTag, false) {
      @Override
      public void onSuccess(BaseResponse baseResp) {
        GetInputCardBeanAction.GetInputCardBeanResponse result =
            baseResp.fromJsonString(GetInputCardBeanAction.GetInputCardBeanResponse.class);
        // On error it toasts the server's message and stays on the page. Only a clean reply moves
        // on to signing.
        if (result.hasError()) {
          showToast(baseResp.getErrorInfo());
        } else {
          cardType = result.cardType;
          startOSignActivateActivity();
        }
      }
    });

  }

  /**
   * 判断按钮是否可用
   */
  final void setBtnEnabled() {
    // Enabled only when all four trimmed values are non-empty. For example, a name of only spaces
    // trims to "" and keeps Next disabled.
    if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(idCardNo)
        || TextUtils.isEmpty(bankCardNo) || TextUtils.isEmpty(mobile)
        ) {
      btnNext.setEnabled(false);
    } else {
      btnNext.setEnabled(true);
    }
  }

  /**
   * 跳转到实名认证
   */
  final void startOSignActivateActivity() {
    Intent intent = new Intent(ActivityRealNameCertification.this, OSignActivateActivity.class);
    // The extras use the untrimmed field texts.
    intent.putExtra("certId", etIDCardNo.getText().toString());
    intent.putExtra("realName", etUserName.getText().toString());
    intent.putExtra("bankCardNo", etBankCardNo.getText().toString());
    intent.putExtra("phone", etMobile.getText().toString());
    if (OpenConst.Environment.TEST.equals(QmfCommonUtils.environment)) {
      intent.putExtra("platCode", "9005");
    } else {
      intent.putExtra("platCode", "9005");
    }
    intent.putExtra("isCheckBlackList", false);
    intent.putExtra("templateNo", "712429");
    intent.putExtra("isOfferOtherInfo", true);
    // The result comes back to onActivityResult under case 100.
    startActivityForResult(intent, 100);
  }

  /**
   * 跳转到设置支付密码页面
   */
  private void toSetPayPwdActivty() {
    Intent intent_modifyPayPwd_xianmen =
        new Intent(ActivityRealNameCertification.this, ActivitySetPayPwd_xianmen.class);
    intent_modifyPayPwd_xianmen.putExtra("certId", etIDCardNo.getText().toString());
    intent_modifyPayPwd_xianmen.putExtra("realName", etUserName.getText().toString());
    intent_modifyPayPwd_xianmen.putExtra("bankCardNo", etBankCardNo.getText().toString());
    intent_modifyPayPwd_xianmen.putExtra("phone", etMobile.getText().toString());
    intent_modifyPayPwd_xianmen.putExtra("dcType", cardType);
    // The result comes back under case 1, carrying the card type from the earlier query.
    startActivityForResult(intent_modifyPayPwd_xianmen, 1);
  }

  @Override
  public void initTitleBar(ActivityTitleBar titleBar) {
    titleBar.getIv_back().setImageResource(R.drawable.icon_back);
    TextView tv_titleText = titleBar.getTv_titleText();
    tv_titleText.setTextColor(0xff000000);
    tv_titleText.setText(R.string.real_name_certification);
  }

  /**
   * 实名认证回调
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // For code 100, RESULT_OK continues to the password setup, 101 shows the signing-failed toast,
    // and any other code, including cancel, shows the user-termination toast.
    switch (requestCode) {

      case 100:
        if (resultCode == Activity.RESULT_OK) {
          toSetPayPwdActivty();
        } else if (resultCode == 101) {
          showToast(getString(R.string.text_signing_ailed));
        } else {
          showToast(getString(R.string.text_user_termination));
        }
        break;
      case 1:
        if (resultCode == Activity.RESULT_OK) {
          // Only an OK from the password page ends this page, and the success is passed back to
          // its caller. Any other result leaves the user here.
          setResult(Activity.RESULT_OK);
          finish();
        }
        break;
      default:
        break;
    }

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_next:
        sendGetCardInfoOnCardNumRequest();
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_real_name_certification, this);
    // Views must be bound before checkInputInfo subscribes to them and setBtnEnabled touches
    // btnNext.
    initView();
    checkInputInfo();
  }

}
