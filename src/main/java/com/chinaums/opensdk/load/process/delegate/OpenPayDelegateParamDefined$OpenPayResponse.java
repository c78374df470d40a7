package com.chinaums.opensdk.load.process.delegate;

import java.util.Map;

public class OpenPayDelegateParamDefined$OpenPayResponse {
    /**
     * resultCode starts at 0 and every other field at null until set.
     */
    public int resultCode;
    public Map<String, Object> openResponseMap; //结果集
    public OpenPayDelegateParamDefined$OpenTransactionInfo openTransactionResult; //交易数据
    public OpenPayDelegateParamDefined$OpenSalesSlipResult openSalesSlipResult;
}
