package com.chinaums.qmf3g.net.action.model;

/**
 * Des：翻译前台C的接口用到的交易标识
 */
public class SaleType {
    /**
     * Codes are Strings, so compare them with equals(); "1" and "10" are separate codes even
     * though one is a prefix of the other.
     */
    public static String BOX = "0"; //储值
    public static String NOCARD = "1"; //无卡预授权
    public static String NOCARD_CREDITCARD = "2"; //无卡预授权 信用卡
    public static String ACCOUNTPAY = "3"; //账户支付
    public static String FASTPAY = "4"; //快捷支付
    public static String AGENTPAY="5";//代付
    public static String WITHHOLDING = "6";//代扣
    public static String WITHHOLD = "7";//代扣接口
    public static String ICCARDPAY = "10"; //IC卡支付
    public static String QUICKPASS = "11";  //闪付
    public static String QUICKPASS_OFFLINE = "12";  //闪付(脱机安全单元端)

    public static String MINSHENG_PREPAIDCARD_PAY = "20";  //民生专用接口，无需完全

    public static String SECURITIES_FUNDS_NOCARD = "21"; //证券资金专用接口
    public static String NEW_NOCARD_DEBIT = "26"; //摇钱树新无卡借记
    public static String NEW_NOCARD_CREDIT = "27"; //摇钱树新无卡贷记/准贷记
    public static String INTEGRATEDPAYMENT_DEBIT_PREPARE = "28"; //新融合支付 无卡支付产生验证码
    public static String INTEGRATEDPAYMENT_CREDIT_PREPARE = "29";// 摇钱树 融合银联无卡信用卡 支付准备
    /**
     * The numeric order does not follow declaration order: this code is "25" although it sits
     * after 26 to 29.
     */
    public static String INTEGRATEDPAYMENT_PAY = "25"; //新融合支付 快捷支付



    //民生快捷，拉发卡行短信验证码 和快捷支付前 公用
    public static String MOBILEPAY = "30"; //无卡借记卡 普通手机号支付 给发手机验证码
    public static String NDER_MOBILEPAY = "33"; //摇钱树 无卡支付 给非行内发送验证码

    public static String CONFIGURATION_FAST_PREPARE = "31"; //快捷支付 查询支持行列表
    public static String CONFIGURATION_FAST_PAY = "32"; //快捷支付 发验证码

    /**
     * From here on the fields are final; the ones above are plain statics and can be reassigned at
     * run time.
     */
    public static final String APPLE_PAY = "50"; //ApplePay
    public static final String WALLET_PAY = "55"; //钱包底层支持 类似ApplePay的到手机网银付款

    public static final String DYNAMIC_PREPARE_NOCARD = "33"; //动态码 无卡贷记 准备
    public static final String DYNAMIC_PREPARE_FASTPAY = "34"; //动态码 无卡快捷 准备
    public static final String DYNAMIC_PAY_NOCARD = "35"; //动态码 无卡贷记 支付
    public static final String DYNAMIC_PAY_FASTPAY = "36"; //动态码 无卡快捷 支付
    public static final String DYNAMIC_PAY_ACCOUNT = "37"; //动态码 到账户支付
    public static final String MPOS_MOBILEPAY = "38"; //mpos 受理 无卡借贷
    //摇钱树迁移数据，标识一笔非标准四要素交易
    public static final String NONSTANDARD_PAY_NOCARD = "56";  //无卡借记卡预授权


}
