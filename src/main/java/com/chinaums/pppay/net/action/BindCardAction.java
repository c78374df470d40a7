/*
 * Defines the "bindCard" exchange. Request carries the card number, the holder's details, the
 * factors the bank asks for, a keyId and the SMS authCode. Response adds one SeedItemInfo in
 * paymentMediaDetail.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;

/** Binds a bank card with its factors and the SMS code; returns the card's pay seed. */
public class BindCardAction {

    public static class Request extends BaseRequest {

        public String cardNo;
        public String userName;
        public String certNo;
        public String cardPhone;
        public String cardExpire;
        public String cardCvn2;
        public String bankCardPin;
        public String keyId;
        public String authCode;
        public String cardType;
        public String bankCode;

        public Request() {
            super("bindCard");
        }
    }

    public static class Response extends BaseResponse {

        public SeedItemInfo paymentMediaDetail;
    }
}
