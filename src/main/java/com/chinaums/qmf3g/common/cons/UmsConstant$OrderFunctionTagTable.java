package com.chinaums.qmf3g.common.cons;

/**
 * 业务类型与报文头的对应表
 */
public enum UmsConstant$OrderFunctionTagTable {

    /**
     * 客户端功能类型（订单）
     **/
    CREDIT_REPAY("800_1020", "6006"),                     // 信用卡还款

    /**
     * CREDIT_REPAY, MOBILE_CHARGE, BILL_PAY and CARD_TRANSFER also exist in
     * UmsConstant$FunctionTagTable with other pairs. An import of the wrong enum still compiles.
     */
    MOBILE_CHARGE("800_1020", "6001"),                    // 手机充值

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
     * The only entry here whose msgType is empty; every other entry carries a code.
     */
    Q_CARD("800_1020", ""), //订单查询接口

    TUANGOU("800_1020", "6013"); //团购接口


    /**
     * The first argument is the function tag, 800_1020 for every entry; the second is msgType.
     */
    private UmsConstant$OrderFunctionTagTable(String t, String m) {
        this.functionTag = t;
        this.msgType = m;
    }

    private String functionTag;
    private String msgType;


    public String getFunctionTag() {
        return functionTag;
    }

    public String getMsgType() {
        return msgType;
    }


}
