/*
 * Handles the server answer to a card-binding request made from VerifySmsCodeActivity. Failure and
 * timeout hide the activity's loading and show a message. A success with errCode "0000" either
 * reports the bind back to the welcome flow or works on the returned card. That card work reads
 * the static BasicActivity.payMode, isFromWelcome and noBindCardList, and writes the activity's
 * lastBindCardNo, savedCardJson and pendingSeedItem. It may also append the card to the bind-card
 * list in LocalStore, then opens the pay page or the password dialog. Other error codes either
 * close the page or leave it open with a toast.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chinaums.pppay.store.LocalStore;
import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.net.action.BindCardAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BindCardCallback extends BaseActionCallback {
	/**
	 * Verify page that started the request; its loading state, card fields and navigation are
	 * driven from here, and InputPwdCallback reaches it through this field.
	 */
	final VerifySmsCodeActivity activity;

	BindCardCallback(VerifySmsCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Context context, String errCode,
			String errInfo, BaseResponse baseResponse) {
		// Loading is hidden and the page stays open; errInfo is shown exactly as the network layer
		// passed it.
		VerifySmsCodeActivity.hideLoading(activity);
		DialogUtil.showMessage(context, errInfo);
	}

	@Override
	public final void onTimeout(Context context) {
		VerifySmsCodeActivity.hideLoading(activity);
		DialogUtil.showMessage(context,
				context.getResources().getString(R.string.connect_timeout));
	}

	@Override
	public final void onSuccess(Context context,
			BaseResponse baseResponse) {
		// The cast holds only when this callback is used with BindCardAction; any other response
		// type throws ClassCastException.
		BindCardAction.Response response = (BindCardAction.Response) baseResponse;
		JSONArray bindCardArray = null;
		// Only the exact code "0000" takes the success path; every other code goes to the two
		// error branches at the end.
		if (response.errCode.equals("0000")) {
			if (BasicActivity.isFromWelcome) {
				// This local holds the extra's key name, not the message; BindResultReceiver reads
				// the same "errCode" and "errInfo" keys.
				String errInfo = "errInfo";
				Intent intent = new Intent(WelcomeActivity.ACTION_BIND_RESULT);
				// setPackage limits delivery to receivers inside this app, such as
				// BindResultReceiver.
				intent.setPackage(activity.getPackageName());
				intent.putExtra("errCode", "0000");
				intent.putExtra(
						errInfo,
						activity.getResources().getString(
								R.string.ppplugin_bindcard_success_prompt));
				activity.sendBroadcast(intent);
				// The same success text is also passed directly to WelcomeActivity.sendResult, so
				// the result goes out through both the broadcast and this call.
				WelcomeActivity.sendResult(
						"0000",
						activity.getResources().getString(
								R.string.ppplugin_bindcard_success_prompt));
			} else {
				SeedItemInfo seedItem = response.paymentMediaDetail;
				// Without card details, nothing is saved and no page opens; only the
				// empty_response message is shown.
				if (seedItem == null) {
					DialogUtil
							.showMessage(context, activity
									.getResources().getString(
											R.string.empty_response));
					return;
				}
				// For payMode "2", the card record has no expDate, is kept only in savedCardJson
				// and is never written to LocalStore.
				if (BasicActivity.payMode.equals("2")) {
					try {
						JSONObject cardJson = new JSONObject();
						new JSONObject();
						cardJson.put("cardType",
								seedItem.cardType);
						// lastBindCardNo keeps the full number, while the JSON stores only the
						// maskCardNo form.
						this.activity.lastBindCardNo = seedItem.bankCardNo;
						cardJson.put("cardNum", AppUtil
								.maskCardNo(seedItem.bankCardNo));
						cardJson.put("bankCode",
								seedItem.bankCode);
						cardJson.put("bankName",
								seedItem.bankName);
						cardJson.put("seed", seedItem.seed);
						cardJson.put("obfuscatedId",
								seedItem.obfuscatedId);
						cardJson.put("paymentMedium",
								seedItem.paymentMedium);
						cardJson.put("payChannel",
								seedItem.payChannel);
						cardJson.put("requiredFactor",
								seedItem.requiredFactor);
						cardJson.put("display",
								seedItem.display);
						cardJson.put("accountNo",
								UserBasicInfo.ACCOUNTNO);
						cardJson.put("usrsysid", UserBasicInfo.USRSYSID);
						cardJson.put("mobile", UserBasicInfo.MOBILE);
						cardJson.put("savedTime",String.valueOf(System.currentTimeMillis()));
						this.activity.savedCardJson = cardJson.toString();
					} catch (JSONException e) {
					}
				} else {
					// In payMode "1", an expired card is parked in pendingSeedItem and the user is
					// asked to confirm. Confirming runs InputPwdCallback, which opens password
					// entry with request code 10. The early return skips saving and navigation
					// here.
					if ((BasicActivity.payMode.equals("1"))
							&& (this.activity.isExpired(seedItem.expDate))) {
						this.activity.pendingSeedItem = seedItem;
						AppUtil.showConfirmDialog(
								this.activity,
								this.activity.getResources().getString(
										R.string.ppplugin_inputpwddialog_update_seed_prompt),
								this.activity.getResources().getString(R.string.confirm),
								10f, true, new InputPwdCallback(this));
						return;
					}
					String bindCardJson = LocalStore
							.getBindCardList(this.activity.getApplicationContext());
					// The card is recorded only when noBindCardList is set, or when the stored
					// text is non-empty and contains "bindCardList". Otherwise savedCardJson is
					// left unchanged, but the navigation below still runs.
					if ((BasicActivity.noBindCardList)
							|| ((!TextUtils.isEmpty(bindCardJson)) && (bindCardJson
									.contains("bindCardList")))) {
						try {
							JSONObject bindCardObject = null;
							// With noBindCardList set, bindCardObject and bindCardArray stay null;
							// the append below checks the same flag first.
							if (!BasicActivity.noBindCardList) {
								bindCardObject = new JSONObject(bindCardJson);
								bindCardArray = bindCardObject
										.getJSONArray("bindCardList");
							}
							JSONObject cardJson = new JSONObject();
							new JSONObject();
							cardJson.put("cardType", seedItem.cardType);
							this.activity.lastBindCardNo = seedItem.bankCardNo;
							cardJson.put("cardNum",
									AppUtil.maskCardNo(seedItem.bankCardNo));
							cardJson.put("bankCode", seedItem.bankCode);
							cardJson.put("bankName", seedItem.bankName);
							// Unlike the payMode "2" record above, this one carries expDate.
							cardJson.put("expDate", seedItem.expDate);
							cardJson.put("seed", seedItem.seed);
							cardJson.put("obfuscatedId",
									seedItem.obfuscatedId);
							cardJson.put("paymentMedium",
									seedItem.paymentMedium);
							cardJson.put("display", seedItem.display);
							if (BasicActivity.payMode.equals("2")) {
								cardJson.put("payChannel",
										seedItem.payChannel);
								cardJson.put("requiredFactor",
										seedItem.requiredFactor);
							}
							// All nine values must be non-empty. If any one is empty, the record
							// is dropped, savedCardJson is not set and the stored list is
							// untouched.
							if ((!TextUtils.isEmpty(UserBasicInfo.ACCOUNTNO))
									&& (!TextUtils.isEmpty(UserBasicInfo.USRSYSID))
									&& (!TextUtils.isEmpty(seedItem.expDate))
									&& (!TextUtils.isEmpty(seedItem.seed))
									&& (!TextUtils.isEmpty(seedItem.cardType))
									&& (!TextUtils
											.isEmpty(seedItem.bankCardNo))
									&& (!TextUtils
											.isEmpty(seedItem.bankName))
									&& (!TextUtils
											.isEmpty(seedItem.obfuscatedId))
									&& (!TextUtils
											.isEmpty(seedItem.paymentMedium))) {
								cardJson.put("accountNo",
										UserBasicInfo.ACCOUNTNO);
								cardJson.put("usrsysid", UserBasicInfo.USRSYSID);
								cardJson.put("mobile", UserBasicInfo.MOBILE);
								// When the stored list is used, the raw seed put above is replaced
								// by its encodeSeed form; with noBindCardList the raw seed stays.
								if (!BasicActivity.noBindCardList) {
									cardJson.put(
											"seed",
											AppUtil.encodeSeed(seedItem.seed));
								}
								cardJson.put("savedTime",
										String.valueOf(System.currentTimeMillis()));
								this.activity.savedCardJson = cardJson.toString();
								if ((!BasicActivity.noBindCardList)
										&& (!bindCardJson
												.contains(seedItem.obfuscatedId))) {
									bindCardArray.put(cardJson);
									bindCardObject.put("bindCardList", bindCardArray);
									LocalStore.saveBindCardList(this.activity,
											bindCardObject.toString());
								}
							}
						} catch (JSONException e) {
							// A parse or put error is only printed; the navigation below still
							// runs.
							e.printStackTrace();
						}
					}
				}
				// Every payMode other than "1" goes to the pay page; only a non-expired card in
				// payMode "1" reaches the password dialog.
				if (!BasicActivity.payMode.equals("1")) {
					VerifySmsCodeActivity.goToPayPage(this.activity);
					return;
				}

				// The dialog gets the full card number and bank details, and pageFrom names
				// VerifySmsCodeActivity as the caller.
				Intent intent = new Intent(this.activity,
						DialogInputPwdActivity.class);
				intent.putExtra("pageFrom",
						VerifySmsCodeActivity.class.getSimpleName());
				intent.putExtra("cardNum", seedItem.bankCardNo);
				intent.putExtra("bankName", seedItem.bankName);
				intent.putExtra("cardType", seedItem.cardType);
				intent.putExtra("paymentMedium",
						seedItem.paymentMedium);
				intent.putExtra("bankCode", seedItem.bankCode);
				this.activity.startActivity(intent);
				return;
			}
		} else if ((!TextUtils.isEmpty(response.errCode))
				&& (!"9999".equals(response.errCode.trim()))) {
			if (!TextUtils.isEmpty(response.errInfo)) {
				DialogUtil.showMessage(context, response.errInfo);
			}
			this.activity.finish();
		} else {
			// Here errCode is empty or "9999". The page stays open and loading is hidden.
			VerifySmsCodeActivity.hideLoading(activity);
			// The toast text falls back to empty_response when errInfo is empty.
			AppUtil.showErrorToast(context, !TextUtils.isEmpty(response.errInfo)
					? response.errInfo
					: activity.getResources().getString(R.string.empty_response));
		}
	}
}
