/*
 * Checks an 18-character ID number in three stages, stopping at the first failure: pattern, birth
 * date, then check character.
 */
package com.fenbetor.ylzpayment.sdk.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 18 位身份证号校验：格式、出生日期与校验位。合法时返回 ""，否则返回错误说明。
 */
public class IdCardUtil {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	public static String validate(String idNo) throws ParseException {
		if (idNo == null || !idNo.matches("^\\d{17}[\\dXx]$")) {
			return "身份证号码应为18位";
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects impossible dates such as 20230230 instead of rolling them over.
		format.setLenient(false);
		Date birthday;
		try {
			birthday = format.parse(idNo.substring(6, 14));
		} catch (ParseException e) {
			return "身份证生日无效";
		}
		// Birth dates in the future or with a year before 1900 are rejected.
		if (birthday.after(new Date()) || Integer.parseInt(idNo.substring(6, 10)) < 1900) {
			return "身份证生日无效";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted sum of the first 17 digits, modulo 11, selects the expected check
		// character. A lowercase x is accepted as X.
		if (Character.toUpperCase(idNo.charAt(17)) != CHECK_CODES[sum % 11]) {
			return "身份证无效，不是合法的身份证号码";
		}
		return "";
	}
}
