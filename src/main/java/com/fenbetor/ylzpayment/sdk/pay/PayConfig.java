package com.fenbetor.ylzpayment.sdk.pay;

/**
 * 健康通支付的会话状态。
 */
public class PayConfig {
	/** 登录或授权后得到的用户 openId */
	public static String openId;
	/** 短信授权流水号 */
	public static String signTn;
	/** 宿主附加给授权请求的参数 */
	public static String extraParam;
	/** 为 true 时直接显示服务端返回的提示 */
	public static boolean enabled = false;
}
