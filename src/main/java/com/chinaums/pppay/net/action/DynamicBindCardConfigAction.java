/*
 * Asks, by card number, bank code and card type, which factors binding needs. Response returns one
 * field per factor, matching the fields of DynamicElements.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Which factors binding a card of this bank needs (each flag "1" when required). */
public class DynamicBindCardConfigAction {

    public static class Request extends BaseRequest {

        public String cardNo;
        public String bankCode;
        public String cardType;

        public Request() {
            super("dynamicBindCardConfig");
        }
    }

    public static class Response extends BaseResponse {

        public String bankCode;
        public String certNo;
        public String bankCardPin;
        public String cvn2;
        public String cardExpire;
        public String cardPhone;
    }
}
