package com.chinaums.qmf3g.net.action;

/** 查询订单的msgType */
public class GetOrderMsgType {}
