/*
 * Gathers client-wide constants: mutable public static settings such as the captcha switch,
 * pay-type codes and an image scale factor, plus three enums. FunctionTagTable and
 * OrderFunctionTagTable map each business operation to a pair of function tag and message type
 * used in request headers. ImageScope maps an image use to width and height strings. None of the
 * static fields are final, so any code may reassign them at run time. The enums hold fixed data
 * only; callers choose a constant and read its two values through the getters.
 */
package com.chinaums.qmf3g.common.cons;

/**
 * 客户端常量
 */
public class UmsConstant {
    //图形验证码状态,1打开 0关闭
    public static int codeMode = 1;
    // 卡支付
    public static String payTypeCard = "01";
    // 快捷支付
    public static String payTypeQuick = "02";
    // 其它支付
    public static String payTypeOther = "03";

    // 图片缩放比例
    public static float scaleFactor = 6.5f;

    public static String defaultText = "";

    /**
     * 业务类型与报文头的对应表
     */
    public enum FunctionTagTable {

        /**
         * 客户端功能类型（服务缴费缴费）
         **/
        SERVICE_QUERY_NATION("800_1001", "1003"), // 国家电网 发送

        /**
         * Every query entry from SERVICE_QUERY_NATION through SERVICE_QUERY_GX_UNICOM uses
         * function tag "800_1001"; the payment entries below use "800_1000" instead.
         */
        BILL_QUERY("800_1001", "1002"), // 信用卡 发送

        REMINDING_QUERY("800_1001", "1001"), // 手机账单 发送

        SERVICE_QUERY_SC_MOBILE("800_1001", "1007"), // 四川移动查询

        SERVICE_QUERY_SC_TELECOM("800_1001", "1008"), // 四川电信查询

        SERVICE_QUERY_SC_GAS("800_1001", "1009"), // 四川天然气查询

        SERVICE_QUERY_BJ_WATER("800_1001", "1011"),   //北京自来水查询

        SERVICE_QUERY_BJ_POWER("800_1001", "1012"),   //北京供电查询

        SERVICE_QUERY_BJ_PREPOWER("800_1001", "1013"),  //北京预付费

        SERVICE_QUERY_XM_WATER("800_1001", "1016"),  //厦门自来水查询

        SERVICE_QUERY_XM_POWER("800_1001", "2033"),  //厦门供电

        SERVICE_QUERY_XM_TRAFFIC_POLICE_FINED("800_1001", "1016"), //厦门交通违章

        SERVICE_QUERY_XM_CABLE_TV("800_1001", "1019"),  //有线电视查询

        SERVICE_QUERY_XM_TRANSFER("800_1001", "1020"),

        SERVICE_QUERY_DL_WPG("800_1001", "1021"),  //大连水费燃气查询

        SERVICE_QUERY_ZJALL_POWER("800_1001", "1022"),  //浙江全省电费查询

        SERVICE_QUERY_GX_WPG("800_1001", "1023"),

        SERVICE_QUERY_GX_UNICOM("800_1001", "1024"),

        /**
         * Payment entries from BILL_PAY through SERVICE_PAY_ZJALL_POWER all use "800_1000", the
         * same tag that GROUP_BY uses further down.
         */
        BILL_PAY("800_1000", "2002"), // 信用卡 缴费

        MOBILE_CHARGE("800_1000", "2001"), // 手机充值

        CARD_TRANSFER("800_1000", "2011"), // 卡卡转账

        CREDIT_REPAY("800_1000", "2006"), // 信用卡还款

        SERVICE_PAY_SHANGHAI("800_1000", "2003"),

        SERVICE_PAY_NATION("800_1000", "2005"), // 国家电网 缴费

        SERVICE_PAY_SC_MOBILE("800_1000", "2012"), // 四川移动缴费

        SERVICE_PAY_SC_TELECOM("800_1000", "2013"), // 四川电信缴费

        SERVICE_PAY_SC_GAS("800_1000", "2015"), // 四川天然气缴费

        SERVICE_PAY_BJ_WATER("800_1000", "2016"), // 北京水费缴费

        SERVICE_PAY_BJ_POWER("800_1000", "2017"), // 北京电费缴费

