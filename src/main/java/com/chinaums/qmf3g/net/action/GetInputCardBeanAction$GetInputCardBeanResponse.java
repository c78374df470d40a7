package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;

/**
 * canVerifyFlag and boundSource arrive as text; compare them as strings.
 */
public class GetInputCardBeanAction$GetInputCardBeanResponse extends NormalBaseResponse {
    public String bankName;
    public String bankCode;
    public String cardType;
    public String canVerifyFlag;
    public String boundSource;
    public String memo;

}
