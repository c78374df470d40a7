/*
 * Signs gateway request parameters, builds the result maps handed to the UI, formats card numbers
 * and fees, and checks input formats. buildRequest does the signing, and the three methods after
 * it only forward to it. md5 turns its canonical string into the sign value. The other methods are
 * independent static helpers that share only the precompiled patterns.
 */
package com.fenbetor.ylzpayment.sdk.util;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * 请求签名、结果构造、文本格式化与输入校验。
 */
public class ErrorMessages {

	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern BANK_CARD = Pattern.compile("^\\d{16,19}$");
	private static final Pattern PAY_PASSWORD = Pattern.compile("^\\d{6}$");
	private static final Pattern PASSWORD_CHARS = Pattern.compile("^\\w+$");

	/**
	 * 按键名排序的参数加上 service、随机串和签名。签名为 MD5(k1=v1&k2=v2...&key=随机串) 的大写十六进制，
	 * 空值不参与签名。
	 */
	public static Map<String, String> buildRequest(Map<String, String> params, String service, String randomKey) throws Exception {
		// A TreeMap keeps keys in ascending String order, which fixes the order of the signed
		// string. For example, params {b=2, a=1}, service pay and key k give
		// a=1&b=2&nonceStr=k&service=pay&key=k.
		Map<String, String> request = new TreeMap<String, String>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Entries with a null or empty key, or a null value, are dropped. An empty value
				// is kept in the request.
				if (entry.getKey() != null && entry.getKey().length() > 0 && entry.getValue() != null) {
					request.put(entry.getKey(), entry.getValue());
				}
			}
		}
		// A non-empty service overwrites any service entry already in params.
		if (service != null && service.length() > 0) {
			request.put("service", service);
		}
		request.put("nonceStr", randomKey);
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : request.entrySet()) {
			// Empty values stay in the returned map but are left out of the signed string.
			if (entry.getValue().length() > 0) {
				sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
			}
		}
		// The random key is sent as nonceStr and also appended as the signing key. sign is added
		// only after the string is built, so it never signs itself.
		sb.append("key=").append(randomKey);
		request.put("sign", md5(sb.toString()));
		return request;
	}

	public static Map<String, String> buildQueryRequest(Map<String, String> params, String service, String randomKey) throws Exception {
		return buildRequest(params, service, randomKey);
	}

	public static Map<String, String> signParams(Map<String, String> params, String service, String randomKey) throws Exception {
		return buildRequest(params, service, randomKey);
	}

	public static Map<String, String> signWithService(Map<String, String> params, String service, String randomKey) throws Exception {
		return buildRequest(params, service, randomKey);
	}

	private static String md5(String text) throws Exception {
		// Hashes the UTF-8 bytes. Each of the 16 digest bytes becomes two uppercase hex digits,
		// giving 32 characters.
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	/** 交给界面的结果：type 1 提示信息，2 打开网页，3 成功，4 转登录。 */
	public static Map<String, String> buildResult(String type, String msg) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("type", type);
		result.put("msg", msg);
		return result;
	}

	/** 与网关应答同样结构的错误：{errorcode, message, entity}。 */
	public static Map<String, Object> buildError(Object entity, String errorCode, String message) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("errorcode", errorCode);
		result.put("message", message);
		result.put("entity", entity);
		return result;
	}

	/**
	 * Appends the code in parentheses: code 1003 with message 网络请求失败 gives 网络请求失败(1003).
	 */
	public static String format(String code, String message) {
		return message + "(" + code + ")";
	}

	/** 每 4 位一组，以空格分隔。 */
	public static String formatCardNo(String cardNo) {
		StringBuilder sb = new StringBuilder();
		// Inserts a space before every fourth character after the first, so 6222020000 becomes
		// 6222 0200 00. A null card number throws.
		for (int i = 0; i < cardNo.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(cardNo.charAt(i));
		}
		return sb.toString();
	}

	/** 金额由分转为元，保留两位小数；无法解析时原样返回。 */
	public static String formatFee(String fee) {
		if (fee == null || fee.length() == 0) {
			return "0.00";
		}
		try {
			// Trims, shifts the decimal point two places and rounds half up: 1990 gives 19.90, 5
			// gives 0.05, and 12.345 gives 0.12.
			return new BigDecimal(fee.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return fee;
		}
	}

	public static boolean isValidPhone(String phone) {
		// Exactly 11 digits, the first being 1.
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static boolean isValidBankCard(String cardNo) {
		// 16 to 19 digits with no spaces, so a card number spaced by formatCardNo fails.
		return cardNo != null && BANK_CARD.matcher(cardNo).matches();
	}

	public static boolean isPayPassword(String password) {
		// Exactly six digits.
		return password != null && PAY_PASSWORD.matcher(password).matches();
	}

	public static boolean isValidPassword(String password) {
		// One or more word characters: ASCII letters, digits or underscore. Length is checked
		// separately by isValidPasswordLength, which has no upper limit.
		return password != null && PASSWORD_CHARS.matcher(password).matches();
	}

	public static boolean isValidPasswordLength(String password) {
		return password != null && password.length() >= 6;
	}
}
