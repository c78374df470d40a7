package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/**
 * 个人社保信息查询
 *
 */
public class XmSocialPersonMsgQAction {

	public static class XmPersonQRequest extends NormalRequest {
		public String cardNo;
		public String requestUri;
		public String httpMethod;

		@Override
		public String getMsgType() {
			// This message type is a name rather than a number like the other queries, and it goes
			// with the bizrelay URI below. requestUri and httpMethod travel in the body together
			// with cardNo.
			return "xiamenTransfer";
		}

		@Override
		public String getActionUri() {
			return "mobile/generic/bizrelay";
		}
	}

	public static class XmPersonQResponse extends NormalBaseResponse {
		public String addr;// 常驻住址
		public String identity;// 身份标识
		public String birthday;// 出生日期
		public String realName;// 真实姓名
		public String phoneNo;// 手机号码
		public String certifName;// 证件名称
		public String medDate;// 医保缴费基数
		public String carryOverYear;// 逾期缴费年度
		public String healType;// 人员类型
		public String fistInsDate;// 首次参保时间
		public String companyType;// 公司类型
		public String gscbFlag;// 工伤养老缴费标志
		public String perBalance;// 养老个人账户金额
		public String sex;// 性别
		public String sycbDate;// 失业养老缴费时间
		public String jobStatus;// 就业状态
		public String certifId;// 身份证
		public String cardNo;// 社会保障号
		public String gscbDate;// 工伤养老缴费时间
		public String icStatus;// 工伤养老医疗状态_必要时提示用
		public String bicbFlag;// 城镇居民缴费标志
		public String jhzhBalance;// 集合账户金额
		public String companyNo;// 公司编号
		public String bijfWages;// 城镇居民缴费工资
		public String syjfWages;// 失业缴费养老工资
		public String medFlag;// 医疗保险缴费标志：
		public String ylcbFlag;// 养老保险缴费标志
		public String gsjfWages;// 工伤养老缴费工资
		public String ndgyBalance;// 南电个人账户金额
		public String companyName;// 单位名称
		public String medWages;// 医保缴费工资
		public String gwyBalance;// 高危养老个人账户金额
		/**
		 * errMsg is part of this payload and is separate from any inherited response fields, so a
		 * reply can carry both.
		 */
		public String errMsg;// 错误信息
		public String bicbDate;// 城镇居民缴费期限
		public String ylcbDate;// 养老保险缴费截止时间
		public String sycbFlag;// 失业养老缴费标志
		public String yljfWages;// 养老保险缴费工资
		public String icStatusNo;// 工伤养老医疗状态说明_必要时提示用
		public String certifType;// 证件类型：
		public String grqkBalance;

	}

}
