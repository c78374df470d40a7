// Stand-in for the old WeChat SDK's PayResp: WeChat's answer to a pay request.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.openapi.BaseResp;

public class PayResp extends BaseResp {
    public static final int COMMAND_PAY_BY_WX = 5;

    public String prepayId;

    @Override
    public int getType() {
        return COMMAND_PAY_BY_WX;
    }
}
