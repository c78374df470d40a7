/*
 * Protocol constants, grouped into four nested final classes: MsgType codes, ActionUri request
 * paths, AllianceActionCode codes of the M100xx form, and ActionVersion. A request class pairs a
 * path from getActionUri with a code from getMsgType. For example, CitizenCardCreateIdQRRequest
 * returns ActionUri.MOBILE_GENERIC_INFO and MsgType.CITIZEN_CARD_CREATE_ID_QR. SHOP_GET_SHOPLIST
 * exists in both ActionUri and AllianceActionCode with different values, so references must name
 * the nested class.
 */
package com.chinaums.qmf3g.net.action.model;

/**
 * <pre>
 * 接口编号
 * 
 * </pre>
 */
public final class ActionCode {
	/**
	 * Codes returned by request getMsgType methods. Most are eight-digit strings, but six
	 * park-card entries are dotted names and two entries are xiamenTransfer, so a code must never
	 * be treated as a number. Values are not unique: NORMAL_NOCARD_PAY_GET_SMS and
	 * QUICK_PAY_DEBIT_CARD are both 71000059, and DYNAMIC_NOCARD_PAY and THIRD_DYNAMIC_QUICK_PAY
	 * are both 21000564. A code therefore cannot be mapped back to a single name.
	 */
	public static final class MsgType {
		/**
		 * 注册
		 */
		public static final String VA_REGISTER = "11000373";

		/**
		 * 获取用户信息
		 */
		public static final String GET_USER_INFO = "11000377";

		/**
		 * 认证登陆 获取token
		 */
		public static final String REGISTER_VERIFY_TOKEN = "71000072";

		/**
		 * 校验desc 返回用户信息
		 */
		public static final String REGISTER_VERIFY = "79903186";
		
		/**
		 * 发送取款动态密码短信 短信接口
		 */
		public static final String NORMAL_NOCARD_PAY_GET_SMS = "71000059";
		/**
		 * 验证短信验证码
		 */
		public static final String VERIFY_SMS_CODE = "71000021";
		/**
		 * 首次快捷取款,绑定银行卡
		 */
		public static final String QUICK_PAY_DEBIT_CARD = "71000059";
		/**
		 * 发送取款动态密码短信 (多渠道接口)
		 */
		public static final String DYNAMIC_NOCARD_PAY_GET_SMS = "19903302";
		/**
		 * 快捷取款
		 */
		public static final String DYNAMIC_NOCARD_PAY = "21000564";
		
		/**
		 * Value 19901561 appears under no other name in MsgType. Its neighbour DYNAMIC_NOCARD_PAY,
		 * by contrast, shares its value.
		 */
		public static final String DYNAMIC_NOCARD_PAY_CHANNEL = "19901561";
		
		/**
		 * Value 29901561 is also unique. It differs from DYNAMIC_NOCARD_PAY_CHANNEL only in the
		 * first digit, so a one-character slip would quietly send the other code.
		 */
		public static final String DYNAMIC_NOCARD_PAY_PREPARE = "29901561";
		
		/**
		 * zj_block 查询银行卡列表
		 */
		public static final String QUERY_BINDED_BANKCARD = "71000353";
		
		/**
		 * Same value, 71000353, as QUERY_BINDED_BANKCARD above. CrashoutCardListRequest uses this
		 * name, so editing only this constant changes what that request sends and leaves users of
		 * the other name untouched.
		 */
		public static final String BIND_PARK_CARD_LIST = "71000353";
		/**
		 * xiamen
		 * 获取捆绑
		 */
		public static final String XIAMEN_GET_BINDUSER = "77806152";
		
		/**
		 * Value 77805152 is distinct from XIAMEN_GET_BINDUSER (77806152) and
		 * CITIZEN_CARD_QUERY_ACCOUNT_INFO (77805153). Each of those differs from it by a single
		 * digit, so check them carefully when editing.
		 */
		public static final String XIAMEN_GET_USERINFO = "77805152";

		/**
		 * 公交二维码卡信息
		 */
		public static final String GET_CARD_BIN = "79902194";
		
