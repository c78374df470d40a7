/*
 * Holds a single finished flag for the payment flow, false until setFinished(true) is called on
 * this instance.
 */
package com.fenbetor.ylzpay.config;

/**
 * 支付配置：finished 表示本次支付流程已结束。
 */
public class PayConfig {

	private boolean finished;

	public boolean isFinished() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}
}