        SERVICE_PAY_XM_WATER("800_1000", "8004"), // 厦门水费缴费

        SERVICE_PAY_XM_KAKA("800_1000", "2020"),

        SERVICE_PAY_DL_WPG("800_1000", "2036"),    // 大连水费缴费

        /**
         * This entry and the query entry SERVICE_QUERY_ZJALL_POWER above use different tags and
         * msgTypes, so a query constant cannot stand in for the payment.
         */
        SERVICE_PAY_ZJALL_POWER("800_1000", "2037"),   //浙江全省电费缴费

        /**
         * 弱绑定
         */
        SEARCH_ALREADY_BIND("800_1105", "79904310"),
        /**
         * 弱绑定
         */
        SETTING_REPAY_WARING("800_1105", "79901310"),

        /**
         * 弱绑定
         */
        WEAK_BIND_CARD("800_1105", "79902310"),

        /**
         * 弱绑定
         */
        WEAK_UNBIND_CARD("800_1105", "79903310"),

        /***
         * 弱绑定订单查询
         */
        SECOND_PAY_ORDER("800_1102", "69901310"),

        /**
         * SECOND_PAY and THIRDBIZPAY_SECOND_PAY hold the identical pair "800_1103"/"29901310", so
         * a request header cannot reveal which one built it, and a search of values() by pair
         * returns whichever is declared first.
         */
        SECOND_PAY("800_1103", "29901310"),

        /**
         * CARD_TRACK_INFO shares function tag "800_2012" with most BOX_ entries and with
         * QMF_FUNCTION_CHECK_ORDER; the six-digit msgType is what separates them.
         */
        CARD_TRACK_INFO("800_2012", "201209"),

        /**
         * 银行卡查询2C
         */
        CARD_TRACK_INFO_FOR_GET_CARD_DETAIL("800_1105", "71000018"),

        /**
         * 绑定临时令牌
         */
        BOX_BIND("800_2012", "201215"),

        /**
         * 绑定临时令牌校验
         */
        BOX_BIND_VERIFY("800_2012", "201216"),

        /**
         * 绑定银行卡
         */
        BOX_CARD_BIND("800_2012", "201217"),

        /**
         * 绑定银行卡校验
         */
        BOX_CARD_BIND_VERIFY("800_2012", "201218"),

        /**
         * 查询已绑定银行卡
         */
        BOX_CARD_BIND_QUERY("800_2012", "201219"),

        /**
         * 查询已绑定银行卡详情
         */
        BOX_CARD_BIND_DETAIL_QUERY("800_2012", "201220"),

        /**
         * 解绑定银行卡
         */
        BOX_CARD_BIND_UNBIND("800_2012", "201221"),

        /**
         * 重新获取手机安全号
         */
        BOX_DETAIL_QUERY("800_2012", "201226"),

        /**
         * 当前解绑
         */
        BOX_UNBIND("800_2012", "201229"),

        /**
         * 客户端获取RSA公钥
         */
        BOX_GETTOKEN("499_2000", ""),

        /**
         * 客户端登录鉴权
         */
        BOX_AUTHENTICATION("499_2001", ""),

        /**
         * 获取安全密码键盘授权码
         */
        MESSAGE_AUTHCODE("499_1015", ""),

        /**
         * 获取订单分组集合
         */
        GROUP_BY("800_1000", "2010"),

        /**
         * MESSAGE接口地址
         */
        MESSAGE_SEND("800_1016", "5001"),

        /**
         * 推送通知，接口地址
         */
        NOTIFICATION_SEND("800_1106", "49904331"),

        /**
         * 虚拟账户请求
         */
        VIRTUALACCOUNT_REQUEST("800_3000", ""),

        /**
         * 虚拟账户支付
         */
        VIRTUALACCOUNT_PAY("800_4000", ""),

        /**
         * EPOS消费者查询
         */
        EPOS_BUY_BILL_QUERY("800_1020", ""),

        /**
         * EPOS消费接口订单
         */
        EPOS_BUY_ORDER("800_1103", ""),

        /**
         * 我的二维码签名接口
         */
        MYQRCODE_SIGNATURE("800_1105", ""),

