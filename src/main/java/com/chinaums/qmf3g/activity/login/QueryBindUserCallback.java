/*
 * Handles the bound-user query for the login screen. When the parsed reply carries a non-empty
 * mobileNo, it stores that number on the login activity before calling goDeviceCertification. A
 * null reply or an empty number leads to nothing further, and errors keep DefaultRequestDialog's
 * handling.
 */
package com.chinaums.qmf3g.activity.login;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.QueryBindUserInfoAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

class QueryBindUserCallback extends com.chinaums.qmf3g.dialog.DefaultRequestDialog {

  final ActivityLogin_xiamen loginActivity;

  QueryBindUserCallback(ActivityLogin_xiamen p0, ContextThemeWrapper p1, RequestTag p2, boolean p3) {
    super(p1, p2, p3);
    loginActivity = p0;

  }

  @Override
  public void onError(BaseResponse p0, String p1, String p2) {
    super.onError(p0, p1, p2);
  }

  @Override
  public void onSuccess(BaseResponse p0) {
    QueryBindUserInfoAction.QueryBindUserInfoResponse queryBindUserInfoResponse = BaseResponse.fromJsonString(p0._rawJson, QueryBindUserInfoAction.QueryBindUserInfoResponse.class);
    if (queryBindUserInfoResponse != null && !TextUtils.isEmpty(queryBindUserInfoResponse.mobileNo)) {
      loginActivity.mobileNo = queryBindUserInfoResponse.mobileNo;
      loginActivity.goDeviceCertification();
    }
  }
}
