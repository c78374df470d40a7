/*
 * Describes one call to the generic info endpoint: the request carries a certificate type and
 * number, and the response holds a list of PeopleCredit entries in detail.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.PeopleCredit;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;
import java.util.List;

/**
 * Only groups its request and response classes.
 */
public class CreditReportAction {
    public static class CreditReportRequest extends NormalRequest {
        public String certType;
        public String certNo;

        @Override
        public String getActionUri() {
            // Several other requests in this package use this same URI; only the message type
            // below differs.
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "77804155";
        }
    }

    public static class CreditReportResponse extends NormalBaseResponse {
        public List<PeopleCredit> detail;
    }
}