        /**
         * 重置支付密码（2A） 实名信息
         */
        FINDPAYPWD_RESET_REALNAMEINFO("800_3000", "71000603"),

        /**
         * 重置支付密码（2A） 安全验证
         */
        FINDPAYPWD_RESET_SECURITY("800_3000", "71000604"),

        /**
         * 第三方收款 订单查询
         */
        THIRDBIZPAY_ORDER("800_1102", "69901562"),

        /**
         * 第三方收款 默认支付信息
         */
        THIRDBIZPAY_DEFAULT_PAY("800_3000", "19904561"),

        /**
         * 第三方收款 支付方式包
         */
        THIRDBIZPAY_PAYCHANNEL("800_1101", "19902561"),

        /**
         * 第三方收款 准备支付
         */
        THIRDBIZPAY_PREPARE("800_1103", "29902561"),

        /**
         * 第三方收款 真实支付
         */
        THIRDBIZPAY_REALPAY("800_1103", "29901562"),

        /**
         * 第三方收款 二次下单
         */
        THIRDBIZPAY_SECOND_ORDER("800_1103", "21000306"),

        /**
         * 第三方收款 弱绑定支付
         */
        THIRDBIZPAY_SECOND_PAY("800_1103", "29901310"),

        /**
         * 当天生效银行卡 当天生效机构包
         */
        FUNCTION_NEW_SUPPORTCARD("800_1105", "79901188"),

        /**
         * 第二天生效银行卡 第二天生效机构包
         */
        FUNCTION_SECOND_SUPPORTCARD("800_1101", "11000034"),

        /**
         * 用户注册
         */
        USER_REGISTER("300_1000", ""),

        /**
         * 用户登录
         */
        USER_LOGIN("300_1007", ""),
        /**
         * 用户登录(修改)
         */
        USER_LOGIN_NEW("300_1010", ""),
        /**
         * 用户登录刷新Token
         */
        USER_REFRESH_TOKEN("300_1064", ""),
        /**
         * 用户换取新Token
         */
        USER_REQUEST_TOKEN("300_1065", ""),
        /**
         * 检查版本更新
         */
        VERSION_UPDATE("104_1000", ""),

        /**
         * 获取动态口令
         */
        FUNCTION_PASSWORD_DYNAMIC("499_1000", ""),

        /**
         * 获取密钥
         */
        FUNCTION_GET_SECRETKEY("499_1008", ""),

        /**
         * 获取用户信息
         */
        FUNCTION_GET_USERINFOMATION("700_1001", ""),

        /**
         * 编辑资料
         */
        FUNCTION_EDIT_USERINFOMATION("300_1006", ""),

        /**
         * 订单查询
         */
        FUNCTION_ORDER_QUERY("800_1020", "3001"),
        /**
         * 订单删除
         */
        FUNCTION_ORDER_DELETE("800_1105", "71000041"),
        /**
         * qmf查询订单信息
         */
        QMF_FUNCTION_CHECK_ORDER("800_2012", "201206"),

        /**
         * 风控控制查询
         */
        RISK_CONTROL("499_1016", ""),

        /**
         * 设置支付密码
         */
        SETTING_PWD("300_1011", ""),

        /**
         * 获取用户信息
         */
        GET_USERINFO("300_1108", ""),

        /**
         * 第三方弱绑定
         */
        THRID_WEAK_BIND("800_1105", "79901056"),

        /**
         * 第三方弱绑定解绑
         */
        THRID_WEAK_UNBIND("800_1105", "79902056"),

        /**
         * 第三方弱绑定查询
         */
        THRID_WEAK_SEARCH("800_1105", "79904056"),

        /**
         * UN_BIND carries function tag "800_1105" like the weak-bind entries around it. Unrelated
         * operations share that tag as well, including SEARCH_ALREADY_BIND, FUNCTION_ORDER_DELETE
         * and SUGGEST_COMMIT_INFO, so msgType selects the operation.
         */
        UN_BIND("800_1105", "79903056"),
        /**
         * 修改密保问题答案
         */
        FUNCTION_EDIT_PASS("700_1004", ""),

