package com.chinaums.qmf3g.net.action.citizencard;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;
import com.chinaums.qmf3g.net.action.model.ActionCode;

/**
 * 一码通生成厦门云付通二维码
 * 
 */
public class CitizenCardCreateIdQRAction {

	/**
	 * 一码通生成厦门云付通二维码 请求实体类
	 * 
	 */
	public static class CitizenCardCreateIdQRRequest extends NormalRequest {

        /**
         * 使用的业务类型(必填)
         */
        public String bizType;
        
        /**
         * 包含生成二维码所需要的信息 json格式如下 (必填)
         * 市民卡绑市民卡：{ "phone":"手机号", "idcardno":"身份证号",
         * "realname":"真实姓名" } 市民卡绑医保卡：{ "insurNo":"医保卡号" } 卡支付绑卡：{
         * "cardno":"卡号","cardPin":"银行卡密码" } 市民卡修改登录密码: { "cardNo": "市民卡卡号" }
         * 市民卡重置登录密码：{ "userId": "身份证号码", "idCardType": "身份证件证照类型", "cardIssuerId": "发卡城市代码", "certName": "城市卡姓名", "certNo": "卡面号" } 厦门市民卡二维码登录
         */
        public String data;
        
        /**
         * 上一个页面的URL（非必填）
         */
        public String callBackUrl;
        
        public String userName;
        
        /**
         * 市民卡修改登录密码，重置登录密码： 系统参数变量 
         */
        public String remark;
        
		/**
		 * All fields start null. bizType and data are documented as required, so set them before
		 * sending. data is a JSON string whose keys depend on the business type.
		 */
		public CitizenCardCreateIdQRRequest() {
			super();
		}

		@Override
		public String getActionUri() {
			return ActionCode.ActionUri.MOBILE_GENERIC_INFO;
		}

		@Override
		public String getMsgType() {
			// Sent to MOBILE_GENERIC_INFO with msg type "77808152".
			return ActionCode.MsgType.CITIZEN_CARD_CREATE_ID_QR;
		}

	}

	/**
	 * 一码通生成厦门云付通二维码 响应实体类
	 * 
	 */
	public static class CitizenCardCreateIdQRResponse extends NormalBaseResponse {

        public String memo;
		
        /**
         * 扫描二维码跳转H5 url
         */
        public String qrCode;
      
	}
}
