/*
 * Shows the citizen account page. onCreate binds the views, then sends an account-info query. A
 * successful reply goes to showLayout, which picks one of two views: for a verified identity, a
 * list of masked user details plus a usable or frozen account state; otherwise, a prompt only. The
 * apply button's action depends on the shared accState. While it is "0" it opens real-name
 * certification, and once a state has been shown it opens an operation dialog instead. Row height
 * comes from density, which initTitleBar sets before initData uses it.
 */
package com.chinaums.qmf3g.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.MenuTextAdapter;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.MoreTextFunction;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CitizenCardQueryAccountInfoAction.CitizenCardQueryAccountInfoRequest;
import com.chinaums.qmf3g.net.action.CitizenCardQueryAccountInfoAction.CitizenCardQueryAccountInfoResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.view.dialog.XiamenDialog;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 市民账户
 */
public class ActivityCitizenAccount extends BasicActivity implements View.OnClickListener,
    TitleBarInitializer {

  private ListView lvCitizenAccount;
  private Button btnApply;
  private MenuTextAdapter mAdapter;
  private List<MoreTextFunction> mDataList;
  private float density;
  /**
   * Unscaled row height, multiplied by density when the adapter is built.
   */
  private float itemHeight = 50F;
  private Context context = this;
  private TextView tvAccountState;
  private ImageView ivAccountState;
  private LinearLayout layoutUserInfo, layoutPrompt;
  /**
   * Stays "0" until showAccountUse or showAccountFreeze sets it to "1". So onClick opens
   * certification only while the user is unverified, or while the query has not yet succeeded.
   */
  private String accState = "0";

  /**
   * Builds the three info rows from UserSession.qmfUser, masking name, phone and ID number before
   * display. Only showLayout calls it, and only on the verified path.
   */
  private void initData() {
    mDataList = new ArrayList<MoreTextFunction>();
    mDataList.add(new MoreTextFunction(R.string.user_name,
        QmfCommonUtils.maskName(UserSession.qmfUser.realName)));
    mDataList.add(new MoreTextFunction(R.string.reigster_phone_number,
        QmfCommonUtils.maskPhone(UserSession.qmfUser.mobile)));
    mDataList.add(new MoreTextFunction(R.string.id_card, QmfCommonUtils.maskIdNumber(UserSession.qmfUser.certNo)));
    // Rows are itemHeight times density, for example 50 × 3.0 = 150. If density were still 0 here,
    // every row would get height 0.
    mAdapter = new MenuTextAdapter(this, mDataList, R.layout.item_mine_info, itemHeight * density);
    lvCitizenAccount.setAdapter(mAdapter);
  }

  private void initView() {
    layoutUserInfo = (LinearLayout) findViewById(R.id.layout_user_info);
    layoutPrompt = (LinearLayout) findViewById(R.id.layout_account_prompt);
    tvAccountState = (TextView) findViewById(R.id.tv_account_state);
    ivAccountState = (ImageView) findViewById(R.id.iv_account_state);
    lvCitizenAccount = (ListView) findViewById(R.id.lv_citizen_account);
    btnApply = (Button) findViewById(R.id.btn_applies_immediately);
    btnApply.setOnClickListener(this);
  }

  /**
   * Opens a non-cancelable message dialog whose confirm action only dismisses it. No account
   * operation is sent from here.
   */
  private void makeCall() {
    new XiamenDialog.Builder(ActivityCitizenAccount.this)
        .setMessage(getString(R.string.account_operation))
        .setCancelText(getString(R.string.cancel))
        .setConfrimText(getString(R.string.ok))
        .setConfrimListener(new DialogInterface.OnClickListener() {

              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            }).setCancelable(false).build().show();
  }

  /**
   * 账户检查
   */
  private void sendQueryAccountInfoRequest() {
    final CitizenCardQueryAccountInfoRequest request = new CitizenCardQueryAccountInfoRequest();
    RequestTag mTag = getSynchronizedTag();
    // The loading dialog is tied to mTag. onError is empty, so a failed query leaves the inflated
    // layout unchanged and accState at "0".
    RequestLauncher.doLoading(request, mTag, new DefaultRequestDialog(this, mTag, false) {
      @Override
      public void onSuccess(BaseResponse baseResp) {
        CitizenCardQueryAccountInfoResponse result =
            baseResp.fromJsonString(CitizenCardQueryAccountInfoResponse.class);
        // A response carrying an error is dropped the same way a failed request is.
        if (!result.hasError())
          showLayout(result.blackListInfo);
      }

      @Override
      public void onError(BaseResponse baseResp, String errorCode, String errorInfo) {

      }
    });

  }

  /**
   * Shows the frozen state with the unfreeze label and sets accState so the button opens the
   * dialog.
   */
  private void showAccountFreeze() {
    layoutUserInfo.setVisibility(View.VISIBLE);
    layoutPrompt.setVisibility(View.GONE);
    tvAccountState.setText(getString(R.string.account_freeze_prompt));
    btnApply.setText(getString(R.string.relieve_freeze));
    ivAccountState.setImageResource(R.drawable.icon_account_no);
    accState = "1";
  }

  /**
   * Shows the usable state with the freeze label and sets accState to the same "1" as the frozen
   * case.
   */
  private void showAccountUse() {
    layoutUserInfo.setVisibility(View.VISIBLE);
    layoutPrompt.setVisibility(View.GONE);
    tvAccountState.setText(getString(R.string.account_use_prompt));
    btnApply.setText(getString(R.string.freeze_account));
    ivAccountState.setImageResource(R.drawable.icon_account_yes);
    accState = "1";

  }

  /**
   * A null or empty blackListInfo means the account is usable; any other text means frozen. The
   * unverified branch only swaps layouts and leaves accState at "0", so the button still leads to
   * certification.
   */
  final void showLayout(String string) {
    if (QmfCommonUtils.isIdentityVerified()) {
      initData();
      if (TextUtils.isEmpty(string)) {
        showAccountUse();
      } else {
        showAccountFreeze();
      }
    } else {
      layoutUserInfo.setVisibility(View.GONE);
      layoutPrompt.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void initTitleBar(ActivityTitleBar titleBar) {
    // Caches screen density here so initData can scale row heights later.
    density = DensityUtil.getDensity(getApplicationContext());
    titleBar.getIv_back().setImageResource(R.drawable.icon_back);
    TextView tv_titleText = titleBar.getTv_titleText();
    tv_titleText.setTextColor(0xff000000);
    tv_titleText.setText(R.string.citizen_account);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_applies_immediately:
        // "0" means no verified account state has been shown yet.
        if ("0".equals(accState)) {
          Intent intentPay = new Intent(this, ActivityRealNameCertification.class);
          startActivity(intentPay);
        } else {
          makeCall();
        }
        break;
      default:
        break;
    }
  }

  /**
   * 初始化
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_citizen_account, this);
    initView();
    // Must follow initView, because the reply handler writes to the views initView looks up.
    sendQueryAccountInfoRequest();
  }

}
