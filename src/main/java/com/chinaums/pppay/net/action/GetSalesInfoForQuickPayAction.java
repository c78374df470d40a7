/*
 * Request is sent as "getSalesInfoForQuickPay" with the order's amount, merchantId and merOrderId.
 * Response returns rstList, one SalesInfoForQuickPayItem per card, which stays null when the reply
 * omits it.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.SalesInfoForQuickPayItem;
import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;
import java.util.ArrayList;

/** The discount each card gets on the quick-pay order. */
public class GetSalesInfoForQuickPayAction {

    public static class Request extends BaseRequest {

        public String amount;
        public String merchantId;
        public String merOrderId;

        public Request() {
            super("getSalesInfoForQuickPay");
        }
    }

    public static class Response extends BaseResponse {

        public ArrayList<SalesInfoForQuickPayItem> rstList;
    }
}
