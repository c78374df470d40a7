/*
 * Helpers for URL strings: appending, decoding and encoding query parts, comparing origins, and
 * parsing query parameters into a map. appendQueryParam relies on getQueryParams, which in turn
 * uses parseQueryString. Parse failures are logged and returned as null or false instead of being
 * thrown.
 */
package com.chinaums.opensdk.util;

import android.annotation.SuppressLint;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class UrlUtil {
    public static String appendQueryParam(String url, String param, String value) {
        String newUrl = url;
        Map<String, String> queryParamsMap = UrlUtil.getQueryParams(url);
        if (queryParamsMap == null || queryParamsMap.isEmpty()) {
            newUrl += "?" + param + "=" + value;
        } else {
            newUrl += "&" + param + "=" + value;
        }
        return newUrl;
    }
    
    @SuppressLint("DefaultLocale")
    public static String urlDecode(String url, boolean lowercase) {

        String value = null;

        try {
            if (StringUtil.hasNonWhitespace(url)) {
                value = URLDecoder.decode(url, "UTF-8");
            }

            // With blank input, value is still null here, so lowercasing throws. The catch then
            // returns null.
            if (lowercase) {
                value = value.toLowerCase(Locale.ENGLISH);
            }
        } catch (Exception ex) {
            UmsLog.e("", ex);
            value = null;
        }

        return value;
    }
    
	/**
	 * 尝试把URL编码为URI
	 * 
	 * @param url
	 * @return
	 */
	public static URI toEncodedUri(String url) {

		URI uri = null;

		try {
			if (!StringUtil.isWhitespaceOnly(url)) {
				String tmp = url;
				String[] terms = url.split("\\?");
				if(terms.length > 1){
				    // 只将query部分进行编码
				    tmp = terms[0] + "?" + URLEncoder.encode(terms[1], "UTF-8");
				}

				uri = new URI(tmp);
			}

		} catch (Exception ex) {
			UmsLog.e("", ex);
			uri = null;
		}

		return uri;
	}

	/**
	 * 判断二个URI是否同源<br/>
	 * 同协议名、服务器、端口号
	 * 
	 * @param currUrl
	 * @param lastUrl
	 * @return
	 */
	public static boolean isSameOrigin(String currUrl, String lastUrl) {

		boolean sameOriginFlag = false;

		try {
			if (!StringUtil.isWhitespaceOnly(currUrl) && !StringUtil.isWhitespaceOnly(lastUrl)) {
				URI currentUri = new URI(currUrl);
				URI lastUri = new URI(lastUrl);

				// A URL without a scheme or host makes getScheme or getHost return null. The
				// resulting exception is caught, so the method returns false.
				boolean s1 = currentUri.getScheme().equals(lastUri.getScheme());
				boolean s2 = currentUri.getHost().equals(lastUri.getHost());
				boolean s3 = (currentUri.getPort() == lastUri.getPort());

				sameOriginFlag = (s1 && s2 && s3);
			}

		} catch (Exception ex) {
			UmsLog.e("", ex);
		}

		return sameOriginFlag;
	}

	/**
	 * 获取提交参数
	 * 
	 * @param url
	 * @return
	 */
	public static Map<String, String> getQueryParams(String url) {
		Map<String, String> queryParams = null;

		try {
			if (!StringUtil.isWhitespaceOnly(url)) {
				// 先转义&和#, 再交给URI解析
				String tmp = url;
				tmp = tmp.replace("&", "%26");
				tmp = tmp.replace("#", "%23");

				URI uri = new URI(tmp);
				String rawQuery = uri.getQuery();

				if (!StringUtil.isWhitespaceOnly(rawQuery)) {
					queryParams = parseQueryString(rawQuery);
				}
			}

		} catch (Exception ex) {
			UmsLog.e("", ex);
		}

		return queryParams;
	}

	public static Map<String, String> parseQueryString(String queryString) {
		Map<String, String> queryParams = new HashMap<String, String>();

		try {
			if (!StringUtil.isWhitespaceOnly(queryString)) {
				// On a duplicate key the later value wins. "k" alone maps to null, and "k=a=b"
				// maps k to "a".
				String[] terms = queryString.split("&");
				for (String param : terms) {
					if (StringUtil.isWhitespaceOnly(param)) continue;

					String[] tmp = param.split("=");

					if (tmp != null && tmp.length > 0) {
						final String key = tmp[0];
						String value = (tmp.length > 1 ? tmp[1] : null) ;
						queryParams.put(key, value);
					}
				}
			}
		} catch (Exception ex) {
			throw ex;
		}

		return queryParams;
	}
}
