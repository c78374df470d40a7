package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequest;

/**
 * Credit report query; certType and certNo have no defaults and are sent as set.
 */
public class CreditReportAction$CreditReportRequest extends NormalRequest {
    public String certType;
    public String certNo;

    @Override
    public String getActionUri() {
        return "mobile/generic/info";
    }

    @Override
    public String getMsgType() {
        return "77804155";
    }
}
