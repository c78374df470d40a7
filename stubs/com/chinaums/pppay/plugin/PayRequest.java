// Stand-in for the maker's unified pay plugin SDK (com.chinaums.pppay.plugin): one pay request.
package com.chinaums.pppay.plugin;

/**
 * A payment through a wallet channel: payChannel "1" WeChat, "2" Alipay, "3" UnionPay (the page's number); payData
 * is what the channel's app is opened with (a URI).
 */
public class PayRequest {

    public String payChannel;

    public String payData;
}
