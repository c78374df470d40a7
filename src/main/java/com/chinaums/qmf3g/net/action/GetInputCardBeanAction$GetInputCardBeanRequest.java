package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequest;

/**
 * bankCard, bizType and subBizType have no defaults; unset ones stay null.
 */
public class GetInputCardBeanAction$GetInputCardBeanRequest extends NormalRequest {
    public String bankCard;
    public String bizType;
    public String subBizType;

    @Override
    public String getActionUri() {
        return "mobile/generic/info";
    }

    @Override
    public String getMsgType() {
        return "79902188";
    }
}
