package com.chinaums.qmf3g.net.action;

/**
 * @desc：身份证-获取手机验证码
 */
public class GetIdVerifySmsCodeAction {}
