/*
 * Request is sent as "getCouponInfo" with the amount, merchantId and couponHexNo. Response splits
 * the coupons into three lists of CouponItemInfo, each paired with a count field.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;
import java.util.ArrayList;

/** The user's coupons: usable, used and expired, each with its count. */
public class GetCouponInfoAction {

    public static class Request extends BaseRequest {

        public String amount;
        public String merchantId;
        public String couponHexNo;

        public Request() {
            super("getCouponInfo");
        }
    }

    public static class Response extends BaseResponse {

        public ArrayList<CouponItemInfo> enableCoupons;
        /**
         * The count is kept as text apart from the list; nothing here ties it to the size of
         * enableCoupons.
         */
        public String enableRecords;
        public ArrayList<CouponItemInfo> usedCoupons;
        public String usedRecords;
        public ArrayList<CouponItemInfo> expiredCoupons;
        public String expiredRecords;
    }
}