		/**
		 * xiamen 查询市民卡是否绑定银行卡
		 */
		public static final String XIAMEN_BANKCARD_CERTIFICATION= "71000406";
		/**
		 * 披露卡信息
		 */
		public static final String CARD_TRACK_INFO_FOR_GET_CARD_DETAIL = "71000018";

		/**
		 * 校验短信验证码和用户姓名
		 */
		public static final String VERIFY_CARD_AND_NAME = "11000031";
		
		/**
		 * Value 71000074 is not the same as VERIFY_CARD_AND_NAME (11000031) despite the similar
		 * name, so the two names are not interchangeable.
		 */
		public static final String VERIFY_CARD_BIN_AND_NAME = "71000074";

		/**
		 * 二维码签名
		 */
		public static final String MYQRCODE_SIGNATURE = "71000032";

		/**
		 * 重置支付密码验证
		 */
		public static final String RESET_PAYPWD_SECURITY = "71000604";
		
		/**
         * xiamen 设置交易密码
         */
        public static final String XIAMEN_SET_PAYPASSWD= "77801153";
		
        /**
         * xiamen 修改登录密码
         */
        public static final String XIAMEN_RESET_PASSWORID= "77804152";
        /**
         * f 获取验证码
         */
        public static final String XIAMEN_REGISTER_VERIFYCODE= "70592154";
        
        /**
         * 重置交易密码
         */
        public static final String XIAMEN_RESET_PAYPASSWD_T= "77804153";
        
        /**
         * 查询订单
         */
        public static final String GET_ORDER_DETAIL = "11000029";
        
        /**
         * 重置交易密码
         */
        public static final String XIAMEN_RESET_PAYPASSWD_F = "71000648";
        
        /**
         * 医保账户余额查询
         */
        public static final String CITIZEN_MEDICATE_ACCOUNT_BALANCE_Q = "70592153";
        
        /**查询多银行卡**/
        public static final String GET_SUPPORT_CARD = "79901188";
 
        /**第三方缴费渠道和默认支付渠道**/
        public static final String DEFAULT_PAYMODE = "19904561";
        
        /**设置还款提醒开关值**/
        public static final String SETTING_REPAY_WARING = "79901310";
        
        /**交易延时设置**/
        public static final String SECOND_ORDER = "69901310";
        
        /**补导写入数据**/
        public static final String SECOND_PAY = "21000310";
        
        
        /**第三方快捷支付估算限额**/
        public static final String THIRD_DYNAMIC_QUICK_PAY = "21000564";
        
        
        /**第三方缴费业务渠道**/
        public static final String THIRD_BIZ_PAY_PREPARE = "29902561";
        
        /**第三方缴费业务下单**/
        public static final String THIRD_BIZ_PAY_ORDER = "61000564";
        
        /**第二次缴费业务下单**/
        public static final String SECOND_BIZ_CHANNEL = "19902561";
        
        
        /** 银行卡绑定前置*/
        public static final String NOCARD_PAY_GET_CARD_DETAIL = "79902188";
        
        /** 银行卡绑定发送验证码请求*/
        public static final String WEAK_BIND_CARD = "79902310";
        
        /** 市民卡弱绑定银行卡使用身份证拍照结果开启验证*/
        public static final String UNBIND_WEAK_BIND_CARD = "79903310";
        
        /** 市民卡弱绑定银行卡使用身份证拍照*/
        public static final String IDCARD_RECOGNISE = "79901601";
        
        /**单云付通绑定市民卡**/
        public static final String BIND_CARD  = "71000073";
        
        /**解绑市民卡**/
        public static final String UNBIND_CARD  =  "79903056";
        
        /**
         * Shares 79901647 with XIAMEN_CARD_AUTHBUSI on the next line; either name sends the same
         * code.
         */
        public static final String CARD_VERIFY_TOKEN ="79901647";
        
        /**
         * Same value as CARD_VERIFY_TOKEN but declared separately, so changing one leaves the
         * other as it was.
         */
        public static final String XIAMEN_CARD_AUTHBUSI = "79901647";
        
        /**
         * Value 79908194 is held by no other name in MsgType.
         */
        public static final String MARKET_DISCOUNT ="79908194";
        
        /** 厦门一码通登录 */
        public static final String XIAMEN_CARD_LOGIN ="77802152";
        
