// Stand-in for the maker's unified pay plugin SDK (com.chinaums.pppay.plugin): one pay request.
package com.chinaums.pppay.plugin;

/**
 * A payment through a wallet channel: payChannel "01" WeChat, "02" Alipay, "03" UnionPay; payData
 * is what the channel's app is opened with (a URI).
 */
public class PayRequest {

    public String payChannel;

    public String payData;
}
