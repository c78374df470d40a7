/*
 * PayManager.payWechat sets this from the credential's appid before sending each request.
 */
package com.fenbetor.ylzpay.core;

/**
 * 最近一次微信支付请求所用的APPID
 */
public class WxConfig {

	public static String appId;
	
}