        /**
         * Value 77801152 differs from XIAMEN_SET_PAYPASSWD (77801153) and
         * CITIZEN_CARD_QUERY_XIAMEN_TOKEN (77801155) only in the last digit.
         */
        public static final String XIAMEN_CARD_REGISTER = "77801152";
        
        /**公园频道切换**/
        public static final String  PARKCARD_CONFIG_FUNCTION = "runhe_garden_card.query_configfunction";
        
        /**绑定公园卡**/
        public static final String  PARKCARD_BIND = "79902642";
        
        /**解绑公园卡**/
        public static final String PARKCARD_UNBIND = "79902643";
        
        /**公园卡所以公园查询**/
        public static final String PARKCARD_ALL_PARKS = "runhe_garden_card.params_list";

        /**查询 公园卡是否支持/login**/
        public static final String PARKCARD_ONLINE_SUPPORT = "runhe_garden_card.query_balance_v2";

        /**查询 公园卡消费记录**/
        public static final String PARKCARD_TRADE_DETAILS =  "runhe_garden_card.query_consumer_details_v2";
        
        /**公园卡挂失**/
        public static final String PARKCARD_REPORT_LOSS = "runhe_garden_card.reprotTheLoss";
        /**公园解挂**/
        public static final String PARKCARD_CANCLE_REPORT_LOSS = "runhe_garden_card.liftLoss";
        
        
        /**
         * Value 71000090 is unique in MsgType.
         */
        public static final String BOX_GET_WEAK_BIND_CARD_LIST = "71000090";
        
        /**
         * Shares 79902601 with IDCARD_RECOGNISE_STATE_QUERY a few lines below, so both names send
         * the same code.
         */
        public static final String QUERY_ID_CERTIFICATION_STATE ="79902601";
        
        /**
         * Value 79901066 is separate from BIND_CARD (71000073) and CITIZEN_CARD_BIND_CARD
         * (77808153), so these three binding names never send the same code.
         */
        public static final String BIND_BANKCARD = "79901066";
        
        /**
         * Value 79902056 differs by one digit from UNBIND_CARD (79903056) and is also distinct
         * from CITIZEN_CARD_UNBIND_CARD (77809153).
         */
        public static final String UNBINDLING_BANKCARD = "79902056";
        
        /**
         * Same value as QUERY_ID_CERTIFICATION_STATE; whichever name a request uses, it sends
         * 79902601.
         */
        public static final String IDCARD_RECOGNISE_STATE_QUERY ="79902601";
        
        
        
        //更新当前用户信息的接口id
        public static final String CITIZEN_CARD_CHANGE_LOGIN_PWD="77803152";
        //根据市民卡获取用户信息
        public static final String CITIZEN_CARD_QUERY_USER_BY_TOKEN="77809152";
        //重置登录密码
        public static final String CITIZEN_CARD_RESET_LOGIN_PWD="77804152";
        //市民卡绑卡接口
        public static final String CITIZEN_CARD_BIND_CARD=  "77808153";
        //市民卡绑删接口
        public static final String CITIZEN_CARD_UNBIND_CARD=  "77809153";  
        //查询用户存在互金缴费记录的卡号列表
        public static final String CITIZEN_CARD_QUERY_ACCOUNT_INFO= "77805153";
        //虚拟户实名认证
        public static final String CITIZEN_CARD_VA_REAL_NAME  =  "77801153";
        //绑定医保卡 
        public static final String CITIZEN_CARD_BIND_MEDICAL_INSURANCE_CARD  =  "77807153";
        //查询市民卡详情信息接口
        public static final String CITIZEN_CARD_QUERY_XIAMEN_TOKEN = "77801155";
        //查询手机号码是否存在
        public static final String CITIZEN_CARD_PHONENO_UNIQUE = "77802155";
        //验证查询出来的信息是否正确
        public static final String COMFIRM_SCAN_RESULT = "77803155";
        //一码通重置交易密码请求二维码、重置登陆密码请求二维码
        public static final String CITIZEN_CARD_CREATE_ID_QR = "77808152";
        //扫描二维码获取用户身份标识
        public static final String CITIZEN_CARD_SCAN_IDENTITY = "77804154";        
        
        
        
