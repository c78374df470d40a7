/*
 * Defines the weak card binding request and its response. The request carries the cardholder, card
 * and bank fields and returns a fixed message type on the shared mobile/generic/info URI. The
 * response adds only a memo field to the common response.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 弱绑卡Action
 *
 */
public class WeakBindCardAction {
	/**
	 * 弱绑卡请求Action
	 *
	 */
	public static class WeakBindCardRequest extends NormalRequest {
		public String userRealName;  // 姓名
		public String cardNo;        // 卡号
		public String cardType;      // 卡类型
		public String cardExpire;    // 信用卡有效期
		public String cvn2;          // 信用卡背后三位
		public String cardPhone;     // 银行预留手机号
		public String idType;        // 身份类型
		public String idNo;          // 身份证
		
		public String bizType;   // 银行卡类型
		public String bankName; // 银行名字
		public String bankCode; // 银行编码
		
		@Override
		public String getMsgType() {
			// Several requests in this package post to mobile/generic/info, and this fixed code is
			// the only value that tells this one apart.
			return "79902310";
		}

		@Override
		public String getActionUri() {
			return "mobile/generic/info";
		}
	}

	/**
	 * ResponseBean
	 *
	 */
	public static class WeakBindCardResponse extends NormalBaseResponse {
		public String memo;// 信息描述
	}
}
