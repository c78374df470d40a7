package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequest;

public class GetOrderDetailAction$GetOrderDetailRequest extends NormalRequest {
    public String orderId;
    /**
     * A string flag with "0" as its default; to get the card number back, a caller sets another
     * value before sending.
     */
    public String needBankCardNo = "0";//是否需要返回查询的卡号字段

    @Override
    public String getActionUri() {
        return "mobile/generic/query";
    }

    @Override
    public String getMsgType() {
        return "11000029";
    }
}