      //关于互金缴费的接口id开始———————————————————— 
        //获取互金缴费返回列表的内容
        public static final String CITIZEN_SOCIAL_PERSON_MSG_Q = "xiamenTransfer";
        //确认缴费
        public static final String CITIZEN_SOCIAL_PAY_MSG_Q = "77801157";
      //获取医疗机构内容列表数据
        public static final String CITIZEN_DRUGSTORE_COST_LIST_QUERY ="77805154";
        //获取语音短信的接口ID
        public static final String XIAMEN_GET_VERIFYCODE = "77802154";
      //关于互金缴费的接口id结束———————————————————— ——————
        public static final String CITIZEN_ACCUMULATION_FUND_Q = "17801156";
        /**
         * Together with the neighbouring entries and CITIZEN_ACCUMULATION_FUND_Q above, this forms
         * a run from 17801156 to 17805156. Every name in the run has its own value, so swapping
         * two of them changes which query goes out.
         */
        public static final String CITIZEN_ACCUMULATION_FUND_DETAIL_Q = "17802156";
        /**
         * Value 17803156, unique in MsgType.
         */
        public static final String CITIZEN_ACCUMULATION_FUND_LOANS_Q = "17803156";
        /**
         * Value 17804156, unique in MsgType.
         */
        public static final String CITIZEN_ACCUMULATION_FUND_LOANS_DETAIL_Q = "17804156";
        /**
         * Value 17805156, the last of the run and unique in MsgType.
         */
        public static final String CITIZEN_ACCUMULATION_FUND_LOANS_PLAN_Q = "17805156";
        /**
         * Value 77804155 is shared with no other name. Its neighbours 77804152, 77804153 and
         * 77804154 belong to the reset and scan codes elsewhere in this class.
         */
        public static final String CREDIT_REPORT ="77804155";
        // 医疗行业接口 ，需提供医院列表
        public static final String MEDICATE_SETTLEMENT_MSGTYPE = "xiamenTransfer";
        
        //对账日期
        public static final String DAILY_MONEY_SEND_PROFIT_DATE = "71000623";
        //日趣存
        //获取卡分页信息
        public static final String DAILY_MONEY_BINDED_CARD_LIST = "71000629";
        //查询绑定银行卡
        public static final String QUERY_REAL_NAME_BIND_BANKCARD = "79904310";
        //余额转入
        public static final String QUERY_CHANGE_INTO = "71000621";
        //余额转出
        public static final String QUERY_CHANGE_OUT = "71000622";
        //账户交易限额
        public static final String DAILY_MONEY_CASH_IN_TRADE_LIMIT = "71000618";
        //查询预期利率
        public static final String QUERY_RETURN_RATE = "71000628";
        //查询账户收益
        public static final String QUERY_PROFIT_INFO = "71000619";
        //日趣存更换银行卡/快捷支付绑定银行卡
        public static final String DAILYMONEY_CHANGE_BIND_CARD = "71000616";
        //日趣存压力数据接口
        public static final String DAILYMONEY_LOADDATA = "71000617";
        
    }

    /**
	 * <pre>
	 * 请求地址
	 * 
	 * </pre>
	 */
    public static final class ActionUri {
		/**
		 * 获取用户信息
		 */
		public static final String GET_USER_INFO = "user/cp/userinformation/query";

    	/**
    	 * Relative path with no scheme or host, unlike UPLOAD_FILE and the two QR prefixes further
    	 * down, which are full addresses.
    	 */
    	public static final String SESSION_HANDSHAKE = "session/handshake";
    	
    	/**
    	 * Relative path like most entries. None of the ActionUri paths contains ActionVersion.V1,
    	 * so a version segment, if any, is not part of these strings.
    	 */
    	public static final String GET_TIME_STAMP = "servertime/now";
    	
    	/**
    	 * 卡cp用户登录
    	 */
    	public static final String CPUSER_LOGIN = "user/cp/login";
    	
    	/**
    	 * 发送绑定猫网手机号验证码
    	 */
    	public static final String GET_BIND_MOBILE_SMSCODE = "user/cp/mobile/initialize/authcode/send";
    	
    	
    	/**
    	 * 绑定猫网手机号
    	 */
    	public static final String BIND_MOBILE_CERTAIN = "user/cp/mobile/initialize";
    	
