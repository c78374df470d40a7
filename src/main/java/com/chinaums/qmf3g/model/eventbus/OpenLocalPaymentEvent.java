package com.chinaums.qmf3g.model.eventbus;

/**
 * 打开本地支付业务的事件
 */
public class OpenLocalPaymentEvent {
}
