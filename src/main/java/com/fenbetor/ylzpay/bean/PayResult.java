/*
 * Mutable holder for the outcome of one payment attempt, filled through setters by result handlers
 * and passed to listeners. code, message and success describe the outcome, channel and method say
 * how it was paid, and data, detail and finished carry extra values.
 */
package com.fenbetor.ylzpay.bean;

/**
 * 支付结果：code 为结果码（9000 成功、6001 取消等），channel 为支付渠道名称。
 */
public class PayResult {

	private int code;
	private String message;
	private Object data;
	private String detail;
	/**
	 * Set separately from code; JktPayResultHandler copies both from the response.
	 */
	private boolean success;
	private String channel;
	private String method;
	private boolean finished;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	@Override
	public String toString() {
		// data, detail and finished are left out, so two results that differ only in those print
		// the same.
		return "PayResult{code=" + code + ", message='" + message + "', success=" + success
				+ ", channel='" + channel + "', method='" + method + "'}";
	}
}
