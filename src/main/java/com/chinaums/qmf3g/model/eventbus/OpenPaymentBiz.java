/*
 * Event naming a payment business by code, with its parameter string.
 */
package com.chinaums.qmf3g.model.eventbus;

/**打开支付业务的事件*/

public class OpenPaymentBiz {
    public String bizCode;
    public String params;
}
