/*
 * Request is sent as "getInstallInfo" with a card number and amount. Response lists the plans as
 * InstalmentInfo; Gson leaves the list null when the reply omits it.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.InstalmentInfo;
import com.chinaums.pppay.net.base.BaseRequest;
import com.chinaums.pppay.net.base.BaseResponse;
import java.util.ArrayList;

/** The instalment plans a card offers for an amount. */
public class GetInstallInfoAction {

    public static class Request extends BaseRequest {

        public String cardNo;
        public String amount;

        public Request() {
            super("getInstallInfo");
        }
    }

    public static class Response extends BaseResponse {

        public ArrayList<InstalmentInfo> instalmentInfo;
    }
}
