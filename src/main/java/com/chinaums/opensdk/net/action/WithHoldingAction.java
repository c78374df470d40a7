package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActionRequest;

/**
 * Withholding: the platform takes the order amount from the payer's signed account instead of a
 * card payment on the phone. The answer is a PayAction.PayResponse.
 */
public class WithHoldingAction {

    public static class Request extends NormalActionRequest {

        public String orderId;
        public String msgType;
        public String personIdData;
        public String saleType;

        @Override
        public String getActionUri() {
            return "trans/withholding/pay";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }
}
