/*
 * Request is sent as "getPosStringCodeStatus" and names the pay code by sn and orderId. Response
 * reports orderState as text beside the OrderInfo, so callers compare strings.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.OrderInfo;
import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** Whether a pay code has been used (orderState "1") and its order. */
public class GetPosStringCodeStatusAction {

    public static class Request extends BaseRequest {

        public String sn;
        public String orderId;

        public Request() {
            super("getPosStringCodeStatus");
        }
    }

    public static class Response extends BaseResponse {

        public String orderState;
        public OrderInfo order;
    }
}