    	/**
    	 * 卡cp用户修改昵称
    	 */
    	public static final String CPUSER_NICKNAME_MODIFY = "user/cp/nickname/modify";
    	
    	/**
    	 * 卡cp用户修改性别
    	 */
    	public static final String CPUSER_GENDER_MODIFY = "user/cp/gender/modify";
    	
    	
    	/**
    	 * 发送重置猫网用户密码短信验证码
    	 */
    	public static final String CPUSER_MOBILE_AUTHCODE_SEND = "user/cp/password/reset/bymobilenoandcertno/flowingly/1-querystatusandsendauthcode";
    	
    	/**
    	 * 校验猫网用户重置密码短信验证码是否正确
    	 */
    	public static final String CPUSER_MOBILE_VERIFY_AUTHCODE = "user/cp/password/reset/bymobilenoandcertno/flowingly/2-verifymobileno";
    	
    	/**
    	 * 校验猫网用户重置密码证件号是否正确
    	 */
    	public static final String CPUSER_MOBILE_VERIFY_CERTNO = "user/cp/password/reset/bymobilenoandcertno/flowingly/3-verifycertno";
    	
    	/**
    	 * 猫网用户重置密码
    	 */
    	public static final String CPUSER_MOBILE_RESET_PASSWORD = "user/cp/password/reset/bymobilenoandcertno/flowingly/4-resetpassword";
    	
    	/**
    	 * 卡cp用户初秘密码设置
    	 */
    	public static final String CPUSER_INITIALIZE_PASSWORD = "user/cp/password/initialize";
    	
    	/**
    	 * 卡cp用户查询头像
    	 */
    	public static final String CPUSER_PORTRAIT_QUERY = "user/cp/portrait/query";
    	
    	/**
    	 * 卡cp用户修改头像
    	 */
    	public static final String CPUSER_PORTRAIT_MODIFY = "user/cp/portrait/modify";
    	
    	/**
    	 * 微信token登录
    	 */
    	public static final String CPUSER_WXCHAT_TOKEN_LOGIN = "user/wechat/tokenlogin";
    	
    	/**
    	 * Login path under the user/xmsmk prefix, separate from the user/cp login paths
    	 * CPUSER_LOGIN and CPUSER_LOGIN_AUTO.
    	 */
    	public static final String SMSMK_LOGIN = "user/xmsmk/login";
    	
    	
    	/**
    	 * 卡cp用户自动登录
    	 */
    	public static final String CPUSER_LOGIN_AUTO = "user/cp/autologin";
    	
    	/**
    	 * 046 卡Cp用户修改手机号码 ：cpuser/mobile/modify
    	 */
    	public static final String CPUSER_MOBILE_MODIFY = "cpuser/mobile/modify";
    	
    	/**
    	 * 047 卡Cp用户验证旧手机号码 ：cpuser/mobile/authcode/sendold
    	 */
    	public static final String CPUSER_MOBILE_AUTHCODE_SENDOLD = "cpuser/mobile/authcode/sendold";
    	
    	/**
    	 * 048 卡Cp用户发送新手机验证码 ：cpuser/mobile/authcode/sendnew
    	 */
    	public static final String CPUSER_MOBILE_AUTHCODE_SENDNEW = "cpuser/mobile/authcode/sendnew";
    	
    	/**
    	 * 045 卡Cp用户修改密码 ：cpuser/password/modify
    	 */
    	public static final String CPUSER_PASSWORD_MODIFY = "cpuser/password/modify";
    	
    	/**
    	 * 049 卡Cp用户查询密保问题列表 ：cpuser/securityquestion/query
    	 */
    	public static final String CPUSER_SECURITYQUESTION_QUERY = "cpuser/securityquestion/query";
    	
    	/**
    	 * 050 卡Cp用户发送重置密码验证码 ：cpuser/password/reset/authcode/send
    	 */
    	public static final String CPUSER_PASSWORD_RESET_AUTHCODE_SEND = "cpuser/password/reset/authcode/send";
    	
