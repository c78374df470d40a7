package com.chinaums.qmf3g.model;

public class Trade extends BasicModle {
    private static final long serialVersionUID = 1l;

    public String req_serial_no;// 对应于原请求中的进件请求流水号

    public String tran_status; // 订单的支付状态

    public String shop_no; // 商户编号

    public String shop_name; // 商户名称

    public String event_title;// 交易名称（可能是优惠活动标题，）

    public float pay_amt; // 支付金额：(单位：元）表示用户实际需支付的金额

    public float discount_amt;// 折扣金额：单位（元），表示享受优惠的金额
    
    public float orig_amt;// 订单金额

    public float point_amt; // 积分（虚拟币）点数：单位（元），表示支付时抵扣的金额

    public String card_no_postfix4; // 卡号后四位

    public String bank_name; // 银行名称
    public String card_type_name;// 卡类型名称

    /**
     * fullCardNo carries the whole number while card_no_postfix4 has only the last four digits, so
     * display code should choose deliberately which one to show.
     */
    public String fullCardNo;    //后台传回完整卡号
    
    public String txn_date; // 交易日期
    public String txn_time; // 交易时间
}