        /**
         * 修改支付密码
         */
        FUNCTION_MODIFY_PASS("300_1005", ""),

        /**
         * 查询签名
         */
        GET_SIGN("800_1030", ""),


        /**
         * 检测服务状态
         */
        HEART_SEND_CODE("400_1000", ""),

        /**
         * 登录时发送动态口令
         */
        LOGIN_EXTRA_CODE("499_1006", ""),

        /**
         * 鉴权发送短信和语音
         */
        AUTH_MESSAGE_SEND("499_1011", "5001"),

        /**
         * 已开通发送短信和语音
         */
        PAY_MESSAGE_SEND("499_1012", "5001"),

        /**
         * 一次支付发送短信和语音
         */
        QUICKPAY_MESSAGE_SEND("499_1014", "5001"),

        /**
         * 短信验证码
         */
        SMS_CODE("800_3000", "11000387"),

        /**
         * 意见反馈 验证码
         */
        SUGGEST_COMMIT_CODE("499_2103", ""),

        /**
         * 意见反馈 提交信息
         */
        SUGGEST_COMMIT_INFO("800_1105", "71000034"),

        /**
         * 获取历史数据
         */
        GET_USER_HISTORYDATA("499_2104", ""),

        /**
         * 设置历史数据
         */
        SET_USER_HISTORYDATA("499_2105", ""),

        /**
         * 删除历史数据
         */
        DELETE_USER_HISTORYDATA("499_2106", ""),

        /**
         * 获取密保问题列表接口
         */
        PASS_QUESTION_QUERY("300_1002", ""),

        /**
         * 验证密保问题接口
         */
        PASS_QUESTION_ANSWER("300_1003", ""),

        /**
         * 重置密保问题接口
         */
        PASS_QUESTION_RESET("300_1004", ""),

        /**
         * 找回登录密码过程中，重置密保问题接口
         */
        PASS_FINDPWD_QUESTION_RESET("300_1012", ""),

        /**
         * 获取服务器时间接口
         */
        GET_TIMESTAMP("499_2100", ""),

        /**
         * 话费充值接口- 充值金额查询
         */
        VA_RECHARGE_QUERY("800_1101", ""),

        /**
         * 话费充值接口- 生成订单
         */
        VA_RECHARGE_ORDER("800_1102", ""),

        /**
         * 话费充值接口- 真实支付
         */
        VA_RECHARGE_PAY("800_1103", ""),

        /**
         * VA_RECHARGE_SECOND_ORDER repeats the pair "800_1102"/"69901310" from SECOND_PAY_ORDER,
         * so both build the same header, while the other VA_RECHARGE_ entries send an empty
         * msgType.
         */
        VA_RECHARGE_SECOND_ORDER("800_1102", "69901310"),

        /**
         * 实体卡余额下单
         */
        IC_SERVICE_BALANCE_ORDER("800_1102", "61000507"),

        /**
         * 虚拟卡圈存
         */
        IC_SERVICE_QUANCUN_ORDER("800_1102", "61000532"),

        /**
         * 虚拟卡圈存结果查询
         */
        IC_SERVICE_QUANCUN_ORDER_INQUIRY("800_1102", "11000026"),

        /**
         * 我的卡包
         */

        MYCARD_SUPPORT_CARD("800_3000", ""),    //支持银行列表查询

        /**
         * MYCARD_VERIFY_CARD, MYCARD_SUPPORT_CARD and VIRTUALACCOUNT_REQUEST all hold "800_3000"
         * with an empty msgType, so their header pairs are identical and nothing in this table
         * tells them apart.
         */
        MYCARD_VERIFY_CARD("800_3000", ""),   //验证银行卡

        /**
         * GET_ORDERINFO and VERIFY_CARD_AND_NAME use "800_1101", the tag also used by
         * THIRDBIZPAY_PAYCHANNEL, FUNCTION_SECOND_SUPPORTCARD and VA_RECHARGE_QUERY.
         */
        GET_ORDERINFO("800_1101", "11000029"),  //获取订单信息

        VERIFY_CARD_AND_NAME("800_1101", "11000031"),  //验证银行卡号和姓名

