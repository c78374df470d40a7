package com.chinaums.qmf3g.net.action;

/**
 * @desc: 查询用户卡列表
 */
public class GetHistoryCardListAction {}
