/*
 * Request is sent as "registerVerifyToken" with the SMS authCode and card number, plus merchant
 * and order fields. Response bundles the UserInfo, cards, default card, settings, limits, coupon,
 * amounts and the pay token set: sn, token, endDate and invalidTime. IdentityVerifyAction reuses
 * this Response, so a field added here appears in both replies.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;
import java.util.ArrayList;
import java.util.HashMap;

/** Confirms binding with the SMS code, and returns the user, cards and (with an order) the pay result or pay token. */
public class RegisterVerifyTokenAction {

    public static class Request extends BaseRequest {

        public String authCode;
        public String cardNo;
        public String merchantId;
        public String merchantUserId;
        public String merOrderId;
        public String amount;
        public String notifyUrl;
        public String sign;
        public String payMode;

        public Request() {
            super("registerVerifyToken");
        }
    }

    public static class Response extends BaseResponse {

        public UserInfo userInfo;
        public ArrayList<SeedItemInfo> paymentMediaDetail;
        public String defaultPayCard;
        /**
         * Gson fills this from a JSON object whose values are strings.
         */
        public HashMap<String, String> settings;
        public String withoutPinAmt;
        public String passLessAmt;
        public String couponHexNo;
        public String resultCode;
        public String origAmt;
        public String payAmt;
        public String discountAmt;
        public String sn;
        public String token;
        public String endDate;
        public String invalidTime;
        public String orderId;
    }
}
