/*
 * Data holder for environment values: a session, an app name, a backend environment and a JSON
 * array of dynamic operations. The array is reached only through its getter and setter.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.model;

import com.chinaums.opensdk.net.action.model.ExternalSession;

import org.json.JSONArray;

public class EnvDataBean {

	private JSONArray dynamicOperation;

	public ExternalSession externalSession;
	
	public String appName;

	public String backendEnvironment;
	
	public JSONArray getDynamicOperation() {
		return dynamicOperation;
	}

	public void setDynamicOperation(JSONArray dynamicOperation) {
		this.dynamicOperation = dynamicOperation;
	}

}
