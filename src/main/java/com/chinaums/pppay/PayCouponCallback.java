/*
 * Handles the coupon-info response for the pay dialog. A timeout or error shows a toast. A "0000"
 * success stores the usable-coupon count whenever count text and list exist. It shows the coupon
 * entry and replaces the shared validCoupons only when both the count and the list size exceed
 * zero. Used and expired lists are not read here.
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

final class PayCouponCallback extends BaseActionCallback {
   final DialogPayActivity activity;

   PayCouponCallback(DialogPayActivity a) {
      this.activity = a;
   }

   @Override
   public final void onTimeout(Context context) {
      DialogUtil.showToast(context, context.getResources().getString(R.string.connect_timeout));
   }

   @Override
   public final void onSuccess(Context context, BaseResponse response) {
      GetCouponInfoAction.Response result = (GetCouponInfoAction.Response)response;
      if(!TextUtils.isEmpty(result.errCode) && result.errCode.equals("0000")) {
         ArrayList<CouponItemInfo> enableCoupons = result.enableCoupons;
         if(!AppUtil.isEmpty(result.enableRecords) && enableCoupons != null) {
            this.activity.enableCouponCount = Integer.valueOf(result.enableRecords).intValue();
            if(this.activity.enableCouponCount > 0 && enableCoupons.size() > 0) {
               this.activity.showCouponEntry();
               BasicActivity.validCoupons = enableCoupons;
            }
         }
      }

   }

   @Override
   public final void onError(Context context, String code, String msg, BaseResponse response) {
      DialogUtil.showToast(context, msg);
   }
}
