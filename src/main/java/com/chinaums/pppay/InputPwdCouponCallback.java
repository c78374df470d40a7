/*
 * Handles the coupon-info response for the password-input dialog. A timeout toasts the
 * connect-timeout text, and an error toasts the server message. A success with code "0000" records
 * the usable-coupon count, shows the coupon entry and stores the usable, used and expired lists in
 * BasicActivity's shared static fields. Other codes, or an empty one, change nothing.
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

final class InputPwdCouponCallback extends BaseActionCallback {
   final DialogInputPwdActivity activity;

   InputPwdCouponCallback(DialogInputPwdActivity a) {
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
            // The count is stored whenever both count text and list exist, even when it is zero.
            this.activity.enableCouponCount = Integer.valueOf(result.enableRecords).intValue();
            // The entry appears, and validCoupons is replaced, only when the count and the list
            // size both exceed zero. For example, a count of "2" with an empty list stores 2 but
            // shows nothing and keeps the earlier validCoupons.
            if(this.activity.enableCouponCount > 0 && enableCoupons.size() > 0) {
               this.activity.showCouponEntry();
               BasicActivity.validCoupons = enableCoupons;
            }
         }

         ArrayList<CouponItemInfo> usedCoupons = result.usedCoupons;
         // Used and expired lists follow one rule: they are stored only when the count text parses
         // above zero and the list is non-null and non-empty. Otherwise the previous shared list
         // stays.
         if(!AppUtil.isEmpty(result.usedRecords) && usedCoupons != null && Integer.valueOf(result.usedRecords).intValue() > 0 && usedCoupons.size() > 0) {
            BasicActivity.usedCoupons = usedCoupons;
         }

         ArrayList<CouponItemInfo> expiredCoupons = result.expiredCoupons;
         if(!AppUtil.isEmpty(result.expiredRecords) && expiredCoupons != null && Integer.valueOf(result.expiredRecords).intValue() > 0 && expiredCoupons.size() > 0) {
            BasicActivity.expiredCoupons = expiredCoupons;
         }
      }

   }

   @Override
   public final void onError(Context context, String code, String msg, BaseResponse response) {
      DialogUtil.showToast(context, msg);
   }
}