        PREPAID_QUERY_CARD_BIN("800_3000", "71000644"),  //查询卡bin

        PREPAID_UNBIND_CARD("800_3000", "71000643"),   //解绑卡片

        PREPAID_BIND_CARD("800_3000", "71000642"),     //绑定卡片

        PREPAID_QUERY_BINDED_CARD("800_3000", "71000641"),    //查询绑定账户

        /**
         * The TTF_ entries, like the PREPAID_ ones above, all use "800_3000" and differ only by
         * msgType. The msgType values do not follow declaration order: TTF_PROFITS (71000619) is
         * declared after TTF_ACCOUNT_CASHIN (71000631), so code must not infer a msgType from an
         * entry's position.
         */
        TTF_CASHIN("800_3000", "71000611"),  //充值

        TTF_CASHOUT_FAST("800_3000", "71000612"),   //快速提现

        TTF_CASHOUT("800_3000", "71000613"),        //普通提现

        TTF_OPEN_ACCOUNT("800_3000", "71000614"),    //开通账户

        TTF_CHANGE_CARD_QUERY("800_3000", "71000615"),   //获取用户可用的绑定卡

        TTF_CHANGE_CARD("800_3000", "71000616"),         //换绑银行卡

        TTF_ACCOUNT_INFO("800_3000", "71000617"),        //查询账户

        TTF_TRADE_LIMIT("800_3000", "71000618"),         //交易限额

        TTF_CASHIN_RECORD_QUERY("800_3000", "71000621"),  //查询充值记录

        TTF_CASHOUT_RECORD_QUERY("800_3000", "71000622"), //查询提现记录

        TTF_INCOME_DAY("800_3000", "71000623"),            //日收益

        TTF_TRADE_HISTORY_UNKNOW_STATE("800_3000", "71000624"),   //未知流水记录

        TTF_TRADE_NOTIFICATION_QUERY("800_3000", "71000625"),  //通知短信查询

        TTF_TRADE_NOTIFICATION_SET("800_3000", "71000626"),     //通知短信关闭与开通

        TTF_CARD_BIND_QUERY("800_3000", "71000627"),             //查询可用银行卡列表

        TTF_CARDBIND_AMOUNTLIMIT("800_3000", "71000629"),        //查询银行卡分级限额

        TTF_RECEIVE_DATE("800_3000", "71000630"),                //查询充值到账时间

        TTF_ACCOUNT_CASHIN("800_3000", "71000631"),              //账户充值

        TTF_PROFITS("800_3000", "71000619"),      // 查询收益详情

        TTF_PROFITS_RATE("800_3000", "71000628"),  // 收益率

        /**
         * The ERP_ entries use "800_5000" and a dotted text msgType instead of digits, so code
         * that handles msgType has to accept arbitrary strings, not only numbers.
         */
        ERP_BIND("800_5000", "runhe_garden_card.bind_card"),  //绑定一卡通

        ERP_QUERY_BALANCE("800_5000", "runhe_garden_card.query_balance"),  //余额查询

        ERP_QUERY_CONSUMER_DETAILS("800_5000", "runhe_garden_card.query_consumer_details"), //消费明细

        ERP_UNBIND("800_5000", "runhe_garden_card.unbind_card"); //解绑一卡通


        /**
         * Enum constructors are implicitly private. Each constant's two literals are stored here
         * once, and no code reassigns the fields, so a constant's pair stays fixed for the life of
         * the process.
         */
        private FunctionTagTable(String t, String m) {
            this.functionTag = t;
            this.msgType = m;
        }

        /**
         * These fields are not final, but only the constructor writes them.
         */
        private String functionTag;
        private String msgType;


        /**
         * Never null; every constant declares a tag of digits joined by a single underscore.
         */
        public String getFunctionTag() {
            return functionTag;
        }

        /**
         * Never null, because every constant passes a literal; for entries declared with "", such
         * as USER_LOGIN, it returns the empty string.
         */
        public String getMsgType() {
            return msgType;
        }


    }

    /**
     * Sizes are kept as decimal strings, not numbers, so callers get text back and must parse it
     * before computing with it.
     */
    public enum ImageScope {

