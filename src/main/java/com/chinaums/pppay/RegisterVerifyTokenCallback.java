/*
 * Handles the answer to the token-verification request from VerifySmsCodeActivity and routes the
 * user onward. With errCode "0000" from the welcome flow, it reports a bind success by broadcast
 * and WelcomeActivity.sendResult, as BindCardCallback does. Otherwise it clears the login state,
 * stores the returned settings, user, limits, seeds and coupon, then picks the next screen from
 * BasicActivity.payMode and resultCode. payMode "2" ends in a success message, AddCardActivity or
 * DialogQuickPayActivity. Other modes open DisplayViewPayActivity when a token is ready, else
 * DialogInputPwdActivity. Any other errCode only shows errInfo as a toast.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.chinaums.pppay.store.LocalStore;
import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;
import com.chinaums.pppay.net.action.RegisterVerifyTokenAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.quickpay.QuickPayHelper;
import com.chinaums.pppay.quickpay.ScanCodePayActivity;
import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

import java.util.ArrayList;

final class RegisterVerifyTokenCallback extends BaseActionCallback {
	final VerifySmsCodeActivity activity;

	RegisterVerifyTokenCallback(VerifySmsCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Context context, String errCode,
			String errInfo, BaseResponse baseResponse) {
		DialogUtil.showMessage(context, errInfo);
	}

	@Override
	public final void onTimeout(Context context) {
		DialogUtil.showMessage(context,
				context.getResources().getString(R.string.connect_timeout));
	}

	@Override
	public final void onSuccess(Context context,
			BaseResponse baseResponse) {
		// The cast holds only when this callback is used with RegisterVerifyTokenAction.
		RegisterVerifyTokenAction.Response response = (RegisterVerifyTokenAction.Response) baseResponse;
		if (response.errCode.equals("0000")) {
			if (BasicActivity.isFromWelcome) {
				Intent intent = new Intent(WelcomeActivity.ACTION_BIND_RESULT);
				intent.setPackage(activity.getPackageName());
				intent.putExtra("errCode", "0000");
				intent.putExtra(
						"errInfo",
						activity.getResources().getString(
								R.string.ppplugin_bindcard_success_prompt));
				activity.sendBroadcast(intent);
				WelcomeActivity.sendResult(
						"0000",
						activity.getResources().getString(
								R.string.ppplugin_bindcard_success_prompt));
			} else {
				// The old login state is cleared before the new user is stored below.
				AppUtil.clearLoginState(activity.getApplicationContext());
				// The settings are replaced only when the response carries them; otherwise the
				// previous static value stays.
				if (response.settings != null) {
					BasicActivity.settings = response.settings;
				}
				ArrayList<SeedItemInfo> paymentMediaList = response.paymentMediaDetail;
				// When either part is missing, only empty_response is shown. The login state is
				// already cleared by then, and the settings may already be replaced.
				if ((response.userInfo == null)
						|| (paymentMediaList == null)) {
					DialogUtil
							.showMessage(context, context
									.getResources().getString(
											R.string.empty_response));
					return;
				}
				// The balance is computed from the payment media list before saving, so the saved
				// user carries it.
				response.userInfo.acctBalance = AppUtil
						.getAccountBalance(paymentMediaList);
				UserSession.saveUser(response.userInfo,
						response.userInfo.loginName);
				AppUtil.saveUserInfo(response.userInfo);
				// Each limit is updated in the static field and in LocalStore only when non-empty;
				// an empty value keeps the previous one.
				if (!TextUtils.isEmpty(response.withoutPinAmt)) {
					BasicActivity.withoutPinAmt = response.withoutPinAmt;
					LocalStore.saveWithoutPinAmt(context,
							BasicActivity.withoutPinAmt);
				}
				if (!TextUtils.isEmpty(response.passLessAmt)) {
					BasicActivity.passLessAmt = response.passLessAmt;
					LocalStore.savePassLessAmt(context,
							BasicActivity.passLessAmt);
				}
				// The seeds are saved together with the default card, and the coupon number is
				// saved right after.
				AppUtil.saveSeedInfo(activity, response.userInfo,
						paymentMediaList, response.defaultPayCard);
				AppUtil.saveCouponHexNo(activity, response.couponHexNo);
				// In payMode "2", the full list and the card chosen by selectPayCard become the
				// static quick-pay state.
				if (BasicActivity.payMode.equals("2")) {
					BasicActivity.quickPayCardList = paymentMediaList;
					BasicActivity.quickPayCard = AppUtil.selectPayCard(
							response.userInfo, paymentMediaList,
							response.defaultPayCard);
					// A "0000" resultCode finishes the flow here, without opening the quick-pay
					// dialog.
					if ((!AppUtil.isBlank(response.resultCode))
							&& ("0000".equals(response.resultCode))) {
						// In a scan-code payment, success is reported through QuickPayHelper. The
						// app then returns to AddCardActivity with CLEAR_TOP and isFinishCurPage,
						// and this page closes. On RemoteException the page stays open.
						if (ScanCodePayActivity.scanCodePay) {
							Bundle bundle = new Bundle();
							bundle.putString("errCode", "0000");
							bundle.putString(
									"errInfo",
									activity.getResources().getString(
											R.string.param_success));
							try {
								QuickPayHelper.notifyPaySuccess(bundle);
								Intent intent = new Intent(activity,
										AddCardActivity.class);
								intent.putExtra("isFinishCurPage", true);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								activity.startActivity(intent);
								activity.finish();
								return;
							} catch (RemoteException e) {
								e.printStackTrace();
								return;
							}
						}

						// When all three amounts are present, the message uses formatAmount(…, 1)
						// for the discount, original and paid amounts. Otherwise the plain
						// showPaySuccess is used.
						if ((!AppUtil.isBlank(response.origAmt))
								&& (!AppUtil.isBlank(response.payAmt))
								&& (!AppUtil.isBlank(response.discountAmt))) {
							String title = activity.getResources().getString(
									R.string.quick_pay_success);
							String success = "您享受了"
									+ AppUtil.formatAmount(response.discountAmt, 1)
									+ "元立减优惠，\n应付"
									+ AppUtil.formatAmount(response.origAmt, 1)
									+ "元，实付"
									+ AppUtil.formatAmount(response.payAmt, 1)
									+ "元";
							VerifySmsCodeActivity.showQuickPaySuccess(activity, title, success);
							return;
						}
						this.activity.showPaySuccess();
						return;
					}

					// Any other resultCode opens the quick-pay dialog. It is given the order
					// fields from WelcomeActivity's statics and the merchant ids from this
					// activity, bundled under "extra_args".
					Intent intent = new Intent(activity,
							DialogQuickPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("amount", WelcomeActivity.amount);
					bundle.putString("merchantId", activity.merchantId);
					bundle.putString("merOrderId",
							WelcomeActivity.merOrderId);
					bundle.putString("merchantUserId", activity.merchantUserId);
					bundle.putString("notifyUrl",
							WelcomeActivity.notifyUrl);
					bundle.putString("sign", WelcomeActivity.sign);
					intent.putExtra("extra_args", bundle);
					intent.putExtra("pageFrom",
							VerifySmsCodeActivity.class.getSimpleName());
					intent
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
					activity.finish();
					return;
				}
				// Other payModes use the token page only when resultCode is "0000" and
				// isTokenReady accepts the response.
				String resultCode = response.resultCode;
				if ((!TextUtils.isEmpty(resultCode))
						&& (resultCode.equals("0000"))
						&& (AppUtil.isTokenReady(response))) {
					Intent intent = new Intent(activity,
							DisplayViewPayActivity.class);
					intent.putExtra("pageFrom",
							VerifySmsCodeActivity.class.getSimpleName());
					intent.putExtra("isUseParamCode", true);
					intent.putExtra("cardNum",
							response.userInfo.cardNo);
					intent.putExtra("paySn", response.sn);
					intent.putExtra("payToken", response.token);
					intent.putExtra("payTokenEndDate",
							response.endDate);
					intent.putExtra("payTokenInvalidTime",
							response.invalidTime);
					intent.putExtra("payOrderId", response.orderId);
					activity.startActivity(intent);
					activity.finish();
					return;
				}

				// Fallback is the password dialog. The loop copies bankName and cardType from the
				// first payment medium whose bankCardNo equals userInfo.cardNo. If none matches,
				// those extras are absent.
				Intent intent = new Intent(activity,
						DialogInputPwdActivity.class);
				intent.putExtra("pageFrom",
						VerifySmsCodeActivity.class.getSimpleName());
				intent.putExtra("cardNum", response.userInfo.cardNo);
				intent.putExtra("mobile", response.userInfo.mobile);
				for (int i = 0; i < paymentMediaList.size(); i++) {
					if (paymentMediaList.get(i).bankCardNo
							.equals(response.userInfo.cardNo)) {
						intent.putExtra("bankName",
								paymentMediaList.get(i).bankName);
						intent.putExtra("cardType",
								paymentMediaList.get(i).cardType);
						break;
					}
				}
				activity.startActivity(intent);
				return;
			}
		} else if (!TextUtils.isEmpty(response.errInfo)) {
			AppUtil.showErrorToast(context, response.errInfo);
			return;
		}
	}
}
