/*
 * Request is sent as "getPosStringCodePayStatus" and names the pay code by sn and orderId.
 * Response carries respInfo and the order as OrderInfo, whose state holds the result.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.OrderInfo;
import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;

/** The state of the order paid with a pay code. */
public class GetPosStringCodePayStatusAction {

    public static class Request extends BaseRequest {

        public String sn;
        public String orderId;

        public Request() {
            super("getPosStringCodePayStatus");
        }
    }

    public static class Response extends BaseResponse {

        public String respInfo;
        public OrderInfo order;
    }
}
