/*
 * Read-only client identity: id, type and version, all as strings.
 */
package com.chinaums.opensdk.manager;

public interface ClientInfo {
	String getClientId();

	String getClientType();

	String getClientVersion();
}
