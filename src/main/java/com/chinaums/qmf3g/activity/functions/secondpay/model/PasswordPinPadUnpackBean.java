/*
 * Adds a JSON array of fields to DynamicOperationBean, reached through its getter and setter.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.model;

import org.json.JSONArray;

public class PasswordPinPadUnpackBean extends DynamicOperationBean {

	private JSONArray fields;

	public JSONArray getFields() {
		return fields;
	}

	public void setFields(JSONArray fields) {
		this.fields = fields;
	}
}
