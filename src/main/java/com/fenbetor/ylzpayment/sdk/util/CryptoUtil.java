/*
 * Sends gateway requests. wrap puts the JSON into a map and, when ENCRYPT_ENABLED, replaces it
 * with AES ciphertext keyed by randomKey plus the randomKey encrypted with the public key. The map
 * is serialised with Gson, and post sends it over HttpURLConnection and returns the reply body.
 * randomKey also decrypts a reply that does not start with "{". Every failure comes out as
 * YlzHttpException.
 */
package com.fenbetor.ylzpayment.sdk.util;

import com.fenbetor.ylzpayment.sdk.exception.YlzHttpException;
import com.fenbetor.ylzpayment.sdk.util.crypto.AesCipher;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 网关请求：请求体用随机串 AES 加密、随机串用公钥加密后 POST，返回解密后的应答 JSON。
 */
public class CryptoUtil {

	/** 加密并发送到业务网关 SERVICE_URL，publicKey 用于加密随机串。 */
	public static String encrypt(String json, String publicKey, String randomKey) throws Exception {
		// The publicKey argument is used only in wrap; the URL is always SERVICE_URL.
		return post(new Gson().toJson(wrap(json, publicKey, randomKey)), Constants.SERVICE_URL, randomKey);
	}

	public static String encryptSigned(String json, String randomKey) throws Exception {
		return encrypt(json, Constants.ENCRYPT_KEY, randomKey);
	}

	/**
	 * Same envelope as encrypt but posted to the caller's URL, always using Constants.ENCRYPT_KEY.
	 */
	public static String sendRequest(String json, String url, String randomKey) throws Exception {
		return post(new Gson().toJson(wrap(json, Constants.ENCRYPT_KEY, randomKey)), url, randomKey);
	}

	private static Map<String, Object> wrap(String json, String publicKey, String randomKey) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		if (Constants.ENCRYPT_ENABLED) {
			map.put("param", AesCipher.encrypt(randomKey, json));
			map.put("key", SignUtil.encrypt(randomKey, publicKey, "UTF-8"));
		} else {
			map.put("param", json);
		}
		return map;
	}

	/**
	 * POST 请求体并读取应答；应答不是 JSON 时按密文用 randomKey 解密。
	 */
	public static String post(String body, String url, String randomKey) throws YlzHttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			// Waits up to 15 s to connect and 30 s for each read.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			int code = conn.getResponseCode();
			// Any status other than 200, redirects included, is reported as "HTTP <code>" without
			// reading the body.
			if (code != 200) {
				throw new YlzHttpException("HTTP " + code);
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			String result = new String(bos.toByteArray(), "UTF-8").trim();
			// A body starting with "{" is taken as plain JSON. Any other non-empty body is
			// decrypted with randomKey, and an empty body or a null key returns it as read.
			if (!result.startsWith("{") && result.length() > 0 && randomKey != null) {
				result = AesCipher.decrypt(randomKey, result);
			}
			return result;
		} catch (YlzHttpException e) {
			// Rethrown as is so the HTTP status message is not wrapped again below.
			throw e;
		} catch (Exception e) {
			// Other errors are wrapped with their message, or a fixed network text when the
			// message is null, and keep the original as cause.
			throw new YlzHttpException(e.getMessage() == null ? "网络连接失败" : e.getMessage(), e);
		} finally {
			if (conn != null) {
				// Runs on success and on failure so the connection is always released.
				conn.disconnect();
			}
		}
	}
}
