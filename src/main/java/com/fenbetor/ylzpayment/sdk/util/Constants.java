/*
 * Shared settings and fixed values. The gateway URLs, image host, encryption key and
 * ENCRYPT_ENABLED are mutable statics read by CryptoUtil and the request runnables. Reply codes
 * are strings compared with equals, and parameter and extra key names are plain strings.
 */
package com.fenbetor.ylzpayment.sdk.util;

/**
 * 健康通 SDK 的常量。服务地址与密钥由宿主按配置设置。
 */
public class Constants {

	/** 业务网关地址（userAuthorize、getOpenId、sendSMS 等服务） */
	public static String SERVICE_URL = "";
	/** 支付网关地址（授权查询、payTn） */
	public static String SERVER_URL = "";
	/** 银行图标地址前缀 */
	public static String IMAGE_HOST = "";

	/** 请求随机串的加密公钥（Base64） */
	public static String ENCRYPT_KEY = "";
	/**
	 * When false, CryptoUtil sends the JSON as param unencrypted and adds no key field.
	 */
	public static boolean ENCRYPT_ENABLED = true;

	/**
	 * Reply codes are compared as strings, so "00" and "0" are different.
	 */
	public static final String SUCCESS_CODE = "00";
	public static final String RETRY_CODE = "01";
	public static final String SESSION_EXPIRED_CODE = "02";
	public static final String RIGHT_ERROR_CODE = "03";

	public static final String RIGHT_CODE_BIND_CARD = "1";
	public static final String RIGHT_CODE_SET_PASSWORD = "2";
	public static final String RIGHT_CODE_BIND_CARD_AND_PASSWORD = "3";

	public static final String EXTRA_PAY_PARAMS = "jkt_pay_params";
	public static final String EXTRA_PARAMS = "jkt_params";

	/** 随 SDK 打包的图片所在的类路径根目录 */
	public static final String ASSET_ROOT = "/com/fenbetor/ylzpayment/sdk";

	public static final int COUNTDOWN_SECONDS = 60;
	/**
	 * Length of the random string made for each request, which both signs the parameters and
	 * serves as the AES key.
	 */
	public static final int RANDOM_KEY_LENGTH = 20;
	/** 认证支付金额（元） */
	public static final String AUTH_PAY_AMOUNT = "0.01";

	public static final String CARD_NO_KEY = "bankCardNo";
	public static final String PHONE_KEY = "bankPhoneNo";
	public static final String HIDDEN_KEY = "idNo";
	public static final String SPARE_KEY = "userName";
}
