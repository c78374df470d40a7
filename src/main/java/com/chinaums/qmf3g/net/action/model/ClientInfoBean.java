/*
 * Copies the client id, type and version from OpenEnvManager.getClientInfo() at construction.
 * Later changes there are not reflected in an existing bean.
 */
package com.chinaums.qmf3g.net.action.model;

import com.chinaums.opensdk.manager.OpenEnvManager;

public class ClientInfoBean {
	/**
	 * 手机设备标识
	 */
	public String clientId;
	/**
	 * 客户端类型
	 */
	public String clientType;
	/**
	 * 客户端版本号
	 */
	public String clientVersion;
	public ClientInfoBean(){
		// getClientInfo() is called once per field, three calls in all.
		clientId = OpenEnvManager.getClientInfo().getClientId();
		clientType = OpenEnvManager.getClientInfo().getClientType();
		clientVersion = OpenEnvManager.getClientInfo().getClientVersion();
	}
}
