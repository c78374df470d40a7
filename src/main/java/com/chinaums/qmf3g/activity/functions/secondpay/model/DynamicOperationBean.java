package com.chinaums.qmf3g.activity.functions.secondpay.model;

/**
 * One entry of an envMap's "dynamicOperation" list: the server-side step to run, e.g.
 * "UNPACK-CSII-PIN".
 */
public class DynamicOperationBean {

	private String operation;

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}
}