    	/**
    	 * 051 卡Cp用户重置密码 ：cpuser/password/reset
    	 */
    	public static final String CPUSER_PASSWORD_RESET = "cpuser/password/reset";
    	
    	
    	/**
    	 * 查询猫网用户密码问题列表
    	 */
    	public static final String QUERY_SECURITY_QUESTION = "user/cp/securityquestion/query";
    	
    	/**
    	 * 修改猫网用户密保问题(问题、答案)
    	 */
    	public static final String SET_SECURITY_QUESTION = "user/cp/securityquestion/modify";
        
        //消息列表查询
    	public static final String BIZ_MSG_QUERY = "bizlist/msglist/query";
    	
		/**
		 * Starts with a slash, as BIZ_MULTIMSGLIST_QUERY does, while most paths here do not. Any
		 * code that joins these to a base sees that slash unchanged.
		 */
		public static final String MEDICATE_SETTLEMENT = "/adp-xmyb/bill-url";

		//012店家列表查询
    	public static final String BIZ_BIZLIST_QUERY = "bizlist/bizlist/query/byareacontainsnational";
		
    	//013根据商家代码获取商家的消息列表
    	public static final String BIZ_MSGLIST_QUERY = "bizlist/msglist/query/bybizcode";
    	
    	//017喵网单商家的消息（图文合一）列表查询
    	public static final String BIZ_MULTIMSGLIST_QUERY = "/bizlist/msgplanlist/query/bybizcode";
    	
    	/**
    	 * 020 获取临时会话Token
    	 */
    	public static final String OP_GETTOKEN_FROMCP = "cpuser/token/get";
    	
    	/**
    	 * 一码通登录操作
    	 */
    	public static final String SHOP_GET_SHOPLIST = "forward";
    	
    	/**
    	 * 公共查询服务
    	 */
    	public static final String MOBILE_GENERIC_QUERY = "mobile/generic/query";
    	
    	/**
    	 * 公共订单接口服务
    	 */
    	public static final String MOBILE_GENERIC_ORDER = "mobile/generic/order";
    	
    	/**
    	 * 公共帮助信息接口服务
    	 */
    	public static final String MOBILE_GENERIC_INFO = "mobile/generic/info";

		/**
		 * 公共支付接口服务
		 */
		public static final String MOBILE_GENERIC_PAY = "mobile/generic/pay";
		
		/**
    	 * 公共通知接口服务
    	 */
    	public static final String MOBILE_GENERIC_NOTIFY = "mobile/generic/notify";
		/**
		 * 平台优惠查询
		 */
		public static final String MOBILE_GENERIC_COUPON = "mobile/generic/coupon";

    	/**
    	 * 公共订单接口服务  V1_1
    	 */
		public static final String MOBILE_GENERIC_BIZRELAY = "mobile/generic/bizrelay";
    	
    	/**
    	 * 查询登陆沉淀信息
    	 */
    	public static final String DATA_STORAGE_QUERY = "mobile/storage/query";

    	/**
    	 * 提交登陆沉淀信息
    	 */
    	public static final String DATA_STORAGE_SAVE = "mobile/storage/save";

    	/**
    	 * 删除登陆沉淀信息
    	 */
    	public static final String DATA_STORAGE_DELETE = "mobile/storage/delete";
    	
    	/**
    	 * 图片上传
    	 */
    	public final static String UPLOAD_FILE = "http://mpos.payservice.example/upload-server/upload/uploadFile";
    	
    	/**
    	 * 每日趣金
    	 */
    	public static final String DAILYMONEY_GETDATA = "mobile/generic/va";
    	
    	/**
    	 * 二维码地址前缀(正式)
    	 */
    	public static final String PUBLIC_QRCODE_URL_PREFIX_PRD = "https://mpos.payservice.example/QmfWeb/barCode?";
    	
    	/**
    	 * 二维码地址前缀(测试)
    	 */
    	public static final String PUBLIC_QRCODE_URL_PREFIX_TEST = "http://203.0.113.10/qmfweb/barCode?";
    	
    	/**
		 * 微信绑定
		 */
		public static final String WECHAT_BIND = "multiuser/bind";
		/**
		 * 微信绑定登录
		 */
		public static final String WECHAT_BIND_LOGIN = "multiuser/bindlogin";
    	/**
    	 * 微信绑定状态查询
    	 */
    	public static final String WECHAT_BIND_STATUS = "multiuser/bindstatus";
    	