        /**
         * 用户优惠券
         */
        Coupon_Image("160", "130"),

        /**
         * 我的优惠券详情
         */
        CouponInfo_Image("180", "153"),

        /**
         * 近我查询
         */
        NearMyList("160", "130"),

        /**
         * 搜索结果列表
         */
        SearchResult("160", "130"),

        /**
         * 团购
         */
        Groupbuy("160", "100"),

        /**
         * 商户详情
         */
        NearListDetail("160", "130"),

        /**
         * 商户相册
         */
        RequestMerchantAlbum("340", "320"),

        /**
         * 商户top10大图
         */
        RequestTop10Big("340", "480"),

        /**
         * 商户top10
         */
        RequestTop10Nature("240", "256");


        /**
         * Arguments are width, then height: RequestTop10Big("340", "480") is taller than wide,
         * while Groupbuy("160", "100") is wider than tall, so swapping the arguments would change
         * the requested shape.
         */
        private ImageScope(String w, String h) {
            this.width = w;
            this.height = h;
        }

        private String width;

        private String height;

        /**
         * Returns the second constructor argument; getWidth returns the first.
         */
        public String getHeight() {
            return height;
        }

        public String getWidth() {
            return width;
        }
    }

    /**
     * 业务类型与报文头的对应表
     */
    public enum OrderFunctionTagTable {

        /**
         * 客户端功能类型（订单）
         **/
        CREDIT_REPAY("800_1020", "6006"),                     // 信用卡还款

        /**
         * CREDIT_REPAY, MOBILE_CHARGE, BILL_PAY and CARD_TRANSFER also exist in
         * FunctionTagTable with other pairs. An import of the wrong enum still compiles.
         */
        MOBILE_CHARGE("800_1020", "6001"),                    // 手机充值

        /**
         * Every entry in this table uses function tag "800_1020", the same tag FunctionTagTable
         * gives FUNCTION_ORDER_QUERY and EPOS_BUY_BILL_QUERY, so msgType is the part that varies
         * between order operations.
         */
        BILL_PAY("800_1020", "6002"),                         // 客户缴费

        SERVICE_NATION_ORDER("800_1020", "6005"),           // 国家电网

        SERVICE_SC_ORDER_MOBILE("800_1020", "6008"),        // 四川移动

        SERVICE_SC_ORDER_TELECOM("800_1020", "6009"),       // 四川电信

        SERVICE_SC_ORDER_GAS("800_1020", "6012"),           // 四川天然气

        SERVICE_BJ_ORDER_WATER("800_1020", "6014"),  //北京水费缴费订单

        SERVICE_BJ_ORDER_POWER("800_1020", "6015"),  //北京电费缴费订单

        SERVICE_SHANGHAI_ORDER("800_1020", "6003"),

        SERVICE_XM_WATER_ORDER("800_1020", "6018"),

        SERVICE_XM_TRAFFIC_ORDER("800_1020", "6018"),


        SERVICE_ORDER_XM_TRANSFER("800_1020", "6019"),

        SERVICE_DL_ORDER_WPG("800_1020", "6020"),    // 大连水费

        SERVICE_ZJALL_ORDER_POWER("800_1020", "6021"),   //浙江全省电费

        CARD_TRANSFER("800_1020", "6007"),

        /**
         * Q_CARD is the only entry in this table with an empty msgType.
         */
        Q_CARD("800_1020", ""), //订单查询接口

        TUANGOU("800_1020", "6013"); //团购接口


        /**
         * Same shape as the constructor of FunctionTagTable, but this is a separate enum type, so
         * a constant from one table cannot be passed where the other is expected.
         */
        private OrderFunctionTagTable(String t, String m) {
            this.functionTag = t;
            this.msgType = m;
        }

        /**
         * Written only by the constructor; there are no setters.
         */
        private String functionTag;
        private String msgType;


        /**
         * Returns "800_1020" for every constant in this table.
         */
        public String getFunctionTag() {
            return functionTag;
        }

        /**
         * Returns "" for Q_CARD and a four-digit string for every other entry.
         */
        public String getMsgType() {
            return msgType;
        }


    }
}
