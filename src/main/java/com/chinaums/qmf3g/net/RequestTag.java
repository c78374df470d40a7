/*
 * Holds a one-way cancel flag: after cancel(), isCanceled() stays true.
 */
package com.chinaums.qmf3g.net;

/**
 * 请求TAG，用以跟踪请求取消请求
 */
public class RequestTag {
    	
	private boolean isCanceled;

	public void cancel() {
		isCanceled = true;
	}

	public boolean isCanceled() {
		return isCanceled;
	}
}