    	/**
    	 * 卡cp用户注册
    	 */
    	public static final String CPUSER_REGISTER= "user/cp/register";
    	
    	/**
    	 * 发送注册短信
    	 */
    	public static final String CPUSER_REGISTER_AUTHCODE_SEND= "user/cp/register/authcode/send";
    	
    	/**
    	 * 手机号登录获取token
    	 */
    	public static final String CP_LOGIN_MOBILE_AUTHCODE = "user/cp/login/bymobileauthcode";
    	
    	/**
    	 * 发送手机登录短信
    	 */
    	public static final String CP_LOGIN_MOBILE_AUTHCODE_SEND = "user/cp/login/bymobileauthcode/authcode/send";
    }
	
	
	/**
	 * <pre>
	 * 异步请求编码
	 * 
	 * </pre>
	 */
	public static final class AllianceActionCode {
	    /* 门店 */
	    /** 店家列表 **/
	    public static final String SHOP_GET_SHOPLIST = "M10001";

	    /** 店家详细信息 **/
	    public static final String SHOP_GET_SHOPDETAIL = "M10002";

	    /** 会员卡优惠列表 **/
	    public static final String SHOP_VIPCARD_PRIVILEGE_DETIAL = "M10003";

	    /** 直接关注店家 **/
	    public static final String SHOP_ATTENTION_SHOP = "M10004";

	    /** 申请会员卡 **/
	    public static final String SHOP_GET_VIPCARD = "M10005";

	    /** 撤销会员卡 **/
	    public static final String SHOP_REVOCATION_VIPCARD = "M10006";

	    /** 银行卡优惠列表 **/
	    public static final String SHOP_BANKCARD_PRIVILEGE_DETIAL = "M10007";

	    /** 会员卡列表 **/
	    public static final String SHOP_GET_VIPCARD_LIST = "M10008";

	    /** 会员卡信息 **/
	    public static final String SHOP_VIPCARD_DETIAL = "M10009";

	    /** 获取有活动的银行卡 **/
	    public static final String SHOP_ENABLE_BANKCARD_WITH_THE_ACTIVITY = "M10010";

	    /** 店家推荐商家（扫码枪） **/
	    public static final String SHOP_RECOMMEND_SHOP = "M10011";

	    /** 摇一摇推荐 **/
	    public static final String SHOP_SHAKE_RECOMMEND_SHOP = "M10012";

	    /** 智能推荐（掌付后） **/
	    public static final String SHOP_RECOMMEND_SHOP_WITH_WISDOM = "M10013";

	    /** 获取当前时间优惠帐单 **/
	    public static final String SHOP_GET_PRIVILEGE_BILL = "M10014";

	    /** 获取商家支持的优惠信息 **/
	    public static final String SHOP_GET_SHOPS_OF_EVEN = "M10016";

	    /** 获取商家的优惠券 **/
	    public static final String SHOP_GET_SHOP_COUPON_DETIAL = "M10017";

	    /** 去领取商家的优惠券 **/
	    public static final String SHOP_GET_COUPON_DETIAL = "M10018";

	    /** 获取已领取的优惠券绑定的银行卡 **/
	    public static final String SHOP_QUERY_BINDEDBANCARD_WITH_COUPON = "M10019";

	    /** 获取用户可领取优惠券列表 **/
	    public static final String SHOP_QUERY_ALL_COUPONS = "M10020";

	    /** 直接领取优惠券（绑定银行卡） **/
	    public static final String SHOP_GET_COUPON = "M10021";

	    /** 撤销银行卡优惠券 **/
	    public static final String SHOP_CANCLE_COUPON = "M10022";

	    /** 绑定优惠券（直接） **/
	    public static final String SHOP_BIND_COUPON = "M10023";

	    /** 优惠券领取(先领券后绑卡)续接M100023 **/
	    public static final String SHOP_GET_COUPON_AND_BIND_CARD = "M10024";
	}
	
	/**
	 * <pre>
	 * action版本号
	 * 
	 * </pre>
	 */
	public static final class ActionVersion {
		/**
		 * v1版本号
		 */
		public static final String V1 = "v1";
	}

}
