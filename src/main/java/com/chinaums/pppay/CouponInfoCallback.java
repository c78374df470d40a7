/*
 * Handles the reply to the coupon query for SelectCouponActivity. When the error code is 0000, it
 * replaces the activity's used and expired coupon lists if the reply holds them, then asks the
 * activity to refresh. Timeouts and failures only show a message dialog, and a success reply with
 * any other code changes nothing.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.text.TextUtils;

import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.net.action.GetCouponInfoAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.pppay.util.DialogUtil;

import java.util.ArrayList;

final class CouponInfoCallback extends BaseActionCallback {
	final SelectCouponActivity activity;
	
	CouponInfoCallback(SelectCouponActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTimeout(Context context) {
		DialogUtil.showMessage(
				context,
				context.getResources().getString(R.string.connect_timeout));
	}

	@Override
	public final void onSuccess(Context context, BaseResponse response) {
		GetCouponInfoAction.Response mResponse = (GetCouponInfoAction.Response) response;
		
		// 请求成功
		if (!TextUtils.isEmpty(mResponse.errCode) && mResponse.errCode.equals("0000")) {
			// A list is taken only when its record count parses above zero and the list is
			// non-empty, e.g. usedRecords "3" with three items. A count of "0" or an empty list
			// keeps the activity's current list. The count must be a decimal integer, or
			// Integer.valueOf throws NumberFormatException.
			ArrayList<CouponItemInfo> usedCouponItemInfos = mResponse.usedCoupons;
			if (!AppUtil.isEmpty(mResponse.usedRecords) && usedCouponItemInfos != null && 
					Integer.valueOf(mResponse.usedRecords).intValue() > 0
					&& usedCouponItemInfos.size() > 0) {
				activity.usedCoupons = usedCouponItemInfos;
			}
			ArrayList<CouponItemInfo> expiredCouponItemInfos = mResponse.expiredCoupons;
			if (!AppUtil.isEmpty(mResponse.expiredRecords) && expiredCouponItemInfos != null && 
					Integer.valueOf(mResponse.expiredRecords).intValue() > 0 
					&& expiredCouponItemInfos.size() > 0) {
				activity.expiredCoupons = expiredCouponItemInfos;
			}
			activity.refreshCouponLists();
		}
	}

	@Override
	public final void onFailure(Context context, String errCode, String errMsg, BaseResponse response) {
		DialogUtil.showMessage(context, errMsg);
	}
}
