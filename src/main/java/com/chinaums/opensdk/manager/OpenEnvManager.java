/*
 * A lazily created singleton that gathers client environment values once in init and serves them
 * through static getters. init fills uuid first, then clientInfo, then userAgent, because the user
 * agent string reads clientInfo. Each static getter returns what init last stored, so it yields
 * null before init or after destroy.
 */
package com.chinaums.opensdk.manager;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.opensdk.util.UmsLog;

public class OpenEnvManager implements Lifecycle {

	private static OpenEnvManager instance;

	public static ClientInfo getClientInfo() {
		return getInstance().clientInfo;
	}

	private ClientInfo getClientInfo(Context context) {
		try {
			// Any exception while reading the delegate's client is logged and gives null, which
			// then makes getUserAgent fail and return null as well.
			final String clientId = OpenDelegateManager.getProcessDelegate().getClient().getSysCode();
			final String clientType = OpenDelegateManager.getProcessDelegate().getClient().getType().toString();
			final String clientVersion = OpenDelegateManager.getProcessDelegate().getClient().getVersion();
			return new ClientInfo() {

				@Override
				public String getClientId() {
					return clientId;
				}

				@Override
				public String getClientType() {
					return clientType;
				}

				@Override
				public String getClientVersion() {
					return clientVersion;
				}
			};
		} catch (Exception e) {
			UmsLog.e("", e);
		}
		return null;
	}

	public static synchronized OpenEnvManager getInstance() {
		if (instance == null) {
			instance = new OpenEnvManager();
		}
		return instance;
	}

	public static String getNetUserAgent() {
		return getInstance().userAgent;
	}

	private String getUserAgent(Context context) {
		String userAgent;
		WebView webView = null;
		StringBuilder ua = new StringBuilder();
		try {
			webView = new WebView(context);
			WebSettings ws = webView.getSettings();
			userAgent = ws.getUserAgentString();
			if (StringUtil.isWhitespaceOnly(userAgent)) {
				return null;
			} else {
				ua.append(userAgent).append(" ")
						.append("UmsOpenCore/1.0.0");
				// Builds, for example, "<WebView UA> UmsOpenCore/1.0.0 <id>/<type>/<version>". A
				// null clientInfo throws here and ends up in the catch.
				ua.append(" ").append(clientInfo.getClientId()).append("/")
						.append(clientInfo.getClientType()).append("/")
						.append(clientInfo.getClientVersion());
			}
			return ua.toString();
		} catch (Exception e) {
			UmsLog.e("", e);
		} finally {
			try {
				if (webView != null) {
					// This runs on every exit, including the early null return, so a created
					// WebView is always destroyed.
					webView.destroy();
				}
			} catch (Exception e) {
				UmsLog.e("", e);
			}
		}
		return null;
	}

	public static String getUuid() {
		return getInstance().uuid;
	}

	private String getUuid(Context context) {
		// Reuses the stored value. A blank one is replaced by 32 random digits that are written
		// back, so later reads return the same string.
		String value = OpenHistoryDataManager.getHistoryStringData("uuid", null);
		if (StringUtil.isWhitespaceOnly(value)) {
			value = org.apache.commons.lang3.RandomStringUtils.randomNumeric(32);
			OpenHistoryDataManager.setHistoryData("uuid", value);
		}
		return value;
	}

	private static final String UUID = "uuid";
	private static final int UUIDLENGTH = 32;

	private OpenEnvManager() {
	}

	private String userAgent;
	private String uuid;
	private ClientInfo clientInfo;


	@Override
	public void destroy() {
		userAgent = null;
		uuid = null;
		clientInfo = null;
		// Clearing instance makes the next getInstance call build a fresh, uninitialised manager.
		instance = null;
	}

	@Override
	public void init(Context context) {
		uuid = getUuid(context);
		clientInfo = getClientInfo(context);
		userAgent = getUserAgent(context);
	}
}
