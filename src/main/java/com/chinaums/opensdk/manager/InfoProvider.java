/*
 * Accessors for the app secret and the merchant, terminal and partner identifiers.
 */
package com.chinaums.opensdk.manager;

public interface InfoProvider {
	String getAppSecret();

	String getMerchantId();

	String getTerminalId();

	String getPartnerId();
}
